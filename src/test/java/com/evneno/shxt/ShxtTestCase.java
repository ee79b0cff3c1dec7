package com.evneno.shxt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.AccountSecurityActivity;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.XutilsNetWorkUtil;
import com.evneno.stub.Account;
import com.evneno.stub.SignInApi;
import com.evneno.stub.Store;
import com.evneno.stub.StubServer;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShxtTestCase {

    @BeforeClass
    public static void startServer() throws Exception {
        // Robolectric has no native library folder for SoLoader, which Fresco starts with.
        SoLoader.setInTestMode();
        StubServer.start();
    }

    /** A new Application comes with each test: the network singleton is made again for it, and the user has
     *  granted the permissions the app asks for at start. */
    @Before
    public void freshProcess() throws Exception {
        Field instance = XutilsNetWorkUtil.class.getDeclaredField("mXutilsUtil");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper until the condition holds, while the network threads work; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a second, so that the replies of the requests sent arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("the replies", () -> System.currentTimeMillis() > end);
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Takes the next activity the app started, checks its class and brings it up. */
    public static <T extends Activity> ActivityController<T> followController(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static <T extends Activity> T follow(Class<T> expected) {
        return followController(expected).get();
    }

    /** Clicks the view of the id and brings up the screen the click started. */
    public static <T extends Activity> T open(Activity from, int view, Class<T> expected) {
        click(from.findViewById(view));
        return follow(expected);
    }

    /** The user leaves the screen and comes back to it. */
    public static void returnTo(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
    }

    /** A phone number that is most likely new to the stand-in. */
    public static String newPhone() {
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    /** Registers a fresh phone with the password "abc123" on the stand-in and returns the phone. */
    public static String newAccount() {
        String phone = newPhone();
        Store.create(phone, LoginActivity.hash("abc123"));
        return phone;
    }

    /** The login screen as the "me" tab of a new start opens it, with the phone and password typed in. */
    public static LoginActivity loginScreen(String phone, String pass) throws Exception {
        LoginActivity login = open(launch(), R.id.rb_my, LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, pass);
        return login;
    }

    /** Logs a fresh account in as a user does and returns its phone; the activities started on the way are
     *  dropped. */
    public static String login() throws Exception {
        String phone = newAccount();
        click(loginScreen(phone, "abc123").findViewById(R.id.bt_login));
        waitUntil("the login", () -> !user("access_token").isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return phone;
    }

    /** The User preference the app stored under the key. */
    public static String user(String key) {
        return PreferencesUtil.getString(Constants.Preferences.User, RuntimeEnvironment.getApplication(), key, "");
    }

    /** The stand-in's account of the logged-in user. */
    public static Account account() {
        return Store.byToken(user("access_token"));
    }

    /** Logs in, lets setUp change the stand-in's account, starts the app and opens the "me" tab, which fetches and
     *  stores the account. */
    public static ActivityController<MainActivity> mePage(Consumer<Account> setUp) throws Exception {
        setUp.accept(Store.byPhone(login()));
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        click(app.get().findViewById(R.id.rb_my));
        waitUntil("the account", () -> ((TextView) app.get().findViewById(R.id.tv_balance)).length() > 0);
        shadowOf(app.get()).clearNextStartedActivities();
        return app;
    }

    /** The account security screen, reached from the "me" tab through the settings. */
    public static ActivityController<AccountSecurityActivity> security(Consumer<Account> setUp) throws Exception {
        SettingActivityNew settings = open(mePage(setUp).get(), R.id.mv_setting, SettingActivityNew.class);
        click(settings.findViewById(R.id.tv_account_security));
        return followController(AccountSecurityActivity.class);
    }

    /** A finger drawn up over the view, far enough to pull a list for more. */
    public static void swipeUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        ShadowLooper.idleMainLooper();
    }

    private static long lastClick;

    /** Clicks the view and runs what the click posts. */
    public static void click(View view) {
        assertNotNull(view);
        // xUtils ignores an @Event click that comes within 300 ms of the one before, as a user's double tap.
        long wait = lastClick + 300 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Asks the screen for an SMS code, waits until the screen holds it and types what the stand-in texted. */
    public static void smsCode(Activity screen) throws Exception {
        SignInApi.lastSmsCode = null;
        Field held = screen.getClass().getDeclaredField("codeString");
        held.setAccessible(true);
        click(screen.findViewById(R.id.tv_getcode));
        waitUntil("the SMS code", () -> {
            try {
                return held.get(screen) != null && held.get(screen).equals(SignInApi.lastSmsCode);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        type(screen, R.id.et_code, SignInApi.lastSmsCode);
    }

    public static String latestToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The rows of the list, without its footers. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The texts the screen shows, one per line. */
    public static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
