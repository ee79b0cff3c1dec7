/*
 * Tests WebviewActivity's JavaScript bridge by calling its methods as a page would; the bridge is
 * fetched from the WebView under the name android. One test reaches the questionnaire through the
 * risk dialog of the invest tab, and the others open the page the way the ad pop-up does. Calls
 * that show UI go through fromPage, which runs them on a separate thread and rethrows any failure
 * before idling the main looper. loaded replays the client's page-start and page-finish callbacks,
 * so the activity sees which URL is shown.
 */
package com.evneno.shxt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.WebviewActivity;
import com.evneno.shxt.activity.personal.RegisterActivityNew;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.networking.ServerUrlConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeWebTest extends ShxtTestCase {

    /** A logged-in user without a risk evaluation who taps a product of the invest tab gets the risk dialog, whose
     *  button opens the questionnaire page; what the page asks of the app through its bridge (the token only while
     *  a page of the app's server is shown). */
    @Test
    public void questionnaireTalksToTheAppThroughItsBridge() throws Exception {
        // Logging in first lets the product tap reach the risk-evaluation check.
        login();
        MainActivity main = launch();
        click(main.findViewById(R.id.rb_manage));
        main.changeFragment(6);
        ListView list = main.findViewById(R.id.lv_pro_scatter);
        waitUntil("the products", () -> rows(list) > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payback_back));
        WebviewActivity web = follow(WebviewActivity.class);
        assertEquals(ServerUrlConstants.InvestigationUrl, shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());
        WebviewActivity.JavaScriptInterface js = bridge(web);
        // The token is returned only while the shown page is the questionnaire URL; any other page
        // gets an empty string.
        loaded(web, ServerUrlConstants.InvestigationUrl);
        assertEquals(account().token, js.back());
        loaded(web, "https://www.example.com/");
        assertEquals("", js.back());
        assertEquals("android", js.equipmentType());
        js.toastShow("风险评估问卷");
        assertEquals("风险评估问卷", latestToast());
        // dialogShow builds UI, so it runs from the bridge thread, as a page's script would call
        // it.
        fromPage(() -> js.dialogShow("风险评估问卷规则"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("风险评估问卷规则\n确定"));
        click(dialog.findViewById(R.id.bt_next));
        assertFalse(dialog.isShowing());
        Class<?>[] screens = {LoginActivity.class, RegisterActivityNew.class, MainActivity.class};
        // Types 1 to 3 open login, registration and the main screen; only the main screen gets
        // page 6.
        for (int type = 1; type <= 3; type++) {
            js.JumpActivity("{\"type\":" + type + "}");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[type - 1].getName(), intent.getComponent().getClassName());
            assertEquals(type == 3 ? 6 : 0, intent.getIntExtra("page", 0));
        }
        // Type 4 while logged in opens the main screen with the Me tab checked.
        js.JumpActivity("{\"type\":4}");
        assertTrue(((RadioButton) follow(MainActivity.class).findViewById(R.id.rb_my)).isChecked());
    }

    /** "Me" asked for by a page while logged out opens the login screen. */
    @Test
    public void pageAskingForMeWhileLoggedOutOpensLogin() throws Exception {
        bridge(adPage(ServerUrlConstants.InvestigationUrl)).JumpActivity("{\"type\":4}");
        // When logged out, type 4 opens login and passes page 4 along.
        assertEquals(4, follow(LoginActivity.class).getIntent().getIntExtra("page", 0));
    }

    /** A page's share request: the share panel, then WeChat gets the page's link, title and text; 取消 closes the panel. */
    @Test
    public void pageSharesItselfToWeChat() throws Exception {
        String url = InterfaceDefinition.BASE_URL_TT + "/page/ad";
        WebviewActivity.JavaScriptInterface js = bridge(adPage(url));
        // Type 5 carries the link, title and subtitle to share.
        String share = "{\"type\":5,\"link\":\"" + url + "\",\"title\":\"新人活动\",\"subtitle\":\"邀您来看看\"}";
        fromPage(() -> js.JumpActivity(share));
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // Each share row is paired with its WeChat scene: the chat row sends to a session, the
        // other row to the timeline.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        int[] rows = {R.id.rl_share_wechat, R.id.rl_share_pengyouquan};
        for (int i = 0; i < 2; i++) {
            click(panel.getContentView().findViewById(rows[i]));
            SendMessageToWX.Req req = IWXAPI.getLastReq();
            assertEquals(scenes[i], req.scene);
            assertEquals(url, req.message.mediaObject.webpageUrl);
            assertEquals("新人活动", req.message.title);
            assertEquals("邀您来看看", req.message.description);
            // The message must carry a thumbnail image.
            assertTrue(req.message.thumbData.length > 0);
        }
        // A second request reopens the panel so that 取消 can be checked.
        fromPage(() -> js.JumpActivity(share));
        assertTrue(panel.isShowing());
        click(panel.getContentView().findViewById(R.id.tv_cancel));
        assertFalse(panel.isShowing());
    }

    /** WebviewActivity as the ad pop-up starts it. */
    private static WebviewActivity adPage(String url) {
        // The ad pop-up passes a title and passes the URL under httpurl.
        return Robolectric.buildActivity(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WebviewActivity.class).putExtra("title", "活动").putExtra("httpurl", url)).setup().get();
    }

    /** The WebView tells its client that the page at the url has loaded. */
    private static void loaded(Activity web, String url) {
        WebView view = web.findViewById(R.id.wv_content);
        // Start comes before finish, in the order a real page load reports them.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    /** Calls the bridge as the page's script does: on the WebView's bridge thread, where a failure ends the app. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // A one-slot array carries the exception out of the thread's handler.
        Throwable[] thrown = {null};
        Thread bridge = new Thread(call);
        bridge.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        bridge.start();
        // join waits for the call to end and also makes the handler's write visible here.
        bridge.join();
        if (thrown[0] != null) {
            // Without the rethrow, a bridge failure would only end its thread and the test would
            // still pass.
            throw new AssertionError("the bridge call failed", thrown[0]);
        }
        // Idling runs whatever the call posted to the main thread before the test checks the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    private static WebviewActivity.JavaScriptInterface bridge(Activity web) {
        return (WebviewActivity.JavaScriptInterface) shadowOf((WebView) web.findViewById(R.id.wv_content))
                .getJavascriptInterface("android");
    }
}
