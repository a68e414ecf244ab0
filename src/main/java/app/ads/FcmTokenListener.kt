package app.ads

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

/** Logs the instance id token fetched at launch, or why it could not be fetched. */
object FcmTokenListener : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            Log.w("FCM_TOKEN", "getInstanceId failed", task.exception)
            return
        }
        // Reached only on success; a failed task was logged as a warning with its exception above.
        Log.d("FCM_TOKEN", task.result!!.token)
    }
}
