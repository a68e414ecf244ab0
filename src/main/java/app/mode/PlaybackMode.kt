package app.mode

/**
 * What SoundPlayerService plays: a steady tone at the chosen frequency (MANUAL), the automatic
 * test's steady tone (AUTO_1) or its pulsed tone (AUTO_2). Passed by name in the start intent.
 */
enum class PlaybackMode {
    /**
     * These names travel in the start intent, so renaming one breaks intents that carry the old
     * name.
     */
    MANUAL,
    AUTO_1,
    AUTO_2
}
