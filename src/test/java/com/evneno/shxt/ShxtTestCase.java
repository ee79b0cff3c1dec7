package com.evneno.shxt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evneno.shxt.utils.XutilsNetWorkUtil;
import com.evneno.stub.StubServer;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Registers a fresh phone (password "abc123") on the stand-in, logs in with it as a user does (launcher, the
     *  "me" tab, LoginActivity) and returns the phone; the activities started on the way are dropped. */
    public static String login() throws Exception {
        String phone = "139" + (10000000 + new java.util.Random().nextInt(90000000));
        com.evneno.stub.Store.create(phone, com.evneno.shxt.activity.LoginActivity.hash("abc123"));
        click(launch().findViewById(R.id.rb_my));
        Activity login = follow(com.evneno.shxt.activity.LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText("abc123");
        click(login.findViewById(R.id.bt_login));
        waitUntil("the login", () -> !com.evneno.shxt.utils.PreferencesUtil.getString(
                com.evneno.shxt.constants.Constants.Preferences.User, login, "access_token", "").isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return phone;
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

    public static String latestToast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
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
