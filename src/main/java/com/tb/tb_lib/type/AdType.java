package com.tb.tb_lib.type;

/**
 * The ad type of a slot; its value keys the slot's frequency record.
 */
public enum AdType {
    SPLASH(1), INTERACTION(2), BANNER(3), REWARD_VIDEO(4);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
