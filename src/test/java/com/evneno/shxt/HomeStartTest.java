package com.evneno.shxt;

import android.app.Dialog;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.WebviewActivity;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.utils.DateUtil;
import com.evneno.stub.HomeApi;
import com.evneno.stub.StartApi;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeStartTest extends ShxtTestCase {
    private static final String FAILED = "很抱歉，APP下载失败，请检查网络或重新下载";
    private static final Path APK = HomeApi.apk;

    @After
    public void restoreStandIn() {
        StartApi.adSwitch = "OFF";
        StartApi.version = "1";
        HomeApi.apk = APK;
    }

    /** The ad pop-up shows its picture once a day, and a tap opens its page. */
    @Test
    public void adShowsOnceADayAndOpensItsPage() throws Exception {
        StartApi.adSwitch = "ON";
        launch();
        waitUntil("the ad", () -> ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals(DateUtil.getDate("dd"), user("datenumber"));
        SimpleDraweeView image = ad.findViewById(R.id.iv_advertisement);
        assertTrue(image.getController().toString().contains("uri=" + InterfaceDefinition.BASE_URL_TT + "/image/ad.png"));
        click(image);
        assertFalse(ad.isShowing());
        WebviewActivity web = follow(WebviewActivity.class);
        assertEquals(InterfaceDefinition.BASE_URL_TT + "/page/ad",
                shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
        launch();
        settle();
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }

    /** With the switch off no pop-up shows and the day is not stored. */
    @Test
    public void adSwitchedOffShowsNothing() throws Exception {
        launch();
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", user("datenumber"));
    }

    /** The update: the dialog, the download into app.apk with its progress, then the archive's signature check. */
    @Test
    public void updateDownloadsTheAppAndChecksItsSignature() throws Exception {
        SeekBar bar = download();
        assertEquals(100, bar.getProgress());
        assertArrayEquals(Files.readAllBytes(APK),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "app.apk").toPath()));
        // Robolectric's package manager reads no archive signature, so the app's own check refuses the archive.
        assertEquals(FAILED, latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A download that fails closes the progress dialog and says so. */
    @Test
    public void failedDownloadClosesTheProgress() throws Exception {
        HomeApi.apk = Paths.get("target", "none.apk");
        download();
        assertEquals(FAILED, latestToast());
    }

    /** Offers version 99, downloads it from the update dialog and waits until the progress dialog closes. */
    private static SeekBar download() throws Exception {
        StartApi.version = "99";
        MainActivity main = launch();
        waitUntil("the update dialog", () -> main.updateDialog != null);
        click(main.updateDialog.findViewById(R.id.dialog_payback_back));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil("the download", () -> !progress.isShowing());
        return progress.findViewById(R.id.dialog_seekbar);
    }
}
