/*
 * Handles the buttons of SuccessActivity, with the branch chosen by the kind number given at
 * construction. Kind 0 finishes the activity. Kinds 1 to 4 first turn off the activity's show-ad
 * flag and then open the rate page, the donate dialog, or the frequency generator search, logging
 * a matching event each time. Kinds 3 and 4 run the same steps and log the same event.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.Analytics;
import app.removeads.ui.DonateDialogFragment;

import app.store.StoreLinks;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavelia.speakercleaner.activity.SuccessActivity;

public final class SuccessClickListener implements View.OnClickListener {

    /**
     * Valid values are 0 to 4; any other value makes onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Every branch casts this to SuccessActivity, so it must be that type.
     */
    public final Object host;

    public SuccessClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0: {
                ((SuccessActivity)this.host).finish();
                return;
            }
            case 1: {
                // Every branch except 0 clears the flag first, so the flag keeps its value only
                // when the screen is closed with kind 0.
                SuccessActivity.setShouldShowAd(((SuccessActivity)this.host), false);
                StoreLinks.openRatePage(((SuccessActivity)this.host));
                Log.d("MyLoggingExclusive", "rateClicked");

                // If analytics was never set, the exception comes after the rate page has already
                // been opened.
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null){
                    firebaseAnalytics.logEvent("rateClicked", null);
                    return;
                }
                else Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");

                throw null;
            }
            case 2: {
                SuccessActivity.setShouldShowAd(((SuccessActivity)this.host), false);
                Fragment dialog = new DonateDialogFragment();
                // Only show the dialog if it is not already added or being removed.
                if (!dialog.isAdded() && !dialog.isRemoving()) {
                    // The dialog is added under the tag "DIALOG_DONATE"; commit only schedules the
                    // transaction, and it throws IllegalStateException if the activity has already
                    // saved its state.
                    FragmentTransaction transaction = ((SuccessActivity)this.host).getSupportFragmentManager().beginTransaction();
                    transaction.add(dialog, "DIALOG_DONATE");
                    transaction.commit();
                }
                Log.d("MyLoggingExclusive", "donateClicked");

                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("donateClicked", null);
                    return;
                }
                else Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");

                throw null;
            }
            case 3: {
                SuccessActivity.setShouldShowAd(((SuccessActivity)this.host), false);
                // Opens the same frequency generator search as kind 4 and logs the same event.
                StoreLinks.searchFrequencyGenerator(((SuccessActivity)this.host));
                Log.d("MyLoggingExclusive", "frequencyGeneratorClicked");

                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null){
                    firebaseAnalytics.logEvent("frequencyGeneratorClicked", null);
                    return;
                }
                else Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");

                throw null;
            }
            case 4: {
                SuccessActivity.setShouldShowAd(((SuccessActivity)this.host), false);
                StoreLinks.searchFrequencyGenerator(((SuccessActivity)this.host));
                Log.d("MyLoggingExclusive", "frequencyGeneratorClicked");

                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                if(firebaseAnalytics != null){
                    firebaseAnalytics.logEvent("frequencyGeneratorClicked", null);
                    return;
                }
                else Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");

                throw null;
            }
            default: {
                throw null;
            }
        }
    }
}
