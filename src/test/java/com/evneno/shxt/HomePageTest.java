/*
 * Checks the home tab against fixed server data: banners, notices, the new-investor product and
 * the product list. Each tap is checked by the intent it starts and the screen it opens. Tests
 * that change the shared InvestApi or HomeApi data restore it in finally blocks, so later tests
 * see the original. loadedHome launches MainActivity and waits until the banner pager, the notice
 * list and the product list all have adapters.
 */
package com.evneno.shxt;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.NoticeDetailActivity;
import com.evneno.shxt.activity.index.ProductDetailActivityNew;
import com.evneno.shxt.activity.index.WebviewActivity;
import com.evneno.shxt.custom.BannerView;
import com.evneno.shxt.entity.BannerPicEntity;
import com.evneno.shxt.entity.NoticeEntity;
import com.evneno.shxt.view.BannerViewPager;
import com.evneno.stub.HomeApi;
import com.evneno.stub.InvestApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends ShxtTestCase {

    /** The home tab: banners, notices, the new-investor product and the product list, each opening its screen. */
    @Test
    public void homeShowsTheStandInsContentAndOpensIt() throws Exception {
        View home = loadedHome();
        BannerViewPager banner = home.findViewById(R.id.vp_banner);
        // The pager's adapter reports five pages while the indicator row has three dots.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.ll_point)).getChildCount());
        click(banner.getChildAt(0));
        // peek leaves the intent queued, unlike getNextStartedActivity further down, which removes
        // it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("BannerEntity", intent.getStringExtra("flag"));
        BannerPicEntity clicked = (BannerPicEntity) intent.getSerializableExtra("banner");
        // The link is read before following the intent, so the web screen's loaded URL can be
        // compared with it.
        String link = clicked.getLinkUrl();
        WebviewActivity web = follow(WebviewActivity.class);
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadedUrl());

        ListView notices = home.findViewById(R.id.lv_notice);
        // Notices are listed newest first, with issue 4 above issue 3.
        assertTrue(texts(notices).startsWith("平台公告第4期\n2024-04-15\n平台公告第3期"));
        notices.performItemClick(notices.getChildAt(0), 0, 0);
        intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("NoticeEntity", intent.getStringExtra("flag"));
        assertEquals("4", ((NoticeEntity) intent.getSerializableExtra("notice")).getId());
        WebView detail = follow(NoticeDetailActivity.class).findViewById(R.id.wv_content);
        // The detail text arrives after the screen opens, so the test waits for the loaded data.
        waitUntil("the notice text", () -> shadowOf(detail).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("第4期运营报告已发布"));

        ListView news = home.findViewById(R.id.lv_new);
        ListView products = home.findViewById(R.id.lv_pro);
        assertEquals(1, news.getCount());
        assertTrue(texts(news).startsWith("新手专享标-预期年化"));
        assertEquals(3, products.getCount());
        InvestApi.Product first = InvestApi.product("P1001");
        assertTrue(texts(products).startsWith(first.title + "\n"));
        news.performItemClick(news.getChildAt(0), 0, 0);
        // getNextStartedActivity takes this intent off the queue, so the next read sees the intent
        // from the product tap.
        assertEquals("NEW_INVESTOR", InvestApi.product(shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("pid")).proType);
        products.performItemClick(products.getChildAt(0), 0, 0);
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.pid, intent.getStringExtra("pid"));
        assertEquals(first.title, intent.getStringExtra("title"));
        assertEquals(2, intent.getIntExtra("status", 0));
        assertTrue(intent.hasExtra("protype"));

        // With one item the pager holds one child; with two items it holds three after a short
        // idle.
        banner.setData(home.findViewById(R.id.ll_point), Collections.singletonList(clicked));
        assertEquals(1, banner.getChildCount());
        banner.setData(home.findViewById(R.id.ll_point), Arrays.asList(clicked, clicked));
        // The idle gives posted work time to rebuild the pages.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(3, banner.getChildCount());
        ((ViewGroup) banner.getParent()).removeView(banner);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
    }

    /** The banner view: titles switched before and after its data, new data, then taken off the screen. */
    @Test
    public void bannerViewShowsItsLatestDataAndStopsOffScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(screen);
        banner.setShowTitle(false);
        screen.setContentView(banner);
        // Data set while titles are hidden must show no text at all.
        banner.setData(Arrays.asList("甲", "乙"), null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("", texts(banner));
        // Turning titles on after the data is set must show them without new data.
        banner.setShowTitle(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(texts(banner).contains("甲"));
        banner.setData(Arrays.asList("丙", "丁"), null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String shown = texts(banner);
        // The new data must replace the old titles entirely.
        assertTrue(shown, shown.contains("丙") && !shown.contains("甲") && !shown.contains("乙"));

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ((ViewGroup) banner.getParent()).removeView(banner);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A new-investor product of 9.8%: its title shows 7.8% and the 2% on top. */
    @Test
    public void newInvestorRateShowsItsDigits() throws Exception {
        InvestApi.Product product = InvestApi.product("P1005");
        String kept = product.actualRate;
        // A rate of 9.8 must show as 7.8% plus 2%, with the two percent split off from the actual
        // rate.
        product.actualRate = "9.8";
        try {
            assertTrue(texts(loadedHome().findViewById(R.id.lv_new)).startsWith("新手专享标-预期年化7.8%+2%,"));
        } finally {
            product.actualRate = kept;
        }
    }

    /** A notice withdrawn after the list was shown: the detail screen stays empty. */
    @Test
    public void withdrawnNoticeLoadsNothing() throws Exception {
        ListView notices = loadedHome().findViewById(R.id.lv_notice);
        // Notice 4 is removed only after the list shows it, so the tap targets a notice the server
        // no longer has. The finally block puts it back.
        Map<String, Object> kept = HomeApi.NOTICES.remove("4");
        try {
            notices.performItemClick(notices.getChildAt(0), 0, 0);
            WebView detail = follow(NoticeDetailActivity.class).findViewById(R.id.wv_content);
            settle();
            // settle lets the detail screen finish its work before the check that no data was
            // loaded.
            assertNull(shadowOf(detail).getLastLoadDataWithBaseURL());
        } finally {
            HomeApi.NOTICES.put("4", kept);
        }
    }

    private static View loadedHome() throws Exception {
        MainActivity main = launch();
        // The home page is MainActivity's index fragment.
        View home = main.mIndexFragment.getView();
        waitUntil("the home page", () -> ((BannerViewPager) home.findViewById(R.id.vp_banner)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.lv_notice)).getAdapter() != null
                && ((ListView) home.findViewById(R.id.lv_pro)).getAdapter() != null);
        return home;
    }
}
