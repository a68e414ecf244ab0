/*
 * Runs a foreground service that drives a ToneGenerator thread. onStartCommand reads the device
 * output sample rate and the intent extras, starts the thread, then promotes the service with a
 * low-importance notification. Bound clients reach this same instance through LocalBinder to
 * change the frequency or stop playback. Both of those calls need onStartCommand to have run
 * first, because playerThread is lateinit and would throw otherwise.
 */
package com.quavelia.speakercleaner.common

import androidx.core.app.NotificationCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import app.audio.ToneGenerator
import app.mode.PlaybackMode
import app.speaker.common.values.R

class SoundPlayerService: Service() {
    val binder: IBinder = LocalBinder()

    lateinit var playerThread: ToneGenerator
    fun stopSound() {
        // Clears the running flag and also interrupts the thread, so it can react whether it is
        // looping or blocked; then the notification is removed and the service stops itself.
        playerThread.running=false
        playerThread.interrupt()
        Log.d("SOUND_TIME","Sound stopped")
        stopForeground(true)
        stopSelf()

    }


    inner class LocalBinder:Binder() {
        val service: SoundPlayerService get() = this@SoundPlayerService
    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        var sampleRate = 44100
        //Werte bestimmen
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        try {
            // getProperty can return null or a non-number; the failure is swallowed and 44100
            // stays.
            sampleRate = sampleRateStr.toInt()
        } catch (e: Exception) {
            // keep the default rate
        }
        // A reported rate of 0 parses without error but cannot be used, so it also falls back to
        // 44100.
        if (sampleRate == 0) sampleRate = 44100
        // A missing extra gives AUTO_1; a name that is not a PlaybackMode constant makes valueOf
        // throw IllegalArgumentException.
        val mode = intent?.getStringExtra("mode")?.let { PlaybackMode.valueOf(it) }?:PlaybackMode.AUTO_1
        val frequency = intent?.getFloatExtra("freq", 300f)?:300f
        val ear = intent?.getBooleanExtra("isEarSpeaker", false)?:false

        // Each start command replaces playerThread with a newly created thread.
        playerThread = ToneGenerator(sampleRate,mode, ear, this)
        playerThread.frequency=frequency
        playerThread.start()
        //Die Notification
        // Build notification
        val notificationBuilder =  NotificationCompat.Builder(this,"Speaker Cleaner")
        notificationBuilder.setSound(null)
        notificationBuilder.setSmallIcon(R.drawable.ic_volume_up_black_24dp)
        notificationBuilder.setContentText("Speaker cleaning in progress.")


        // From Android O on, the notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelName = "Speaker Cleaner"
            // The id must match the one given to the builder; creating a channel that already
            // exists does not duplicate it, so this can run on every start.
            val notificationChannel =  NotificationChannel(
                    "Speaker Cleaner",
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
            )


            notificationManager.createNotificationChannel(notificationChannel)

        }


        // Notification id 1 is the one that stopForeground(true) in stopSound removes.
        startForeground(1, notificationBuilder.build())


        // If the process is killed, the system does not recreate the service, so the tone does not
        // restart by itself.
        return Service.START_NOT_STICKY
    }

    fun setFrequency(float: Float) {
        playerThread.frequency=float
    }
}
