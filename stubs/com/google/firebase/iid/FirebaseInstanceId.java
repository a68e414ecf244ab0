// Stand-in for Firebase Instance ID (not served here): the id is a random UUID made once in this
// process, and the token is derived from it; the answer is a completed Task (play-services-tasks).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = id.replace("-", "") + ":local";
        // Unlike the service, this task is already complete and never fails.
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() {
                return id;
            }

            @Override public String getToken() {
                return token;
            }
        });
    }
}
