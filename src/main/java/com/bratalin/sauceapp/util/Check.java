package com.bratalin.sauceapp.util;

/**
 * Guards against double taps.
 */
public class Check {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when the click is allowed: at least MIN_CLICK_DELAY_TIME ms after the last allowed one
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
