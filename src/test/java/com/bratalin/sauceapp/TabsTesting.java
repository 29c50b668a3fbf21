package com.bratalin.sauceapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Steps the tab tests share: a fresh stand-in server with a seed user logged in, tabs, taps and waits. */
public final class TabsTesting {

    /** Starts the server in-process, points the app at it and logs in the seed user as the login screen stores it. */
    public static StandInServer serverWithUser(String id, String username) {
        StandInServer server = StandInServer.start(0);
        System.setProperty("sauceapp.server", server.url());
        SPUtil.put("login", true);
        SPUtil.put("id", id);
        SPUtil.put("username", username);
        return server;
    }

    public static void stopServer(StandInServer server) {
        server.stop();
        System.clearProperty("sauceapp.server");
    }

    /** Idles the main looper until the condition holds; Rx io work needs real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForText(TextView view, String text) {
        waitFor(text, () -> text.contentEquals(view.getText()));
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the latest CoinToast (a toast with its own view). */
    public static String coinToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
    }

    /** The main screen with the bottom tab of this title tapped. */
    public static MainActivity openTab(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(main.getWindow().getDecorView(), title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 确定 on the message dialog now showing (common_dialog: dialog_btn_cancel runs onConfirm). */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString();
    }

    public static Class<?> nextStarted(Activity activity, String extra, String value) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        if (extra != null && !value.equals(intent.getStringExtra(extra))) {
            throw new AssertionError(extra + " = " + intent.getStringExtra(extra));
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
