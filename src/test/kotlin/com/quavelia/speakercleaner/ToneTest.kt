/*
 * Plays each tone mode through SoundPlayerService for about one second and checks the result. A
 * ShadowAudioTrack listener collects every PCM byte written and the volume-control stream of each
 * writing track. The frequency is checked by counting zero crossings, and the stream by the
 * speaker choice. The listener is added before each test and removed after it. pcm and streams
 * share the pcm lock, because tone threads write them while the test thread polls and reads them.
 * An unknown mode must be refused with IllegalArgumentException.
 */
package com.quavelia.speakercleaner

import android.content.Intent
import android.media.AudioManager
import com.quavelia.speakercleaner.common.SoundPlayerService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream

/** The tone service: foreground notification, a tone thread per mode, stop. */
@RunWith(RobolectricTestRunner::class)
class ToneTest {
    private val pcm = ByteArrayOutputStream()
    private val streams = mutableSetOf<Int>()
    /**
     * Runs for every write to any AudioTrack; synchronizing on pcm matches the reads in play.
     */
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { track, data, _ ->
        synchronized(pcm) { streams += track.audioAttributes.volumeControlStream; pcm.write(data) }
    }

    @Before
    fun setUp() {
        AndroidPart.prepare()
        ShadowAudioTrack.addAudioDataListener(listener)
    }

    @After
    fun tearDown() = ShadowAudioTrack.removeAudioDataListener(listener)

    /** Plays one second of the mode and returns its samples; the service is stopped after. */
    private fun play(mode: String, ear: Boolean): ShortArray {
        val intent = Intent(RuntimeEnvironment.getApplication(), SoundPlayerService::class.java)
            .putExtra("mode", mode).putExtra("freq", 1000f).putExtra("isEarSpeaker", ear)
        val service = AndroidPart.service
        // The service object's onStartCommand is called directly, with no flags and start id 1,
        // instead of going through Robolectric's start queue.
        service.onStartCommand(intent, 0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 5 ms until 44100 * 2 = 88200 bytes have arrived, which is 44100 two-byte
        // samples, or until ten seconds have passed.
        while (synchronized(pcm) { pcm.size() } < 44100 * 2 && System.currentTimeMillis() < deadline) Thread.sleep(5)
        service.stopSound()
        service.playerThread.join(2_000)
        assertFalse(service.playerThread.isAlive)
        // The stop must end the thread within 2 s, and the service must have stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
        val bytes = synchronized(pcm) { pcm.toByteArray() }
        // Decodes the first 44100 samples as little-endian 16-bit values: the high byte keeps its
        // sign and the low byte is masked to 0..255. For example, low 0x18 and high 0xFC give (-4
        // shl 8) or 24 = -1000. Fewer than 88200 bytes makes this throw an index error, and any
        // bytes beyond that are ignored.
        return ShortArray(44100) { ((bytes[2 * it + 1].toInt() shl 8) or (bytes[2 * it].toInt() and 0xff)).toShort() }
    }

    /**
     * Counts neighbouring pairs whose signs differ, with zero counted as positive. A sine at f Hz
     * crosses zero about 2f times a second.
     */
    private fun crossings(samples: List<Short>) = samples.zipWithNext().count { (a, b) -> (a < 0) != (b < 0) }

    @Test
    fun manualToneHasTheFrequencyAskedForOnTheLoudspeaker() {
        val samples = play("MANUAL", ear = false)
        // 1000 Hz for one second crosses zero about 2000 times.
        assertEquals(2000.0, crossings(samples.toList()).toDouble(), 3.0)
        // The set holds each distinct stream used, so exactly one entry means every write went to
        // the music stream.
        assertEquals(setOf(AudioManager.STREAM_MUSIC), streams)
    }

    @Test
    fun pulsedToneIsHalfASecondOnHalfOffInTheEarpiece() {
        val samples = play("AUTO_2", ear = true)
        // At 1000 Hz, the first 22050 samples (half a second) should cross zero about 1000 times,
        // and the second half must be all zero.
        assertEquals(1000.0, crossings(samples.take(22050)).toDouble(), 3.0)
        assertTrue(samples.drop(22050).all { it.toInt() == 0 })
        assertEquals(setOf(AudioManager.STREAM_VOICE_CALL), streams)
    }

    @Test
    fun anUnknownModeIsRefused() {
        val intent = Intent().putExtra("mode", "LOUD")
        assertThrows(IllegalArgumentException::class.java) { AndroidPart.service.onStartCommand(intent, 0, 1) }
    }
}
