package com.bratalin.sauceapp.util;

import android.widget.Toast;

import com.bratalin.sauceapp.App;

public class ToastUtil {
    /**
     * Uses the application context and a short duration. Call it on the main thread.
     */
    public static void showToast(String string) {
        Toast.makeText(App.getInstance(), string, Toast.LENGTH_SHORT).show();
    }
}
