/*
 * Tests the province, city and district picker that fills the address field of the address form.
 * Its steps are public static helpers so other tests can pick an address the same way. The form is
 * built with a client id and opens the picker through its address row. Each tap replaces the list
 * with the next level of areas. Every tap therefore idles the main looper before the next name is
 * looked up.
 */
package com.rs.dhb.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rs.dhb.manager.common.addr.CommonAddrItemActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonMannerAddrActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** Opens the picker from the form's address row and waits for the provinces. */
    public static CommonMannerAddrActivity openPicker(Activity form) {
        // Robolectric records started activities without launching them, so the picker is built by
        // hand from the intent the form recorded.
        form.findViewById(R.id.id_mreturn_order_addr_thdz_ll).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        CommonMannerAddrActivity picker = Robolectric.buildActivity(CommonMannerAddrActivity.class, intent).setup().get();
        // Province data arrives from the server after setup, so the list stays empty until then.
        ApiServerRule.waitUntil(() -> ((ListView) picker.findViewById(R.id.id_manner_area_lv)).getCount() > 0);
        return picker;
    }

    /** Taps the named area in the picker's list. */
    public static void tap(CommonMannerAddrActivity picker, String name) {
        ListView areas = picker.findViewById(R.id.id_manner_area_lv);
        for (int i = 0; i < areas.getCount(); i++) {
            // Items are matched by equality with the name, so the adapter's items must be the area
            // name strings.
            if (name.equals(areas.getItemAtPosition(i))) {
                // The position is passed as both the position and the id of the click.
                areas.performItemClick(null, i, i);
                // Idling lets the picker apply the tap before the next lookup reads the list.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing with the name makes a missing area obvious instead of silently tapping nothing.
        throw new AssertionError(name + " not listed");
    }

    /** Picks 广东省 深圳市 南山区 with a detail line and confirms. */
    public static void pickNanshan(Activity form) {
        CommonMannerAddrActivity picker = openPicker(form);
        tap(picker, "广东省");
        tap(picker, "深圳市");
        tap(picker, "南山区");
        ((EditText) picker.findViewById(R.id.id_manner_detail_et)).setText("科技园 1 号");
        // With a district chosen, tapping tvRight finishes the picker.
        picker.tvRight.performClick();
        assertTrue(picker.isFinishing());
        // Idling lets the form apply the picked address before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity form() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonAddrItemActivity.class)
                .putExtra("client_id", "1002");
        return Robolectric.buildActivity(CommonAddrItemActivity.class, intent).setup().get();
    }

    @Test
    public void pickerFillsTheFormAddress() {
        Activity form = form();
        pickNanshan(form);
        // The form's address joins the three area names and the detail line with single spaces.
        assertEquals("广东省 深圳市 南山区 科技园 1 号", ((TextView) form.findViewById(R.id.id_dz_et)).getText().toString());
    }

    @Test
    public void pickerWithoutADistrictAsksForTheAddressAndStaysOpen() {
        CommonMannerAddrActivity picker = openPicker(form());
        // The second level replaces the list at once. Confirming without a district shows a toast
        // and keeps the picker open.
        tap(picker, "上海市");
        assertEquals("上海市", ((TextView) picker.findViewById(R.id.id_manner_area_tv)).getText().toString());
        assertEquals("上海市辖区", ((ListView) picker.findViewById(R.id.id_manner_area_lv)).getItemAtPosition(0));
        picker.tvRight.performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}
