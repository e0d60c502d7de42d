/*
 * Checks the bottom tabs of HomeActivity: which fragment is visible or hidden after each tap, the
 * title and the selected state, the scanner intent from the scan button, that the web tab's views
 * fill the page area, and that recreating the activity restores the selected tab's page only once.
 * After each tap the main looper is idled, so the work posted by the click, such as the fragment
 * change, runs before state is read.
 */
package com.rs.dhb.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rs.dhb.base.app.AppContext;
import com.rs.dhb.home.fragment.HomeFragment;
import com.rs.dhb.shoppingcar.fragment.CartFragment;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void tabsSwitchThePageShownAndTheScanButtonOpensTheScanner() {
        AppContext.skey = "k1";
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab bar has four tabs; tab 1 is the web page and tab 3 the cart.
        assertEquals(4, activity.tabBarLayout.getChildCount());
        assertEquals("首页", activity.nav_title.getText().toString());
        // The home page is the fragment placed in the container view named layout.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(activity.layout.getId());
        assertTrue(home.isVisible());

        activity.tabBarLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商城", activity.nav_title.getText().toString());
        assertTrue(activity.tabBarLayout.getChildAt(1).isSelected());
        assertTrue(home.isHidden());
        H5HomeFragment h5 = null;
        // Leaves h5 set to the last H5HomeFragment in the list.
        for (Object page : activity.getSupportFragmentManager().getFragments()) {
            h5 = page instanceof H5HomeFragment ? (H5HomeFragment) page : h5;
        }
        assertTrue(h5.isVisible());

        activity.tabBarLayout.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isVisible());
        assertTrue(h5.isHidden());
        assertFalse(activity.tabBarLayout.getChildAt(1).isSelected());

        activity.scanbtn.performClick();
        // The scan button starts the scanner by class name.
        assertEquals("com.rs.dhb.goods.activity.ScanNewActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webHomeTabFillsThePageArea() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.tabBarLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Makes web_view and then failed_layout visible, and after layout each must match the
        // container's size. The height is also checked to be positive, so two zero sizes cannot
        // pass.
        for (int id : new int[]{R.id.web_view, R.id.failed_layout}) {
            View view = activity.findViewById(id);
            view.setVisibility(View.VISIBLE);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.layout.getHeight() > 0);
            assertEquals(activity.layout.getWidth(), view.getWidth());
            assertEquals(activity.layout.getHeight(), view.getHeight());
        }
    }

    @Test
    public void recreatedHomeShowsOnlyTheSelectedTabsPageOnce() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Selects the cart tab before recreating, so the restored state holds a tab other than the
        // first.
        controller.get().tabBarLayout.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity activity = controller.recreate().get();
        // The newest dialog after recreation is the loading dialog, and fragments are counted only
        // once it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        ApiServerRule.waitUntil(() -> !loading.isShowing());
        List<Fragment> visible = new ArrayList<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                visible.add(page);
            }
        }
        // Two fragments remain and only the cart page is visible, so recreation did not add a
        // second copy of the selected page.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(1, visible.size());
        assertTrue(visible.get(0) instanceof CartFragment);
        assertTrue(activity.tabBarLayout.getChildAt(3).isSelected());
        // Destroyed here because this test's controller has no @After to tear it down.
        controller.destroy();
    }
}
