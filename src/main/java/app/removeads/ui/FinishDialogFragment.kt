/*
 * Dialog fragment shown when a speaker test ends, which can replay a bundled test sound before
 * handing control to click listeners. onCreateView inflates the layout into dialogLayout, which
 * onStart later reads for its fallback background, so it relies on the normal fragment lifecycle
 * order. When the playSound argument is true, onViewCreated plays the sound on a stream chosen by
 * the host's speaker switch and posts a runnable for three seconds later. onStart sizes the window
 * and hides the host's manual buttons, and onCancel puts the host's main controls back in their
 * idle state. Both cast the host to MainActivity, so any other host throws ClassCastException.
 */
package app.removeads.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.analytics.Analytics
import app.monetization.AdManager
import app.res.ids.ResourceIds
import com.airbnb.lottie.LottieAnimationView
import com.quavelia.speakercleaner.R
import com.quavelia.speakercleaner.activity.MainActivity
import unnamed.ButtonClickListener

class FinishDialogFragment : DialogFragment() {
	var playingSound = false
	/**
	 * onViewCreated adds one when it plays the sound as the dialog opens.
	 */
	var playCount = 0

	lateinit var dialogLayout: View

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View {
		// Inflate the layout for this fragment
		dialogLayout = inflater.inflate(R.layout.dialog_finish, container, false)
		return dialogLayout
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		Log.d("MyLoggingExclusive", "testSoundDialogShown")
		Analytics.firebaseAnalytics.logEvent("testSoundDialogShown", null)

		// Missing arguments or a missing key give null or false here, so the sound is skipped.
		if (arguments?.getBoolean("playSound") == true) {
			val imgSpeaker = requireView().findViewById<LottieAnimationView>(ResourceIds.imgSpeaker)

			// Disabled while the sound plays, so the speaker view takes no clicks.
			imgSpeaker.isEnabled = false
			imgSpeaker.playAnimation()

			requireView().findViewById<TextView>(ResourceIds.testSoundLabel)
				.animate()
				.alpha(0.0F)
				.setDuration(200)
				.start()

			// openFd works only for assets stored uncompressed; with no activity, afd is null and
			// the afd!! below throws NullPointerException.
			val afd: AssetFileDescriptor? = activity?.assets?.openFd("sound_test.ogg")
			val mediaPlayer = MediaPlayer()

			mediaPlayer.setDataSource(afd?.fileDescriptor, afd!!.startOffset, afd.length)
			// The player holds its own copy of the descriptor, and is released once the sound ends.
			afd.close()
			mediaPlayer.setOnCompletionListener { it.release() }
			// Must be set before prepare(): a checked switch picks the voice-call stream, an
			// unchecked one the music stream.
			mediaPlayer.setAudioStreamType(
				if (this.activity!!.findViewById<SwitchCompat>(ResourceIds.speaker_selector_switch).isChecked)
					AudioManager.STREAM_VOICE_CALL
				else
					AudioManager.STREAM_MUSIC
			)
			mediaPlayer.prepare()
			mediaPlayer.start()

			playCount++

			mediaPlayer.start()

			// Handler() binds to the current thread's looper, and after 3000 ms the runnable
			// receives this fragment.
			Handler().postDelayed(TestSoundLabelRevealRunnable(this), 3000)
		}

		requireView().findViewById<LottieAnimationView>(ResourceIds.imgSpeaker)
			.setOnClickListener(TestSoundClickListener(
				requireView().findViewById(ResourceIds.imgSpeaker),
				this
			))

		requireView().findViewById<AppCompatButton>(ResourceIds.dialog_finish_positive)
			.setOnClickListener(ButtonClickListener(0, this))

		requireView().findViewById<AppCompatButton>(ResourceIds.dialog_finish_negative)
			.setOnClickListener(ButtonClickListener(1, this))
	}

	@SuppressLint("RestrictedApi")
	override fun onStart() {
		super.onStart()

		var errorState = false

		try {
			dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
			// Ninety percent of the screen width, for example 1080 px gives 972.
			val width: Int = (resources.displayMetrics.widthPixels * 0.9).toInt()
			dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
		} catch (e: Exception) {
			errorState = true
		}

		// If styling the window threw, the layout drops its drawable and gets a plain white
		// background instead.
		if (errorState) {
			dialogLayout.background = null
			dialogLayout.setBackgroundColor(Color.WHITE)
		}

		val manualTestBtn = (activity as MainActivity).findViewById<AppCompatButton>(ResourceIds.manualTestBtn)
		manualTestBtn.visibility = View.INVISIBLE

		val manualStartBtn = (activity as MainActivity).findViewById<AppCompatButton>(ResourceIds.manualStartBtn)
		manualStartBtn.visibility = View.INVISIBLE
	}

	@SuppressLint("RestrictedApi")
	override fun onCancel(dialog: DialogInterface) {
		super.onCancel(dialog)

		// onCancel runs for back-press or outside-touch cancels but not for dismiss(), and resets
		// the host's test controls.
		val cardTips = (activity as MainActivity).findViewById<ConstraintLayout>(ResourceIds.cardTips)
		cardTips.visibility = View.VISIBLE

		val startBtn = (activity as MainActivity).findViewById<AppCompatButton>(ResourceIds.startBtn)
		startBtn.visibility = View.VISIBLE

		val stopBtn = (activity as MainActivity).findViewById<AppCompatButton>(ResourceIds.stopBtn)
		stopBtn.visibility = View.INVISIBLE

		val manualTestBtn = (activity as MainActivity).findViewById<AppCompatButton>(ResourceIds.manualTestBtn)
		manualTestBtn.visibility = View.INVISIBLE

		val manualStartBtn = (activity as MainActivity).findViewById<AppCompatButton>(ResourceIds.manualStartBtn)
		manualStartBtn.visibility = View.VISIBLE

		// An interstitial is shown on cancel only when a sound was flagged as playing and the
		// context is non-null.
		if (playingSound && context != null)
			AdManager.instance.showInterstitial()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
