package app.audio;

import app.res.ids.mode.Mode;

public final class ModeSwitchMap {
    /**
     * Indexed by Mode ordinal, so entries stay correct if the enum is reordered; unmapped modes
     * hold 0.
     */
    public static final int[] $SwitchMap$app$res$ids$mode$Mode = new int[Mode.values().length];

    static {
        $SwitchMap$app$res$ids$mode$Mode[Mode.MANUAL.ordinal()] = 1;
        $SwitchMap$app$res$ids$mode$Mode[Mode.AUTO_1.ordinal()] = 2;
        $SwitchMap$app$res$ids$mode$Mode[Mode.AUTO_2.ordinal()] = 3;
    }
}
