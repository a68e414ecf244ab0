/*
 * Links the bound sound service to its controller: on connect it stores the service and applies
 * the controller's current frequency, and on disconnect it clears the reference. The binder must
 * be SoundPlayerService.LocalBinder or the cast throws.
 */
package app.sound

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.quavelia.speakercleaner.common.SoundPlayerService

class SoundServiceConnection(private val controller: SoundServiceController) : ServiceConnection {
    override fun onServiceDisconnected(name: ComponentName?) {
        controller.service = null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        controller.service = (binder as SoundPlayerService.LocalBinder).service
        controller.service!!.setFrequency(controller.frequency)
    }
}
