/*
 * Handles the two buttons of a FinishDialogFragment, with the branch chosen by the kind number
 * given at construction. Kind 0 dismisses the dialog and opens SuccessActivity, and kind 1 cancels
 * the dialog. Each branch then writes a matching event to Logcat and to Firebase Analytics.
 * Analytics.firebaseAnalytics must be set before any click; otherwise the click ends in an
 * UninitializedPropertyAccessException after the screen change has already happened.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.Analytics;
import app.removeads.ui.FinishDialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavelia.speakercleaner.activity.SuccessActivity;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 opens the success screen and 1 closes the dialog; any other
     * value makes onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Both branches cast this to FinishDialogFragment, so it must be that type.
     */
    public final Object host;

    public ButtonClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics;
        switch(this.kind) {
            case 0:
                FinishDialogFragment dialogFragment = (FinishDialogFragment)this.host;
                dialogFragment.dismiss();
                Intent intent = new Intent(dialogFragment.getActivity(), SuccessActivity.class);

                // getHost() is null once the fragment is detached, and this path then throws
                // IllegalStateException after the dialog has already been dismissed.
                Object host = dialogFragment.getHost();
                if(host != null){
                    dialogFragment.startActivity(intent);
                }
                else {
                    throw new IllegalStateException("Fragment " + dialogFragment + " not attached to Activity");
                }
                Log.d("MyLoggingExclusive", "didItWorkYes");
                firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("didItWorkYes", null);
                    return;
                }
                else Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");

                throw null;
            case 1:
                dialogFragment = (FinishDialogFragment)this.host;
                // getDialog() can be null, and then only the logging runs.
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    dialog.cancel();
                }

                Log.d("MyLoggingExclusive", "didItWorkNo");
                firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("didItWorkNo", null);
                    return;
                }
                else Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");

                throw null;
            default:
                throw null;
        }
    }
}
