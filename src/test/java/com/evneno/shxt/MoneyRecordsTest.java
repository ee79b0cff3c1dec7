/*
 * Tests the money record screens reached from the "me" tab against accounts set up through
 * MoneyApi. These are coupons in usable and expired tabs with paging, payment details with pending
 * and received repayments, and the planner screen with its award and commissions. The list
 * fragments are driven by calling onLoad and onRefresh directly. Offline cases are made by
 * clearing the shadow ConnectivityManager's active network. One test builds a RefreshLoadLayout
 * and calls DateUtils without any server.
 */
package com.evneno.shxt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.CommissionFormulaActivity;
import com.evneno.shxt.activity.personal.CouponActivity;
import com.evneno.shxt.activity.personal.FinancialOpenActivity;
import com.evneno.shxt.activity.personal.FinancialPlannerActivity;
import com.evneno.shxt.activity.personal.PaymentDetailsActivity;
import com.evneno.shxt.develop.base.BaseRefreshLoadFragment;
import com.evneno.shxt.develop.view.indicator.RefreshLoadLayout;
import com.evneno.shxt.view.calendar.utils.DateUtils;
import com.evneno.stub.MoneyApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyRecordsTest extends ShxtTestCase {

    /**
     * Counts the rows of the list with that id inside the fragment's view, footers excluded,
     * through the base class's rows.
     */
    private static int rows(Fragment tab, int list) {
        return rows((ListView) tab.getView().findViewById(list));
    }

    @Test
    public void couponsUsableAndExpiredPageByPage() throws Exception {
        // Eleven cash coupons fill one page of ten and put one more row on the next page.
        MainActivity main = mePage(a -> {
            for (int i = 0; i < 11; i++) {
                MoneyApi.giveCoupon(a, "cashDeduct", 5000, 10);
            }
            // The interest coupon is given -1 where the others get 10 and loses its periodType;
            // the test finds it in the expired tab, with the scope text for all products.
            MoneyApi.giveCoupon(a, "increaseInterest", 1.5, -1).remove("periodType");
        }).get();
        CouponActivity coupons = open(main, R.id.mv_coupon, CouponActivity.class);
        List<Fragment> tabs = coupons.getSupportFragmentManager().getFragments();
        waitUntil("a page of usable coupons", () -> rows(tabs.get(0), R.id.lv_useable) == 10);
        ((BaseRefreshLoadFragment) tabs.get(0)).onLoad();
        // The direct onLoad call asks for the next page, which adds the eleventh coupon.
        waitUntil("the next page", () -> rows(tabs.get(0), R.id.lv_useable) == 11);
        assertTrue(shown(coupons).contains("现金券X1"));

        click(coupons.findViewById(R.id.rb_invalid));
        waitUntil("the expired coupon", () -> shown(coupons).contains("加息券X1"));
        assertEquals(1, rows(tabs.get(1), R.id.lv_invalid));
        assertTrue(shown(coupons).contains("适用范围：全部产品\n"));
        // Choosing the expired tab hides the usable fragment rather than removing it.
        assertTrue(tabs.get(0).isHidden());
    }

    /** No coupons: the empty note; a refresh while offline ends its spinner. */
    @Test
    public void noCouponsShowsTheEmptyNote() throws Exception {
        MainActivity main = mePage(a -> { }).get();
        CouponActivity coupons = open(main, R.id.mv_coupon, CouponActivity.class);
        Fragment usable = coupons.getSupportFragmentManager().getFragments().get(0);
        View empty = usable.getView().findViewById(R.id.tv_null);
        waitUntil("the empty note", () -> empty.getVisibility() == View.VISIBLE);

        View refresh = usable.getView().findViewById(R.id.lv_useable);
        // Walks up from the list to the RefreshLoadLayout that wraps it.
        while (!(refresh instanceof RefreshLoadLayout)) {
            refresh = (View) refresh.getParent();
        }
        // With no active network the refresh fails locally, and it must still clear the spinner
        // that is set next.
        shadowOf((ConnectivityManager) coupons.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((RefreshLoadLayout) refresh).setRefreshing(true);
        ((BaseRefreshLoadFragment) usable).onRefresh();
        assertEquals("网络未连接", latestToast());
        assertFalse(((RefreshLoadLayout) refresh).isRefreshing());
    }

    @Test
    public void paymentDetailsListPendingAndReceivedRepayments() throws Exception {
        // The stub account gets repayments that show as two pending rows and one received row, as
        // the wait below checks.
        MainActivity main = mePage(a -> MoneyApi.repayments(a, "稳盈一号", 100000, 500, 3, 1)).get();
        PaymentDetailsActivity payments = open(main, R.id.mv_payment, PaymentDetailsActivity.class);
        List<Fragment> tabs = payments.getSupportFragmentManager().getFragments();
        waitUntil("both tabs", () -> tabs.size() == 2
                && rows(tabs.get(0), R.id.lv_collecting) == 2 && rows(tabs.get(1), R.id.lv_collecting) == 1);
        // Marking every repayment received on the stub and then refreshing leaves the pending tab
        // empty.
        MoneyApi.receiveRepayments(account());
        ((BaseRefreshLoadFragment) tabs.get(0)).onRefresh();
        View empty = tabs.get(0).getView().findViewById(R.id.tv_null);
        waitUntil("no pending repayment", () -> empty.getVisibility() == View.VISIBLE);
    }

    /** A record list's layout told twice that the last page came, and the first weekday of a month. */
    @Test
    public void endMarkerShownOnceAndMonthsStartOnTheirFirstDay() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLoadLayout layout = new RefreshLoadLayout(screen);
        ListView list = new ListView(screen);
        layout.addView(list);
        screen.setContentView(layout);
        // Runs the main looper for 100 ms so that what setContentView posted has run before
        // setLast is called.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        layout.setLast(true);
        layout.setLast(true);
        // Two setLast(true) calls leave a single footer, so the end marker is added only once.
        assertEquals(1, list.getFooterViewsCount());
        // The month is passed as Calendar's zero-based month field, and the result is compared
        // with Calendar's weekday constant.
        assertEquals(Calendar.FRIDAY, DateUtils.getFirstDayWeek(2024, Calendar.MARCH));
    }

    @Test
    public void plannerOpensShowsAwardsAndTransfersThemOut() throws Exception {
        // The amounts are in cents: the invested 1000000 shows as 10,000.00 and the 2000 award as
        // 20.00.
        MainActivity main = mePage(a -> MoneyApi.referralInvest(a, 1000000, 2000)).get();
        FinancialOpenActivity opening = open(main, R.id.mv_planner, FinancialOpenActivity.class);
        click(opening.findViewById(R.id.bt_financial_open));
        // Confirming the dialog opens the planner account; the opening screen then closes and
        // starts the planner screen that follow takes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive));
        waitUntil("the planner account", opening::isFinishing);
        assertEquals("true", user("is_open_planner"));

        FinancialPlannerActivity planner = follow(FinancialPlannerActivity.class);
        TextView award = planner.findViewById(R.id.tv_turnout_money);
        waitUntil("the award", () -> "20.00".equals(award.getText().toString()));
        assertTrue(shown(planner).contains("10,000.00"));
        ListView commissions = planner.findViewById(R.id.content_view);
        waitUntil("the commission", () -> commissions.getAdapter() != null && commissions.getAdapter().getCount() == 1);
        // With a single commission, asking for more brings the last-page toast.
        planner.onLoadMore(planner.findViewById(R.id.refresh_view));
        waitUntil("the last page", () -> planner.getString(R.string.last_page).equals(latestToast()));

        click(planner.findViewById(R.id.tv_turnout_balance));
        // Transferring moves the 2000 award into the empty balance, so the award shows 0.00 and
        // the balance becomes 2000.
        waitUntil("the transfer", () -> "0.00".equals(award.getText().toString()));
        assertEquals(2000, account().balance);
        // The formula screen is built directly rather than reached by a click.
        assertTrue(shown(Robolectric.buildActivity(CommissionFormulaActivity.class).setup().get()).contains("佣金公式"));
    }

    /** A planner with no records sees the empty list; with one, a pull for more while offline fails and can be
     *  pulled again. */
    @Test
    public void plannerWithoutRecordsAndOffline() throws Exception {
        // A planner account with no records: the load-more footer is hidden.
        MainActivity main = mePage(a -> a.isOpenPlanner = true).get();
        FinancialPlannerActivity none = open(main, R.id.mv_planner, FinancialPlannerActivity.class);
        waitUntil("no records", () -> none.findViewById(R.id.loadmore_view).getVisibility() == View.GONE);

        // A commission is added on the stub afterwards, and a new planner screen is opened to show
        // it.
        MoneyApi.referralInvest(account(), 1000000, 2000);
        FinancialPlannerActivity planner = open(main, R.id.mv_planner, FinancialPlannerActivity.class);
        waitUntil("the commission", () -> rows((ListView) planner.findViewById(R.id.content_view)) == 1);
        shadowOf((ConnectivityManager) planner.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The toast count from before the swipes shows that each offline swipe toasts, so a failed
        // pull can be made again.
        int toasts = ShadowToast.shownToastCount();
        swipeUp(planner.findViewById(R.id.refresh_view));
        swipeUp(planner.findViewById(R.id.refresh_view));
        assertEquals("网络未连接", latestToast());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
