/*
 * Exercises the investment screens under Robolectric: the manage tab's paged product list,
 * pocket-change transfers, the product detail screen logged in and out, the full invest flow, and
 * a few custom views built by hand. Each test first sets fields on the Account found through Store
 * or on an InvestApi product. It then drives the UI and reads back both the screen and those
 * objects, so each amount is checked on both sides. Private helpers open a product detail from
 * intent extras, search nested fragment managers, walk up to an ancestor view, and fill the
 * payment and transfer dialogs.
 */
package com.evneno.shxt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evneno.shxt.activity.DibsActivity;
import com.evneno.shxt.activity.InvestmentActivity;
import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.ProductDetailActivityNew;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.activity.personal.ModifyTransactionActivity;
import com.evneno.shxt.activity.personal.RechargeActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.view.indicator.RefreshLoadLayout;
import com.evneno.shxt.develop.view.indicator.TabInfo;
import com.evneno.shxt.develop.view.indicator.ViewPagerAndIndicator;
import com.evneno.shxt.develop.view.indicator.ViewPagerAndIndicatorForScrollView;
import com.evneno.shxt.develop.view.indicator.WrapContentHeightViewPager;
import com.evneno.shxt.fragment.ManageFragment;
import com.evneno.shxt.fragment.index.InvestmentRecordFragment;
import com.evneno.shxt.fragment.index.ProScatterZoneFragment;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.view.ProgressBarView;
import com.evneno.stub.Account;
import com.evneno.stub.InvestApi;
import com.evneno.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.MD5;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvestTest extends ShxtTestCase {

    /** The invest tab: its two tabs, the product pages up to the last, the reload on return, a product opened. */
    @Test
    public void investTabPagesProductsAndOpensOne() throws Exception {
        // Switching to the manage tab brings up ManageFragment, whose indicator holds the two
        // tabs; clicking tab child 1 must move the pager to page 1.
        MainActivity main = launch();
        click(main.findViewById(R.id.rb_manage));
        ViewPagerAndIndicator indicator = fragment(main, ManageFragment.class).indicator;
        click(indicator.getIndicator().getChildAt(1));
        assertEquals(1, indicator.getViewPager().getCurrentItem());
        // Tab 0 is clicked first, so the next assertion shows that changeFragment(6) itself brings
        // the pager back to page 1.
        click(indicator.getIndicator().getChildAt(0));
        main.changeFragment(6);
        assertEquals(1, indicator.getViewPager().getCurrentItem());

        ProScatterZoneFragment scatter = fragment(main, ProScatterZoneFragment.class);
        ListView list = scatter.getView().findViewById(R.id.lv_pro_scatter);
        // Pages hold 10 rows: 10 at first, 20 after one pull for more, then 23, a last short page
        // of 3 rows.
        waitUntil("the first page", () -> rows(list) == 10);
        for (int rows : new int[]{20, 23}) {
            // ScrollView.scrollTo clamps to the bottom, so 100000 just means past any content
            // height; the pull on the RefreshLoadLayout then happens at the end of the list.
            findParent(list, android.widget.ScrollView.class).scrollTo(0, 100000);
            swipeUp(findParent(list, RefreshLoadLayout.class));
            waitUntil("page of " + rows, () -> rows(list) == rows);
        }
        // After the short page, the footer text saying there is nothing more must appear in the
        // view tree.
        assertTrue(texts(list.getRootView()).contains("没有更多了"));

        // Leaving for the index tab and coming back must drop the 23 rows back to a fresh first
        // page of 10.
        click(main.findViewById(R.id.rb_index));
        click(main.findViewById(R.id.rb_manage));
        waitUntil("the reload", () -> rows(list) == 10);

        // Row 1 is the second product, P1002; its intent must carry that pid and a true protype
        // extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), detail.getComponent().getClassName());
        assertEquals("P1002", detail.getStringExtra("pid"));
        assertTrue(detail.getBooleanExtra("protype", false));
    }

    /** Pocket change: the rate over the wave, then DibsActivity moving money in and out of the account. */
    @Test
    public void pocketChangeTransfersInAndOut() throws Exception {
        // Balances are in hundredths: 100000 is 1,000.00. The pay password is kept as MD5 applied
        // twice to the plain digits, the same form MeSecurityTest finds after a password is set.
        Account account = Store.byPhone(login());
        account.evaluationScore = "60";
        account.balance = 100000;
        account.payPass = MD5.md5(MD5.md5("123456"));
        MainActivity main = launch();
        click(main.findViewById(R.id.rb_manage));
        Fragment dibs = fragment(main, com.evneno.shxt.fragment.DibsFragment.class);
        TextView rate = dibs.getView().findViewById(R.id.tv_small_change_rate);
        // The rate arrives from a request, so the test waits for the text instead of asserting at
        // once; the same value must carry over into DibsActivity's tv_rate.
        waitUntil("the rate", () -> rate.getText().toString().equals("4.5"));
        click(dibs.getView().findViewById(R.id.bt_investment));
        DibsActivity activity = follow(DibsActivity.class);
        assertEquals("4.5", ((TextView) activity.findViewById(R.id.tv_rate)).getText().toString());
        TextView pocket = activity.findViewById(R.id.tv_current_balance);
        // The pocket starts at 0.00, and the transfers below are traced from there.
        waitUntil("the account", () -> pocket.getText().toString().equals("0.00"));

        // In 300 gives 300.00; out 100.5 gives 199.50. The account goes 1,000.00 - 300 + 100.50 =
        // 800.50, stored as 80050.
        transfer(activity, R.id.bt_in, "300", "123456");
        waitUntil("the transfer in", () -> pocket.getText().toString().equals("300.00"));
        transfer(activity, R.id.bt_out, "100.5", "123456");
        waitUntil("the transfer out", () -> pocket.getText().toString().equals("199.50"));
        assertEquals("800.50", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals(80050, account.balance);
        // Taking 500 out of a 199.50 pocket must be refused with the insufficient-change toast.
        transfer(activity, R.id.bt_out, "500", "123456");
        waitUntil("the refusal", () -> "零钱余额不足".equals(latestToast()));
        // Opening the transfer-in dialog again and pressing its recharge button must start
        // RechargeActivityNew instead.
        click(activity.findViewById(R.id.bt_in));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_recharge));
        assertEquals(RechargeActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Product detail: the header, the car explanation, the risk pictures, the records, the tab bars in step. */
    @Test
    public void productDetailShowsHeaderAndTabs() throws Exception {
        launch();
        // Opens P1002 as a car product (protype true) with status 2; the remaining amount is read
        // only once the product has loaded.
        ProductDetailActivityNew detail = detail("P1002", true, 2).get();
        TextView surplus = detail.findViewById(R.id.tv_surplus_format);
        waitUntil("the product", () -> surplus.getText().toString().equals("剩余可投30,000.00元"));
        String header = texts(detail.findViewById(R.id.scrollView));
        // The header must show the repayment method, the 3-month term with its label, and the car
        // type row.
        assertTrue(header, header.contains("按月付息") && header.contains("3个月\n项目周期") && header.contains("车型：轿车"));

        View top = detail.findViewById(R.id.topview);
        View middle = detail.findViewById(R.id.middleview);
        // The two radio tab bars, topview and middleview, must stay in step: checking a button in
        // either bar checks the matching one in the other.
        click(middle.findViewById(R.id.rb_risk));
        assertTrue(((android.widget.RadioButton) top.findViewById(R.id.rb_risk)).isChecked());
        // The risk tab lists 2 disclosure pictures; the records tab of this product shows the
        // empty-records text.
        waitUntil("the disclosures", () -> rows(detail.findViewById(R.id.lv_risk)) == 2);
        click(top.findViewById(R.id.rb_record));
        assertTrue(((android.widget.RadioButton) middle.findViewById(R.id.rb_record)).isChecked());
        waitUntil("the records", () -> texts(detail.findViewById(R.id.fl_layout)).contains("当前暂无投资记录"));

        // topview is hidden until the content is scrolled down; after scrolling to 5000 it must be
        // visible.
        assertEquals(View.GONE, top.getVisibility());
        detail.findViewById(R.id.scrollView).scrollTo(0, 5000);
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    /** Logged out: a closed product hides its records, an open one sends the investor to the login, one no longer
     *  listed leaves the screen empty. */
    @Test
    public void productOpenedWhileLoggedOut() throws Exception {
        launch();
        // P1021 with status 3 is closed: while logged out, its records tab shows the log-in notice
        // and the invest button is disabled.
        ProductDetailActivityNew closed = detail("P1021", false, 3).get();
        click(closed.findViewById(R.id.middleview).findViewById(R.id.rb_record));
        waitUntil("the records notice", () -> texts(closed.findViewById(R.id.fl_layout)).contains("登录后可查看"));
        assertFalse(closed.findViewById(R.id.bt_lnvestment).isEnabled());
        // P1001 with status 2 is open; pressing invest while logged out must lead to
        // LoginActivity.
        ProductDetailActivityNew open = detail("P1001", false, 2).get();
        waitUntil("the product", () -> texts(open.findViewById(R.id.scrollView)).contains("剩余可投"));
        click(open.findViewById(R.id.bt_lnvestment));
        follow(LoginActivity.class);
        // P0000 is not among the listed products; once the screen's requests settle, no
        // server-busy toast may have been shown.
        detail("P0000", false, 2);
        settle();
        assertFalse(ShadowToast.showedToast("服务器忙，请稍后再试"));
    }

    /** Invest: bank card and trade password first, then the amount's checks, the password's, and what follows
     *  (a closed product's records stay hidden from who did not invest in it). */
    @Test
    public void investFollowsBalanceProgressAndRecords() throws Exception {
        // The account holds 500000 hundredths, which is 5,000.00. Each invest press below is
        // expected to stop at the next missing step: first the card, then the trade password.
        String phone = login();
        Account account = Store.byPhone(phone);
        account.balance = 500000;
        // Logged in but not an investor, a closed product's records show the investors-only notice
        // rather than the log-in one.
        ProductDetailActivityNew closed = detail("P1021", false, 3).get();
        click(closed.findViewById(R.id.middleview).findViewById(R.id.rb_record));
        waitUntil("the records notice", () -> texts(closed.findViewById(R.id.fl_layout)).contains("投资记录仅对投资人公开"));
        ActivityController<ProductDetailActivityNew> controller = detail("P1004", false, 2);
        ProductDetailActivityNew detail = controller.get();
        waitUntil("the product", () -> texts(detail.findViewById(R.id.scrollView)).contains("剩余可投"));
        View invest = detail.findViewById(R.id.bt_lnvestment);
        click(invest);
        // With no card, invest opens a dialog whose next button leads to BindCardActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_next));
        follow(BindCardActivity.class);

        // Setting the card on the account is not enough on its own: refreshAccount reloads it into
        // preferences before invest is pressed again, which then asks for a trade password.
        account.bankName = "招商银行";
        account.bankTailNo = "1234";
        refreshAccount();
        click(invest);
        follow(ModifyTransactionActivity.class);

        // With the double-MD5 pay password in place and reloaded, invest finally opens
        // InvestmentActivity.
        account.payPass = MD5.md5(MD5.md5("123456"));
        refreshAccount();
        click(invest);
        InvestmentActivity investment = follow(InvestmentActivity.class);
        // The detail screen is paused and stopped as if covered, so restart().resume() below
        // replays a return to it.
        controller.pause().stop();
        waitUntil("the balance", () -> texts(investment.findViewById(R.id.tv_balance)).contains("5,000.00"));
        TextView amount = investment.findViewById(R.id.et_amount);
        // 50 is under the 100.00 minimum and 6000 is over the 5,000.00 balance; both are refused
        // with a toast on the button press.
        amount.setText("50");
        click(investment.findViewById(R.id.bt_invest));
        assertEquals("投资金额不能低于起投金额100.00元", latestToast());
        amount.setText("6000");
        click(investment.findViewById(R.id.bt_invest));
        assertEquals("账户余额不足，请先充值", latestToast());

        // A valid 1000 with a wrong password is refused. With the right password the screen
        // finishes, and 500000 - 100000 = 400000 must show both on the account and in the stored
        // balance preference.
        amount.setText("1000");
        pay(investment, "654321");
        waitUntil("the refusal", () -> "交易密码错误".equals(latestToast()));
        pay(investment, "123456");
        waitUntil("the investment", investment::isFinishing);
        assertEquals(400000, account.balance);
        assertEquals(400000, PreferencesUtil.getLong(Constants.Preferences.User, detail, "balance", 0));

        controller.restart().resume();
        click(detail.findViewById(R.id.middleview).findViewById(R.id.rb_record));
        // Masking keeps the first 3 characters and everything from index 7, so an 11-digit number
        // shows 3 digits, ****, and its last 4.
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        waitUntil("the record", () -> texts(detail.findViewById(R.id.fl_layout)).contains(masked));
        // A fresh detail screen of P1004 must show the progress: 1000 invested with 49,000.00 left
        // is 1000 of 50,000, which is 2%.
        ProductDetailActivityNew again = detail("P1004", false, 2).get();
        waitUntil("the progress", () -> texts(again.findViewById(R.id.scrollView)).contains("2%\n剩余可投49,000.00元"));
    }

    /** A product's records: a pull for more while offline ends, so that a pull once online loads again. */
    @Test
    public void recordsPullForMoreEndsOffline() throws Exception {
        launch();
        // One record is added to P1007 before the screen opens, so the records tab has a row to
        // show and a pull finds no further page.
        InvestApi.product("P1007").records.add(java.util.Map.of("nickName", "138****0007",
                "invertDate", "2024-01-02 10:00:00", "invertAmount", 10000));
        ProductDetailActivityNew detail = detail("P1007", false, 2).get();
        click(detail.findViewById(R.id.middleview).findViewById(R.id.rb_record));
        waitUntil("the record", () -> texts(detail.findViewById(R.id.fl_layout)).contains("138****0007"));
        View pull = fragment(detail, InvestmentRecordFragment.class).getView().findViewById(R.id.refresh_view);
        // Scrolls to the bottom before the pulls, so the swipe reaches the records list's end.
        detail.findViewById(R.id.scrollView).scrollTo(0, 100000);
        ConnectivityManager network = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the pull must end at once with the not-connected toast; the
        // original NetworkInfo is kept so it can be restored.
        shadowOf(network).setActiveNetworkInfo(null);
        swipeUp(pull);
        assertEquals("网络未连接", latestToast());
        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, a second pull must load again and reach the last-page toast, showing the
        // offline pull did not leave the list stuck loading.
        swipeUp(pull);
        waitUntil("the last page", () -> detail.getString(R.string.last_page).equals(latestToast()));
    }

    /** The invest screens' views built directly: the record panel asked of the scroll-view tabs, tabs set again,
     *  a page's height, the progress bar against its maximum. */
    @Test
    public void tabsPagerAndProgressBarFromPlainInput() throws Exception {
        // A bare FragmentActivity hosts the views, so they are tested without any app screen; the
        // attribute set turns on investmentRecord for the scroll-view tabs.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPagerAndIndicator tabs = new ViewPagerAndIndicatorForScrollView(screen,
                Robolectric.buildAttributeSet().addAttribute(R.attr.investmentRecord, "true").build());
        screen.setContentView(tabs);
        Fragment a = new Fragment(), b = new Fragment();
        // initShow is called twice on the same pager with the two tabs swapped; the second call
        // must go through and leave the pager on item 1.
        tabs.initShow(screen.getSupportFragmentManager(), Arrays.asList(new TabInfo(5, "甲", a), new TabInfo(6, "乙", b)));
        tabs.initShow(screen.getSupportFragmentManager(), Arrays.asList(new TabInfo(6, "乙", b), new TabInfo(5, "甲", a)));
        assertEquals(1, tabs.getViewPager().getCurrentItem());

        WrapContentHeightViewPager pager = new WrapContentHeightViewPager(screen);
        // Page heights are 100 + 200 * position: 100 for page 0 and 300 for page 1.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 2;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(screen);
                page.setMinimumHeight(100 + 200 * position);
                container.addView(page);
                return page;
            }
        });
        screen.setContentView(pager);
        // Runs 100 ms of posted main-looper work after setContentView, before the explicit
        // measure.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // A height spec of 0 means UNSPECIFIED with size 0, so the pager picks its own height; it
        // must take 100, the height of page 0, not the taller 300.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0);
        assertEquals(100, pager.getMeasuredHeight());

        ProgressBarView bar = new ProgressBarView(screen);
        // Progress 100 of a maximum of 200 is half, so on a 400-pixel-wide canvas the first drawn
        // circle must centre at x = 200, within 1.
        bar.setProgress(100, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        assertEquals(200, shadowOf(canvas).getDrawnCircle(0).centerX, 1);
    }

    /**
     * Builds and sets up ProductDetailActivityNew from the extras it reads: pid (also used as the
     * title), status and the protype car flag. It then delivers window focus as a shown window
     * would get it, and returns the controller so callers can pause, stop or restart the screen.
     */
    private static ActivityController<ProductDetailActivityNew> detail(String pid, boolean car, int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivityNew.class)
                .putExtra("pid", pid).putExtra("title", pid).putExtra("status", status).putExtra("protype", car);
        ActivityController<ProductDetailActivityNew> controller = Robolectric.buildActivity(ProductDetailActivityNew.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    /** The me tab fetches the account again, as after a change made elsewhere. */
    private static void refreshAccount() throws Exception {
        // Clearing bankname first means the wait ends only once the me tab has written it again;
        // the account must therefore have a bank name.
        MainActivity main = launch();
        PreferencesUtil.putString(Constants.Preferences.User, main, "bankname", "");
        click(main.findViewById(R.id.rb_my));
        waitUntil("the account", () -> !PreferencesUtil.getString(Constants.Preferences.User, main, "bankname", "").isEmpty());
    }

    /**
     * Presses invest, then types the password into the latest dialog and confirms; the amount must
     * already be in et_amount.
     */
    private static void pay(InvestmentActivity investment, String password) throws Exception {
        click(investment.findViewById(R.id.bt_invest));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_deal_pass)).setText(password);
        click(dialog.findViewById(R.id.btn_sure));
    }

    /**
     * Opens the in or out dialog with the given button, fills in the amount and pay password, and
     * presses next.
     */
    private static void transfer(Activity activity, int button, String amount, String password) throws Exception {
        click(activity.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_money)).setText(amount);
        ((TextView) dialog.findViewById(R.id.et_pwd)).setText(password);
        click(dialog.findViewById(R.id.bt_next));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Breadth-first search: each fragment's children are appended to the copy while the index
        // walks it, so every nesting depth is covered. The first match in that order is returned;
        // if none is found, the method ends in an AssertionError.
        java.util.List<Fragment> all = new java.util.ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T> T findParent(View view, Class<T> type) {
        // Starts at the view itself. The view or one of its ancestors must be of the given type,
        // since the loop has no other exit.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return (T) view;
    }
}
