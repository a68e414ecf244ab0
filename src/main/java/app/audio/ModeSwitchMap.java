package app.audio;

import app.mode.PlaybackMode;

public final class ModeSwitchMap {
    /**
     * Indexed by PlaybackMode ordinal, so entries stay correct if the enum is reordered; unmapped modes
     * hold 0.
     */
    public static final int[] CASES = new int[PlaybackMode.values().length];

    static {
        CASES[PlaybackMode.MANUAL.ordinal()] = 1;
        CASES[PlaybackMode.AUTO_1.ordinal()] = 2;
        CASES[PlaybackMode.AUTO_2.ordinal()] = 3;
    }
}
