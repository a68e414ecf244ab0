/*
 * Handles the three buttons of the manual speaker test screen, with the branch chosen by the kind
 * number given at construction. Kind 0 adds a FinishDialogFragment to the host's activity. Kind 1
 * starts manual playback at the seek bar's frequency and turns the screen into its playing state.
 * Kind 2 stops playback, puts every view that kind 1 changed back, and requests an interstitial
 * ad. Kinds 1 and 2 share the host fragment's sound controller and pager touch listener, so they
 * are meant to run alternately.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.ResourceIds;
import app.monetization.AdManager;
import app.analytics.Analytics;
import app.removeads.ui.FinishDialogFragment;
import app.mode.PlaybackMode;
import app.sound.SoundServiceController;
import app.speaker.test.ManualTestFragment;
import app.speaker.test.TouchBlocker2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavelia.speakercleaner.common.SoundPlayerService;

public final class ManualModeClickListener implements View.OnClickListener {

    /**
     * 0 shows the finish dialog, 1 starts playback and 2 stops it; any other value makes onClick
     * throw a NullPointerException.
     */
    public final int kind;
    /**
     * Every branch casts this to ManualTestFragment, so it must be that type.
     */
    public final Object host;

    public ManualModeClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        FirebaseAnalytics firebaseAnalytics;
        switch(this.kind) {
            case 0: {
                // The dialog receives playSound set to true through its arguments bundle, which
                // must be attached before the dialog is added.
                Bundle arguments = new Bundle();
                arguments.putBoolean("playSound", true);
                Fragment dialog = new FinishDialogFragment();
                dialog.setArguments(arguments);
                // Only show the dialog if it is not already added or being removed.
                if (!dialog.isAdded() && !dialog.isRemoving()) {
                    ManualTestFragment fragment = (ManualTestFragment)this.host;
                    // If the fragment has no activity, or the activity returns no fragment
                    // manager, the click does nothing at all.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // The dialog is added under the tag "FINISH_DIALOG" with no container
                            // view, so the manager can look it up later by that name.
                            transaction.add(dialog, "FINISH_DIALOG");
                            // commit() only schedules the transaction, which runs later on the
                            // main thread, and it throws IllegalStateException if the activity has
                            // already saved its state.
                            transaction.commit();
                        }
                    }
                }
                break;
            }
            case 1: {
                ManualTestFragment fragment = (ManualTestFragment)this.host;
                // When the pager is null, playback still starts, but page swipes are not blocked.
                ViewGroup pager = ManualTestFragment.getPager(fragment);
                if (pager != null) {
                    // While playing, the pager gets TouchBlocker2.INSTANCE. Kind 2 sets the
                    // listener back to null, so the two must stay paired.
                    pager.setOnTouchListener(TouchBlocker2.INSTANCE);
                }

                // Each checkNotNullExpressionValue throws a NullPointerException that names the
                // missing view, so a layout without one of these ids stops the handler partway
                // through and leaves some views already changed.
                Button button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStartBtn);
                Intrinsics.checkNotNullExpressionValue(button, "manualStartBtn");
                button.setVisibility(View.INVISIBLE);
                button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStopBtn);
                Intrinsics.checkNotNullExpressionValue(button, "manualStopBtn");
                button.setVisibility(View.VISIBLE);
                ConstraintLayout cardTips = (ConstraintLayout)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.cardTips);
                Intrinsics.checkNotNullExpressionValue(cardTips, "parentActivity.cardTips");
                cardTips.setVisibility(View.INVISIBLE);
                LinearLayout speakerSelectorContainer = (LinearLayout)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_container);
                Intrinsics.checkNotNullExpressionValue(speakerSelectorContainer, "parentActivity.speaker_selector_container");
                speakerSelectorContainer.setVisibility(View.INVISIBLE);
                // The frequency is stored on the controller, and it reaches the running service
                // only when the service reference is set; otherwise only the controller field
                // changes.
                SoundServiceController soundPlayer = ManualTestFragment.getSoundPlayer(fragment);
                SeekBar seekBar = (AppCompatSeekBar)fragment.findCachedView(ResourceIds.manualSeekBar);
                Intrinsics.checkNotNullExpressionValue(seekBar, "manualSeekBar");
                // The seek bar starts at 150 Hz.
                soundPlayer.frequency = (float)seekBar.getProgress() + (float)150;
                SoundPlayerService service = soundPlayer.service;
                if (service != null) {
                    service.setFrequency(soundPlayer.frequency);
                }

                TextView frequencyText = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                Intrinsics.checkNotNullExpressionValue(frequencyText, "parentActivity.frequencyValueTextView");
                StringBuilder text = new StringBuilder();
                SeekBar progressBar = (AppCompatSeekBar)fragment.findCachedView(ResourceIds.manualSeekBar);
                Intrinsics.checkNotNullExpressionValue(progressBar, "manualSeekBar");
                // The label uses the same 150 offset as the frequency above, so a progress of 350
                // gives 500.0 to the player and the text "500 Hz".
                text = text.append(progressBar.getProgress() + 150);
                text = text.append(" Hz");
                frequencyText.setText(text.toString());
                ((AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn)).animate().alpha(0.0F).start();
                // The test button fades to alpha 0 and becomes invisible, while the frequency
                // label fades to alpha 1 and becomes visible; kind 2 reverses both the alphas and
                // the visibilities.
                Button testButton = (AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn);
                Intrinsics.checkNotNullExpressionValue(testButton, "parentActivity.manualTestBtn");
                testButton.setVisibility(View.INVISIBLE);
                ((TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView)).animate().alpha(1.0F).start();
                TextView frequencyValue = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                Intrinsics.checkNotNullExpressionValue(frequencyValue, "parentActivity.frequencyValueTextView");
                frequencyValue.setVisibility(View.VISIBLE);
                SoundServiceController player = ManualTestFragment.getSoundPlayer(fragment);
                PlaybackMode mode = PlaybackMode.MANUAL;
                SwitchCompat speakerSwitch = (SwitchCompat)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                Intrinsics.checkNotNullExpressionValue(speakerSwitch, "parentActivity.speaker_selector_switch");
                // The speaker selector switch is read here for start and read again below to
                // choose which speaker event to log.
                boolean earphoneSpeaker = speakerSwitch.isChecked();
                player.start(mode, earphoneSpeaker);
                Log.d("MyLoggingExclusive", "modeManualStarted");

                // If analytics was never set, the exception comes after playback has started and
                // the screen has already switched to its playing state.
                firebaseAnalytics = Analytics.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("modeManualStarted", null);
                    SwitchCompat selectorSwitch = (SwitchCompat)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                    Intrinsics.checkNotNullExpressionValue(selectorSwitch, "parentActivity.speaker_selector_switch");
                    // After modeManualStarted, exactly one of earphoneSpeakerUsed or speakerUsed
                    // is logged, depending on the current state of the switch.
                    if (selectorSwitch.isChecked()) {
                        Log.d("MyLoggingExclusive", "earphoneSpeakerUsed");

                        firebaseAnalytics = Analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("earphoneSpeakerUsed", null);
                            return;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }

                    Log.d("MyLoggingExclusive", "speakerUsed");

                    firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("speakerUsed", null);
                        return;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            case 2: {
                ManualTestFragment fragment = (ManualTestFragment)this.host;
                // Playback stops first; the steps after it restore the start and stop buttons, the
                // frequency label, the speaker selector and the test button to what they were
                // before kind 1.
                ManualTestFragment.getSoundPlayer(fragment).stop();
                Button button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStartBtn);
                Intrinsics.checkNotNullExpressionValue(button, "manualStartBtn");
                button.setVisibility(View.VISIBLE);
                button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStopBtn);
                Intrinsics.checkNotNullExpressionValue(button, "manualStopBtn");
                button.setVisibility(View.INVISIBLE);
                TextView frequencyText = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                // The label fades to alpha 0 and then turns invisible, the reverse of the fade-in
                // in kind 1.
                frequencyText.animate().alpha(0.0F).start();
                TextView frequencyValue = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                Intrinsics.checkNotNullExpressionValue(frequencyValue, "parentActivity.frequencyValueTextView");
                frequencyValue.setVisibility(View.INVISIBLE);
                LinearLayout speakerSelectorContainer = (LinearLayout)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_container);
                Intrinsics.checkNotNullExpressionValue(speakerSelectorContainer, "parentActivity.speaker_selector_container");
                speakerSelectorContainer.setVisibility(View.VISIBLE);
                Button testButton = (AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn);
                testButton.animate().alpha(1.0F).start();
                Button manualTestBtn = (AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn);
                Intrinsics.checkNotNullExpressionValue(manualTestBtn, "parentActivity.manualTestBtn");
                manualTestBtn.setVisibility(View.VISIBLE);
                // Clearing the listener removes the TouchBlocker2 that kind 1 installed, so the
                // pager accepts swipes again.
                ViewGroup pager = ManualTestFragment.getPager(fragment);
                if (pager != null) {
                    pager.setOnTouchListener(null);
                }

                // An interstitial is requested on every stop, and not on start.
                AdManager.getInstance().showInterstitial();

                return;
            }
            default:
                throw null;
        }
    }
}
