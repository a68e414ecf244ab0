package unnamed;

import a.m.a.i;
import a.m.a.n;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.analytics.Analytics;
import app.removeads.ui.FinishDialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavelia.speakercleaner.activity.SuccessActivity;

/**
 * kind 0 answers yes and kind 1 answers no. host must be a FinishDialogFragment, and any other
 * kind throws NullPointerException.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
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
                dialogFragment.a(false, false);
                i fragment = (FinishDialogFragment)this.host;
                Intent intent = new Intent(fragment.g(), SuccessActivity.class);

                n host = fragment.t;
                // A null host means the fragment is detached, so the click throws
                // IllegalStateException before anything is logged.
                if(host != null){
                    host.a(fragment, intent, -1, null);
                }
                else {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                Log.d("MyLoggingExclusive", "didItWorkYes");
                firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null) {
                    firebaseAnalytics.a("didItWorkYes", null);
                    return;
                }
                else f.a.a.a_2.b("firebaseAnalytics");

                throw null;
            case 1:
                dialogFragment = (FinishDialogFragment)this.host;
                Dialog dialog = dialogFragment.ea;
                // The dialog can be null, and only a non-null one is cancelled.
                if (dialog != null) {
                    dialog.cancel();
                }

                Log.d("MyLoggingExclusive", "didItWorkNo");
                firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null) {
                    firebaseAnalytics.a("didItWorkNo", null);
                    return;
                }
                else f.a.a.a_2.b("firebaseAnalytics");

                // A missing analytics instance throws NullPointerException after the dialog is
                // already cancelled.
                throw null;
            default:
                throw null;
        }
    }
}
