/*
 * Tests the address form against the ApiServerRule's server. Each test opens a client's list
 * through CommonAddrListActivityTest.open and starts the form from the intent the list recorded.
 * It then saves and hands the form's result back to the list. Finally it checks both the visible
 * rows and the server's data. Intents pass through a parcel in each direction, so each side gets
 * copies of the extras.
 */
package rs.dhb.manager.common.addr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rs.dhb.me.activity.CommonMannerAddrActivityTest;
import com.rs.dhb.testing.ApiServerRule;
import com.rs.ipc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonAddrItemActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * The intent set by form(). saveAndReturn passes it back as the request in receiveResult, so
     * form() must run first.
     */
    private Intent started;

    /** The intent as the other activity gets it: Android parcels it on the way, so extras are copies. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading must start from position 0, or createFromParcel would begin after the written
        // data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Opens the form the list started, as Android would. */
    private CommonAddrItemActivity form(CommonAddrListActivity list) {
        // Each call takes the next recorded start-for-result from the shadow, so one click should
        // be followed by one form() call.
        started = shadowOf(list).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CommonAddrItemActivity.class, delivered(started)).setup().get();
    }

    /** Saves the form, waits for it to close and hands its result back to the list. */
    private void saveAndReturn(CommonAddrListActivity list, CommonAddrItemActivity form) {
        form.tvRight.performClick();
        // The result code and intent are read only once isFinishing is true.
        ApiServerRule.waitUntil(form::isFinishing);
        shadowOf(list).receiveResult(started, shadowOf(form).getResultCode(), delivered(shadowOf(form).getResultIntent()));
    }

    private static View row(CommonAddrListActivity list, int position) {
        ListView lv = list.idAddrListLv.getRefreshableView();
        // Children hold only attached rows, and header views take positions too. With one header
        // and first visible position 0, data row 1 is child 2. A row that is off screen gives
        // null.
        return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JSONArray addresses() {
        // The second client's addresses in the server's own data. Actions change this data, so it
        // shows what the saves wrote.
        return api.server.data.getJSONArray("clients").getJSONObject(1).getJSONArray("addresses");
    }

    @Test
    public void addWithAnEmptyNamePhoneOrCityShowsThatMessageAndSendsNothing() throws Exception {
        CommonAddrListActivity list = CommonAddrListActivityTest.open("1002", 2);
        list.btn_add.performClick();
        CommonAddrItemActivity form = form(list);
        form.idGsmcEt.setText("便利蜂 罗湖店");

        // Each click is refused with a toast naming the first required field still empty. Filling
        // one field moves the message to the next, so the order of the checks is part of the test.
        form.tvRight.performClick();
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        form.idXmEt.setText("黄磊");
        form.tvRight.performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        form.idSjhmEt.setText("13900000003");
        form.tvRight.performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // The sleep gives a request that should not be sent time to reach the server before
        // checking that the form stayed open and the server still holds 2 addresses.
        Thread.sleep(200);
        assertFalse(form.isFinishing());
        assertEquals(2, addresses().size());
    }

    @Test
    public void fullAddSavesAndTheListReloads() {
        CommonAddrListActivity list = CommonAddrListActivityTest.open("1002", 2);
        list.btn_add.performClick();
        CommonAddrItemActivity form = form(list);
        form.idGsmcEt.setText("便利蜂 科技园店");
        form.idXmEt.setText("黄磊");
        form.idSjhmEt.setText("13900000003");
        // This fills the form's address choice; its effect shows in the city_id asserted at the
        // end.
        CommonMannerAddrActivityTest.pickNanshan(form);

        saveAndReturn(list, form);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        ApiServerRule.waitUntil(() -> CommonAddrListActivityTest.consignees(list).size() == 3);
        // The new address comes first in both the list and the server's data, ahead of the two it
        // already had.
        assertEquals(Arrays.asList("便利蜂 科技园店", "便利蜂 南山店", "便利蜂 福田店"),
                CommonAddrListActivityTest.consignees(list));
        assertEquals("440305", addresses().getJSONObject(0).getString("city_id"));
    }

    @Test
    public void editingARowSavesAndReplacesItAndTheOthersAreNoLongerDefault() {
        CommonAddrListActivity list = CommonAddrListActivityTest.open("1002", 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_addr_default_tv).getVisibility());
        row(list, 1).performClick();
        CommonAddrItemActivity form = form(list);
        assertEquals("何欣", form.idXmEt.getText().toString());
        assertEquals("广东省 深圳市 福田区 华强北路 2 号", form.id_dz_et.getText().toString());

        form.idXmEt.setText("何欣然");
        // After this click and the save, both the default marker and is_default must move from row
        // 0 to row 1.
        form.idDefaultLl.performClick();
        saveAndReturn(list, form);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // row() reads the live child views rather than the adapter, so the looper is idled to let
        // the rows rebind.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("何欣然", text(row(list, 1), R.id.item_addr_contact_tv));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_addr_default_tv).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.item_addr_default_tv).getVisibility());
        assertEquals(Arrays.asList("F", "T"), Arrays.asList(addresses().getJSONObject(0).getString("is_default"),
                addresses().getJSONObject(1).getString("is_default")));
        assertEquals("何欣然", addresses().getJSONObject(1).getString("contact"));
    }

    @Test
    public void editingARowThatIsNotDefaultLeavesTheDefaultRow() {
        // Without the idDefaultLl click, row 0 keeps its default marker after row 1 is saved.
        CommonAddrListActivity list = CommonAddrListActivityTest.open("1002", 2);
        row(list, 1).performClick();
        CommonAddrItemActivity form = form(list);
        form.idXmEt.setText("何欣然");
        saveAndReturn(list, form);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("何欣然", text(row(list, 1), R.id.item_addr_contact_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_addr_default_tv).getVisibility());
    }
}
