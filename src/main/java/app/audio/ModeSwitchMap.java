package app.audio;

import app.mode.PlaybackMode;

public final class ModeSwitchMap {
    /**
     * Indexed by PlaybackMode ordinal, so entries stay correct if the enum is reordered; unmapped modes
     * hold 0.
     */
    public static final int[] $SwitchMap$app$res$ids$mode$Mode = new int[PlaybackMode.values().length];

    static {
        $SwitchMap$app$res$ids$mode$Mode[PlaybackMode.MANUAL.ordinal()] = 1;
        $SwitchMap$app$res$ids$mode$Mode[PlaybackMode.AUTO_1.ordinal()] = 2;
        $SwitchMap$app$res$ids$mode$Mode[PlaybackMode.AUTO_2.ordinal()] = 3;
    }
}
