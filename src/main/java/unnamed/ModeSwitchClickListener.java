/*
 * Handles the start and stop buttons of the automatic speaker test. Kind 0 calls
 * AutoTestFragment.startTest, then starts the sound controller in AUTO_1 or AUTO_2, depending on
 * the mode switch and with the speaker switch state. It then logs the mode event and one speaker
 * event. Kind 1 stops the sound, cancels the fragment's countdown timer, resets the progress
 * animation and text, swaps the buttons, shows the tips and speaker selector, clears the pager
 * touch listener and requests an interstitial. Both kinds use the host fragment's sound
 * controller, and both need Analytics.firebaseAnalytics set before logging.
 */
package unnamed;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.ResourceIds;
import app.monetization.AdManager;
import app.analytics.Analytics;
import app.mode.PlaybackMode;
import app.sound.SoundServiceController;
import app.speaker.test.AutoTestFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class ModeSwitchClickListener implements View.OnClickListener {

    /**
     * 0 starts the test and 1 stops it; any other value makes onClick throw a
     * NullPointerException.
     */
    public final int kind;
    /**
     * Both branches cast this to AutoTestFragment, so it must be that type.
     */
    public final Object host;

    public ModeSwitchClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics;
        switch(this.kind) {
            case 1: {
                // Stops the automatic test and restores the idle screen.
                AutoTestFragment fragment = (AutoTestFragment)this.host;

                AutoTestFragment.getSoundPlayer(fragment).stop();
                // The fragment can have no countdown timer, and then cancel is skipped and the
                // remaining steps still run.
                CountDownTimer countDownTimer = AutoTestFragment.getCountDownTimer(fragment);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                ((LottieAnimationView) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.progressAnim)).pauseAnimation();
                // The animation is paused before it is hidden, so it stops advancing while it is
                // out of view.
                ImageView progressAnim = (LottieAnimationView) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.progressAnim);
                Intrinsics.checkNotNullExpressionValue(progressAnim, "parentActivity.progressAnim");
                progressAnim.setVisibility(View.INVISIBLE);
                TextView textProgress = (AppCompatTextView) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.textProgress);
                Intrinsics.checkNotNullExpressionValue(textProgress, "parentActivity.textProgress");
                textProgress.setText("");
                Button stopBtn = (AppCompatButton) fragment.findCachedView(ResourceIds.stopBtn);
                Intrinsics.checkNotNullExpressionValue(stopBtn, "stopBtn");
                stopBtn.setVisibility(View.INVISIBLE);
                Button startBtn = (AppCompatButton) fragment.findCachedView(ResourceIds.startBtn);
                Intrinsics.checkNotNullExpressionValue(startBtn, "startBtn");
                startBtn.setVisibility(View.VISIBLE);
                SwitchCompat modeSwitch = (SwitchCompat) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.modeSwitch);
                Intrinsics.checkNotNullExpressionValue(modeSwitch, "parentActivity.modeSwitch");
                // The mode switch is enabled again so the user can choose between AUTO_1 and
                // AUTO_2, which kind 0 reads at the next start.
                modeSwitch.setEnabled(true);
                ConstraintLayout cardTips = (ConstraintLayout) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.cardTips);
                Intrinsics.checkNotNullExpressionValue(cardTips, "parentActivity.cardTips");
                cardTips.setVisibility(View.VISIBLE);
                LinearLayout speakerSelectorContainer = (LinearLayout) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_container);
                Intrinsics.checkNotNullExpressionValue(speakerSelectorContainer, "parentActivity.speaker_selector_container");
                speakerSelectorContainer.setVisibility(View.VISIBLE);
                // With a null pager, the touch listener reset is skipped; nothing in this class
                // sets the listener.
                ViewGroup pager = AutoTestFragment.getPager(fragment);
                if (pager != null) {
                    pager.setOnTouchListener(null);
                }

                // An interstitial is requested on every stop, and not on start.
                AdManager.getInstance().showInterstitial();

                return;
            }
            case 0: {
                AutoTestFragment fragment = (AutoTestFragment)this.host;
                // startTest runs before playback begins and before either switch is read, so if it
                // throws, no sound starts and nothing is logged.
                AutoTestFragment.startTest(fragment);
                SwitchCompat modeSwitch = (SwitchCompat) fragment.findCachedView(ResourceIds.modeSwitch);
                Intrinsics.checkNotNullExpressionValue(modeSwitch, "modeSwitch");
                SoundServiceController soundPlayer;
                PlaybackMode mode;
                SwitchCompat speakerSwitch;
                // An unchecked mode switch selects AUTO_1 and a checked one selects AUTO_2; in
                // both cases the speaker switch state goes to start.
                if (!modeSwitch.isChecked()) {
                    soundPlayer = AutoTestFragment.getSoundPlayer(fragment);
                    mode = PlaybackMode.AUTO_1;
                    speakerSwitch = (SwitchCompat) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                    Intrinsics.checkNotNullExpressionValue(speakerSwitch, "parentActivity.speaker_selector_switch");
                    soundPlayer.start(mode, speakerSwitch.isChecked());
                    Log.d("MyLoggingExclusive", "modeAuto1Started");

                    // If analytics was never set, the exception comes after playback has already
                    // started.
                    firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    firebaseAnalytics.logEvent("modeAuto1Started", null);
                } else {
                    soundPlayer = AutoTestFragment.getSoundPlayer(fragment);
                    mode = PlaybackMode.AUTO_2;
                    speakerSwitch = (SwitchCompat) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                    Intrinsics.checkNotNullExpressionValue(speakerSwitch, "parentActivity.speaker_selector_switch");
                    soundPlayer.start(mode, speakerSwitch.isChecked());
                    Log.d("MyLoggingExclusive", "modeAuto2Started");

                    firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    firebaseAnalytics.logEvent("modeAuto2Started", null);
                }

                // The speaker switch is read again instead of reusing the value passed to start,
                // and exactly one of earphoneSpeakerUsed or speakerUsed follows the mode event.
                speakerSwitch = (SwitchCompat) AutoTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                Intrinsics.checkNotNullExpressionValue(speakerSwitch, "parentActivity.speaker_selector_switch");
                if (speakerSwitch.isChecked()) {
                    Log.d("MyLoggingExclusive", "earphoneSpeakerUsed");

                    firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    firebaseAnalytics.logEvent("earphoneSpeakerUsed", null);
                    return;
                }

                Log.d("MyLoggingExclusive", "speakerUsed");

                firebaseAnalytics = Analytics.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                firebaseAnalytics.logEvent("speakerUsed", null);
                return;
            }
            default:
                throw null;
        }
    }
}
