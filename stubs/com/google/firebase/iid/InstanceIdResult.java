// Stand-in for Firebase Instance ID (not served here): the id and token of this installation.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
