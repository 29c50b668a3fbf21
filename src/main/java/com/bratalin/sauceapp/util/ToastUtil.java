package com.bratalin.sauceapp.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bratalin.sauceapp.App;

public class ToastUtil {
    /**
     * Uses the application context and a short duration. Call it on the main thread.
     */
    public static void showToast(String string) {
        Toast.makeText(App.getInstance(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same toast from any thread: it is posted to the main thread.
     */
    public static void showToastError(final String string) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(string);
            }
        });
    }
}
