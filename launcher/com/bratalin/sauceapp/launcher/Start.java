package com.bratalin.sauceapp.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bratalin.sauceapp.R;

import com.bratalin.base_module.ApplicationService;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The README's start command: starts the stand-in server in-process, runs the app under Robolectric
 * from the manifest's launcher activity, lets the splash hand over to the main screen, logs a seed
 * user in on the login screen it sends to, opens each of the four tabs, and for every screen prints
 * its visible texts and writes target/screens/NN-name.png.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        private static final String[] TABS = {"首页", "任务", "收益", "我的"};
        /** a seed user of stubs/server/seed.json */
        private static final String TEL = "13800000001";
        private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
        private int shot;

        @Test
        public void start() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            StandInServer server = StandInServer.start(0);
            System.setProperty("sauceapp.server", server.url());
            System.out.println("== stand-in server at " + server.url());
            // the quizzes play raw sounds: Robolectric's media player needs to be told they exist
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            // the SDK start-up the App queued (Robolectric records started services, it runs none)
            Intent init = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(ApplicationService.class, init).create().get().onStartCommand(init, 0, 1);

            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            idle(Duration.ZERO);
            show(splash, "splash");

            // the splash ad times over, then the splash starts the next screen
            idle(Duration.ofMillis(TTSplashAd.SHOW_MILLIS));
            Activity main = next(splash);
            // nobody is logged in yet: the main screen sends to the login screen
            Activity login = next(main);
            show(login, "login");
            // the login's 《隐私政策》 opens the privacy statement
            find(login.getWindow().getDecorView(), "《隐私政策》").performClick();
            Activity privacy = next(login);
            settle();
            show(privacy, "privacy");
            close(privacy);
            type(field(login.getWindow().getDecorView(), "请输入手机号"), TEL);
            View send = find(login.getWindow().getDecorView(), "获取验证码");
            send.performClick();
            // the code is sent once the button counts down; the SMS is the one the server recorded
            await(() -> !send.isClickable());
            String code = server.store.smsCodes.get(TEL);
            System.out.println("== SMS to " + TEL + ": " + code);
            type(field(login.getWindow().getDecorView(), "请输入验证码"), code);
            show(login, "login-typed");
            find(login.getWindow().getDecorView(), "登录").performClick();
            await(login::isFinishing);
            // the main screen, under the login screen till now, pauses and resumes as on a device
            CONTROLLERS.get(main).pause().resume();
            idle(Duration.ofSeconds(1));
            for (String tab : TABS) {
                find(main.getWindow().getDecorView(), tab).performClick();
                settle();
                show(main, "tab-" + tab);
            }
            tabEntries(main);
            server.stop();
        }

        /** Taps each entry of the Home, Work, Money and User tabs: a task prints the server's answer, the others show the screen they open. */
        private void tabEntries(Activity main) throws Exception {
            String[][] entries = {{"首页", "成语答题"}, {"首页", "数学答题"}, {"首页", "驾照题库"}, {"首页", "看视频答题"}, {"首页", "学术榜"}, {"首页", "签到"},
                    {"任务", "每日签到"}, {"任务", "好友助力金"}, {"任务", "兼职奖励金"}, {"任务", "学历奖励金"},
                    {"任务", "每日一测"}, {"任务", "去提现"}, {"收益", "收益规则"}, {"收益", "徒弟占比（%）"}, {"收益", "徒孙占比（%）"},
                    {"我的", "我的钱包"}, {"我的", "邀请好友"}, {"我的", "设置"}};
            for (String[] entry : entries) {
                find(main.getWindow().getDecorView(), entry[0]).performClick();
                idle(Duration.ofSeconds(1));
                View view = find(main.getWindow().getDecorView(), entry[1]);
                ShadowToast.reset();
                (view.isClickable() ? view : (View) view.getParent()).performClick();
                settle();
                Intent intent = shadowOf(main).peekNextStartedActivity();
                if (intent == null) {
                    Toast toast = ShadowToast.getLatestToast();
                    View coin = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_content);
                    System.out.println("== " + entry[0] + " / " + entry[1] + ": " + (coin instanceof TextView ? ((TextView) coin).getText() : ShadowToast.getTextOfLatestToast()));
                    continue;
                }
                Activity screen = next(main);
                settle();
                show(screen, entry[0] + "-" + entry[1]);
                close(screen);
            }
        }

        private static void idle(Duration duration) {
            shadowOf(Looper.getMainLooper()).idleFor(duration);
        }

        /** Types the text one key at a time, as the user would. */
        private static void type(EditText field, String text) {
            for (char c : text.toCharArray()) {
                field.append(String.valueOf(c));
            }
        }

        private static EditText field(View view, String hint) {
            if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
                return (EditText) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** Idles the main looper while the server calls (on real threads) answer. */
        private static void await(BooleanSupplier done) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (!done.getAsBoolean()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("timed out");
                }
                idle(Duration.ZERO);
                Thread.sleep(20);
            }
        }

        /** About a second of real time for a screen's server calls, then a second of main looper time. */
        private static void settle() throws InterruptedException {
            long end = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > end);
            idle(Duration.ofSeconds(1));
        }

        private static Activity next(Activity from) throws ClassNotFoundException {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        }

        /** Leaves the screen by its 返回 (a quiz asks first, so it is left as the back key would), then destroys it (a quiz stops its countdown). */
        private static void close(Activity screen) {
            View back = screen.findViewById(R.id.iv_back);
            if (back != null) {
                back.performClick();
                System.out.println("== 返回 on " + screen.getClass().getSimpleName() + (screen.isFinishing() ? ": closed" : ": still open"));
            }
            screen.finish();
            CONTROLLERS.remove(screen).pause().stop().destroy();
        }

        private static View find(View view, String text) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static void texts(View view, List<String> out) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof WebView) {
                out.add("[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
            }
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                CharSequence text = tv.getText().length() > 0 || !(tv instanceof EditText) ? tv.getText() : "[" + tv.getHint() + "]";
                if (text.length() > 0) {
                    out.add(text.toString().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }

        private void show(Activity activity, String name) throws IOException {
            View root = activity.getWindow().getDecorView();
            List<String> out = new ArrayList<>();
            texts(root, out);
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ") -> " + png);
            for (String text : out) {
                System.out.println("   " + text);
            }
        }
    }
}
