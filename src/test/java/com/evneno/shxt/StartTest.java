/*
 * Robolectric tests that start the app and check three things: the home tabs, the update prompt,
 * and how a failed request is handled. Server behaviour is steered through StartApi's static
 * fields, which the @After method puts back afterwards. Activity launching, clicks and polling
 * come from the ShxtTestCase helpers.
 */
package com.evneno.shxt;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.utils.network.NetWorkListener;
import com.evneno.shxt.fragment.ManageFragment;
import com.evneno.shxt.fragment.index.IndexFragmentNew;
import com.evneno.shxt.utils.Manage;
import com.evneno.stub.StartApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

public class StartTest extends ShxtTestCase {

    /**
     * StartApi's fields are static and shared by every test, so a test that raises the version or
     * forces the upgrade must not leave that setting for the next launch.
     */
    @After
    public void restoreStandIn() {
        StartApi.version = "1";
        StartApi.mustUpgrade = "0";
    }

    /**
     * Finds the tab on screen by visibility: the first fragment in the manager's list that is not
     * hidden. Gives null when there are no fragments or all are hidden.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /** The launcher starts MainActivity on the home tab; the tab bar switches; "me" needs a login. */
    @Test
    public void launcherStartsMainAndTabsSwitch() throws Exception {
        MainActivity main = launch();
        assertEquals(IndexFragmentNew.class, shownTab(main));
        click(main.findViewById(R.id.rb_manage));
        assertEquals(ManageFragment.class, shownTab(main));
        click(main.findViewById(R.id.rb_index));
        assertEquals(IndexFragmentNew.class, shownTab(main));
        // The "me" tab opens LoginActivity, and the next line checks that the home tab stays shown
        // rather than switching.
        open(main, R.id.rb_my, LoginActivity.class);
        assertEquals(IndexFragmentNew.class, shownTab(main));
    }

    /** A version above versionCode offers the update, with a cancel button unless the update is forced. */
    @Test
    public void newerVersionOffersTheUpdateForcedHidesCancel() throws Exception {
        StartApi.version = "2";
        launch();
        // The dialog is not there yet when launch returns, so the test polls for it.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View cancel = dialog.findViewById(R.id.dialog_payback_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(cancel);
        assertFalse(dialog.isShowing());
        StartApi.mustUpgrade = "1";
        launch();
        // The first dialog stays the latest until the second launch shows its own, so the wait
        // compares against it.
        waitUntil("the forced update dialog", () -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_payback_cancel).getVisibility());
    }

    /** A request that cannot be built (a parameter without a value): its dialog closes and its listener hears. */
    @Test
    public void unbuiltRequestClosesItsDialog() throws Exception {
        MainActivity main = launch();
        Map<String, Object> data = new HashMap<>();
        data.put("pid", null);
        // A one-element array, so that the anonymous listener can store what it hears.
        Throwable[] heard = new Throwable[1];
        Manage.getNetWorkUtil().post(main, InterfaceDefinition.ISingleInvestRecord.PATH, data, false, new NetWorkListener() {
            @Override
            public void onThrowable(Throwable e) {
                heard[0] = e;
            }
        });
        // Both checks run straight after post, with no wait, so the dialog must be closed and the
        // listener called before post returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(heard[0]);
    }
}
