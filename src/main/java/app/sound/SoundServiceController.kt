/*
 * Starts and binds the sound playback service with a mode, frequency and speaker choice, and stops
 * it again. The service field is filled by SoundServiceConnection only once binding completes, so
 * it is still null right after start returns.
 */
package app.sound

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import app.mode.PlaybackMode
import com.quavelia.speakercleaner.common.SoundPlayerService

class SoundServiceController(private val context: Context) {
    @JvmField var service: SoundPlayerService? = null
    /**
     * Sent as the freq extra on start and applied again on connect; it is 300 until a caller
     * changes it.
     */
    @JvmField var frequency = 300f
    var connection: ServiceConnection = SoundServiceConnection(this)

    fun start(mode: PlaybackMode, isEarSpeaker: Boolean) {
        val serviceIntent = Intent(context, SoundPlayerService::class.java)
        serviceIntent.putExtra("mode", mode.toString())
        serviceIntent.putExtra("freq", frequency)
        serviceIntent.putExtra("isEarSpeaker", isEarSpeaker)
        // From Android O on, a started background service has to go through
        // startForegroundService; both branches then bind with BIND_AUTO_CREATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        } else {
            context.startService(serviceIntent)
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun stop() {
        service?.stopSound()
        // The binding that start() made ends with the sound; the next start() binds again.
        if (service != null) {
            context.unbindService(connection)
            service = null
        }

    }

}
