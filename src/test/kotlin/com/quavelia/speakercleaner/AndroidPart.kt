package com.quavelia.speakercleaner

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.audio.ToneGenerator
import app.monetization.AdManager
import app.monetization.BillingManager
import com.android.billingclient.api.BillingStore
import com.quavelia.speakercleaner.activity.MainActivity
import com.quavelia.speakercleaner.common.SoundPlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Plays Android's part for the app under Robolectric: the service that the app starts and binds,
 * media info for MediaPlayer, the launch from the manifest's launcher intent, and the activities
 * that the app starts. Used by AppHost and the tests.
 */
object AndroidPart {
    /**
     * Set by prepare, so each test binds a fresh service.
     */
    lateinit var service: SoundPlayerService
    /** The last activity started through [follow], to drive its lifecycle. */
    lateinit var controller: ActivityController<out Activity>

    /** Clears the app's statics (they outlive one test) and readies the sound service for a bind. */
    fun prepare() {
        // Tone threads from an earlier test still run in this JVM. Clearing running ends each loop
        // after its current buffer.
        Thread.getAllStackTraces().keys.filterIsInstance<ToneGenerator>().forEach { it.running = false }
        SpeakerCleanerApp.premium = false
        SpeakerCleanerApp.billingManager = BillingManager()
        // AdManager.instance outlives a test. Its callback, ad and last show time are reset so ad
        // state does not carry over.
        AdManager.instance.run { callback = null; interstitial = null; lastShownTime = 0L }
        BillingStore.reset()
        // Every data source the app sets reads as 300 ms long and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        val app = RuntimeEnvironment.getApplication()
        // A phone with animations on (Lottie reads this setting).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        // Created once here and handed out on every bind to this component.
        service = Robolectric.buildService(SoundPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, SoundPlayerService::class.java), service.onBind(null))
    }

    /**
     * Delivers each intent that started the sound service, then runs what the main looper holds.
     * Robolectric lists a bind among the started services too, so each intent is delivered once.
     */
    fun deliverStarts() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // FilterComparison ignores extras, so starts that differ only in extras count as one.
        val intents = generateSequence { app.nextStartedService }.distinctBy { Intent.FilterComparison(it) }
        // Start ids count from 1, as Android numbers them.
        intents.forEachIndexed { i, intent -> service.onStartCommand(intent, 0, i + 1) }
        idle()
    }

    /**
     * idleFor runs the tasks due within that much looper time; 0 runs only those due now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Starts the launcher activity named by the manifest, and follows it to the main screen. */
    fun launch(onLauncher: (Activity) -> Unit = {}): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test if the manifest declares no launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is taken from the launch intent, so the launcher class is not named here.
        val launcher = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        onLauncher(launcher)
        return follow(MainActivity::class.java)
    }

    /** Idles, letting background threads post to the main looper, until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 300 rounds of 5 ms real sleep and 20 ms looper time: about 1.5 s real and 6 s of
        // looper time.
        repeat(300) {
            if (condition()) return
            Thread.sleep(5)
            idle(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Idles until the app starts an activity of that class, then starts it as Android would. */
    fun <T : Activity> follow(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        waitFor("the app to start ${type.simpleName}") {
            // Keeps the last intent when none is pending, so an intent seen in an earlier round
            // still counts.
            next = app.nextStartedActivity ?: next
            next?.component?.className == type.name
        }
        val started = Robolectric.buildActivity(type, next).setup()
        controller = started
        // Lottie reads its JSON on a background thread.
        repeat(20) { Thread.sleep(10); idle(10) }
        return started.get()
    }

    /** Every view with an id: its id name, class, visibility and text, a line each. */
    fun screen(activity: Activity): String {
        val out = StringBuilder(activity.javaClass.simpleName).append('\n')
        fun walk(view: View) {
            // Only app ids, whose top byte is 0x7f; framework and unset ids are skipped.
            if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) {
                // Any visibility other than visible or invisible is printed as gone.
                val visibility = when (view.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" }
                val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
                out.append("  ${activity.resources.getResourceEntryName(view.id)}  ${view.javaClass.simpleName}  $visibility$text\n")
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out.toString()
    }
}
