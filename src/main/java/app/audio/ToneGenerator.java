package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import app.mode.PlaybackMode;

import com.quavelia.speakercleaner.common.SoundPlayerService;

/**
 * Writes a sine tone as 16-bit mono PCM to an AudioTrack while {@link #running} is true. The
 * frequency is read again for every buffer and the phase is kept, so a retune is smooth. AUTO_2
 * pulses the tone, half a second on and half a second off.
 */
public final class ToneGenerator extends Thread {

    public volatile boolean running = true;
    public volatile float frequency = 300f;

    private final int sampleRate;
    private final PlaybackMode mode;
    private final boolean ear;

    public ToneGenerator(int sampleRate, PlaybackMode mode, boolean ear, SoundPlayerService service) {
        this.sampleRate = sampleRate;
        this.mode = mode;
        this.ear = ear;
    }

    @Override
    public void run() {
        boolean pulsed;
        // Case 3 of the mapped ordinal turns on pulsing; every other case plays a steady tone.
        switch (ModeSwitchMap.CASES[mode.ordinal()]) {
            case 3:
                pulsed = true;
                break;
            default:
                pulsed = false;
        }
        // Ear speaker: the voice-call stream goes to the earpiece; otherwise the loudspeaker.
        int stream = ear ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        // Each buffer holds a twentieth of a second. At 44100 Hz that is 2205 samples, or 4410
        // bytes.
        int samples = sampleRate / 20;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer is at least the platform minimum and at least one block of 2-byte samples.
        AudioTrack track = new AudioTrack(stream, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, samples * 2), AudioTrack.MODE_STREAM);
        byte[] buffer = new byte[samples * 2];
        double phase = 0;
        long written = 0;
        try {
            track.play();
            while (running && !isInterrupted()) {
                // The step is read from frequency for each block, so a retune takes effect within
                // one buffer.
                double step = 2 * Math.PI * frequency / sampleRate;
                for (int i = 0; i < samples; i++) {
                    // Samples are counted across buffers. Every sampleRate / 2 samples the tone
                    // flips between on and off, starting on.
                    boolean silent = pulsed && ((written + i) / (sampleRate / 2)) % 2 == 1;
                    short value = silent ? 0 : (short) (Math.sin(phase) * Short.MAX_VALUE);
                    // Wrapping the phase keeps it small, so sin stays precise over long runs.
                    phase = (phase + step) % (2 * Math.PI);
                    // Low byte first, the little-endian order of 16-bit PCM.
                    buffer[2 * i] = (byte) value;
                    buffer[2 * i + 1] = (byte) (value >> 8);
                }
                written += samples;
                track.write(buffer, 0, buffer.length);
            }
        } finally {
            // Runs even if play or write throws, so the track is always released.
            track.stop();
            track.release();
        }
    }
}
