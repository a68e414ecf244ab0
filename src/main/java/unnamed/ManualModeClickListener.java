package unnamed;

import a.m.a.E;
import a.m.a.i;
import a.m.a.j;
import a.m.a.o;
import a.m.a.w;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

/**
 * kind 0 shows the finish dialog, kind 1 starts manual playback and kind 2 stops it. host must be
 * a ManualTestFragment, and any other kind throws NullPointerException.
 */
public final class ManualModeClickListener implements View.OnClickListener {

    public final int kind;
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
                Bundle arguments = new Bundle();
                // The dialog is told through its arguments to play a sound.
                arguments.putBoolean("playSound", true);
                i dialog = new FinishDialogFragment();
                dialog.f(arguments);
                // Only show the dialog if it is not already added or being removed.
                if (!dialog.v() && !dialog.y()) {
                    ManualTestFragment fragment = (ManualTestFragment)this.host;
                    j activity = fragment.g();
                    // Without an activity or fragment manager, the dialog is silently not shown.
                    if (activity != null) {
                        o fragmentManager = activity.g();
                        if (fragmentManager != null) {
                            w manager = (w)fragmentManager;
                            E transaction = new a.m.a.a_2(manager);
                            transaction.a(0, dialog, "FINISH_DIALOG", 1);
                            transaction.b();
                        }
                    }
                }
                break;
            }
            case 1: {
                ManualTestFragment fragment = (ManualTestFragment)this.host;
                ViewGroup pager = ManualTestFragment.getPager(fragment);
                if (pager != null) {
                    // While playing, the pager gets TouchBlocker2.instance. Kind 2 sets the
                    // listener back to null, so the two must stay paired.
                    pager.setOnTouchListener(TouchBlocker2.instance);
                }

                Button button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStartBtn);
                f.a.a.a_2.a(button, "manualStartBtn");
                // 4 is View.INVISIBLE and 0 is View.VISIBLE.
                button.setVisibility(4);
                button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStopBtn);
                f.a.a.a_2.a(button, "manualStopBtn");
                button.setVisibility(0);
                ConstraintLayout cardTips = (ConstraintLayout)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.cardTips);
                f.a.a.a_2.a(cardTips, "parentActivity.cardTips");
                cardTips.setVisibility(4);
                LinearLayout speakerSelectorContainer = (LinearLayout)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_container);
                f.a.a.a_2.a(speakerSelectorContainer, "parentActivity.speaker_selector_container");
                speakerSelectorContainer.setVisibility(4);
                SoundServiceController soundPlayer = ManualTestFragment.getSoundPlayer(fragment);
                SeekBar seekBar = (AppCompatSeekBar)fragment.findCachedView(ResourceIds.manualSeekBar);
                f.a.a.a_2.a(seekBar, "manualSeekBar");
                // The seek bar starts at 150 Hz.
                soundPlayer.frequency = (float)seekBar.getProgress() + (float)150;
                // The service can be null. The frequency is still stored on the controller before
                // start() below, so the controller holds the chosen value when playback begins.
                SoundPlayerService service = soundPlayer.service;
                if (service != null) {
                    service.setFrequency(soundPlayer.frequency);
                }

                TextView frequencyText = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                f.a.a.a_2.a(frequencyText, "parentActivity.frequencyValueTextView");
                StringBuilder text = new StringBuilder();
                SeekBar progressBar = (AppCompatSeekBar)fragment.findCachedView(ResourceIds.manualSeekBar);
                f.a.a.a_2.a(progressBar, "manualSeekBar");
                // Shows the same value that was sent to the player: progress 350 displays "500
                // Hz".
                text = text.append(progressBar.getProgress() + 150);
                text = text.append(" Hz");
                frequencyText.setText((CharSequence)text.toString());
                ((AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn)).animate().alpha(0.0F).start();
                Button testButton = (AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn);
                f.a.a.a_2.a(testButton, "parentActivity.manualTestBtn");
                testButton.setVisibility(4);
                ((TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView)).animate().alpha(1.0F).start();
                TextView frequencyValue = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                f.a.a.a_2.a(frequencyValue, "parentActivity.frequencyValueTextView");
                frequencyValue.setVisibility(0);
                SoundServiceController player = ManualTestFragment.getSoundPlayer(fragment);
                PlaybackMode mode = PlaybackMode.MANUAL;
                SwitchCompat speakerSwitch = (SwitchCompat)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                f.a.a.a_2.a(speakerSwitch, "parentActivity.speaker_selector_switch");
                boolean earphoneSpeaker = speakerSwitch.isChecked();
                // The earphone flag is read from the selector switch at click time.
                player.start(mode, earphoneSpeaker);
                Log.d("MyLoggingExclusive", "modeManualStarted");

                firebaseAnalytics = Analytics.firebaseAnalytics;
                // Playback has already started, so a null analytics instance throws
                // NullPointerException with sound still playing.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.a("modeManualStarted", null);
                    SwitchCompat selectorSwitch = (SwitchCompat)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_switch);
                    f.a.a.a_2.a(selectorSwitch, "parentActivity.speaker_selector_switch");
                    if (selectorSwitch.isChecked()) {
                        Log.d("MyLoggingExclusive", "earphoneSpeakerUsed");

                        firebaseAnalytics = Analytics.firebaseAnalytics;
                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.a("earphoneSpeakerUsed", null);
                            return;
                        }

                        f.a.a.a_2.b("firebaseAnalytics");
                        throw null;
                    }

                    Log.d("MyLoggingExclusive", "speakerUsed");

                    firebaseAnalytics = Analytics.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.a("speakerUsed", null);
                        return;
                    }

                    f.a.a.a_2.b("firebaseAnalytics");
                    throw null;
                }

                f.a.a.a_2.b("firebaseAnalytics");
                throw null;
            }
            case 2: {
                ManualTestFragment fragment = (ManualTestFragment)this.host;
                // Playback stops before the controls are restored.
                ManualTestFragment.getSoundPlayer(fragment).stop();
                Button button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStartBtn);
                f.a.a.a_2.a(button, "manualStartBtn");
                button.setVisibility(View.VISIBLE);
                button = (AppCompatButton)fragment.findCachedView(ResourceIds.manualStopBtn);
                f.a.a.a_2.a(button, "manualStopBtn");
                button.setVisibility(View.INVISIBLE);
                TextView frequencyText = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                frequencyText.animate().alpha(0.0F).start();
                TextView frequencyValue = (TextView)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.frequencyValueTextView);
                f.a.a.a_2.a(frequencyValue, "parentActivity.frequencyValueTextView");
                frequencyValue.setVisibility(View.INVISIBLE);
                LinearLayout speakerSelectorContainer = (LinearLayout)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.speaker_selector_container);
                f.a.a.a_2.a(speakerSelectorContainer, "parentActivity.speaker_selector_container");
                speakerSelectorContainer.setVisibility(View.VISIBLE);
                Button testButton = (AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn);
                testButton.animate().alpha(1.0F).start();
                Button manualTestBtn = (AppCompatButton)ManualTestFragment.getParentActivity(fragment).findViewById(ResourceIds.manualTestBtn);
                f.a.a.a_2.a(manualTestBtn, "parentActivity.manualTestBtn");
                manualTestBtn.setVisibility(View.VISIBLE);
                // Undoes the touch blocker set when playback started.
                ViewGroup pager = ManualTestFragment.getPager(fragment);
                if (pager != null) {
                    pager.setOnTouchListener((View.OnTouchListener)null);
                }

                AdManager companion = AdManager.Companion;
                // The interstitial is shown only after the controls are restored.
                AdManager.getInstance().showInterstitial();

                return;
            }
            default:
                throw null;
        }
    }
}
