package com.bratalin.base_module.util;

public class TextUtil {
    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isMobile(String tel) {
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }
}
