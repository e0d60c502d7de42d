/*
 * Tests the address list's paging, search and pull-to-refresh against the ApiServerRule's server.
 * The open and consignees helpers are shared with CommonAddrItemActivityTest. consignees reads the
 * adapter, so it sees loaded rows whether or not they are on screen. Tests change the server's
 * data between steps, so a new request can be told apart from rows already loaded.
 */
package rs.dhb.manager.common.addr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.me.bean.AddressModel;
import com.rs.dhb.testing.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAddrListActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /** Opens a client's list as MHomeActivity does and waits for its first page. */
    static CommonAddrListActivity open(String clientId, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonAddrListActivity.class)
                .putExtra(CommonAddrListActivity.EXTRA_CLIENT_ID, clientId);
        CommonAddrListActivity list = Robolectric.buildActivity(CommonAddrListActivity.class, intent).setup().get();
        ApiServerRule.waitUntil(() -> consignees(list).size() == rows);
        return list;
    }

    /** The consignees of the rows the list holds. */
    static List<String> consignees(CommonAddrListActivity list) {
        ListView lv = list.idAddrListLv.getRefreshableView();
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        // Header and footer views are adapter entries, so the loop skips them. With one header, 10
        // addresses and one footer, the adapter holds 12 entries and i runs from 1 to 10.
        for (int i = lv.getHeaderViewsCount(); i < adapter.getCount() - lv.getFooterViewsCount(); i++) {
            rows.add(((AddressModel) adapter.getItem(i)).getConsignee());
        }
        return rows;
    }

    /** Scrolls to the last row and lets the list come to rest there. */
    private static void scrollToEnd(CommonAddrListActivity list) {
        ListView lv = list.idAddrListLv.getRefreshableView();
        // Selects the last data row, the one before the footers. After layout,
        // onScrollStateChanged is called directly with SCROLL_STATE_IDLE, as at the end of a real
        // scroll.
        lv.setSelection(lv.getAdapter().getCount() - lv.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.idAddrListLv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * About 300 ms of idling and sleeping, long enough for an unwanted request to show up if one
     * were made.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private JSONArray addresses(int client) {
        return api.server.data.getJSONArray("clients").getJSONObject(client).getJSONArray("addresses");
    }

    @Test
    public void showsTenRowsLoadsTheNextPageAtTheEndAndStopsAfterAShortPage() throws Exception {
        CommonAddrListActivity list = open("1001", 10);
        assertEquals("华联超市 天河店", consignees(list).get(0));

        scrollToEnd(list);
        // A page holds 10 rows, and this next page brings only the remaining 2.
        ApiServerRule.waitUntil(() -> consignees(list).size() == 12);
        assertEquals(Arrays.asList("华联办公室", "华联财务部"), consignees(list).subList(10, 12));

        // Ten clones of the first address, with address_ids 600 to 609, give the server more rows.
        // The count staying at 12 shows the list made no request after the short page.
        for (int i = 0; i < 10; i++) {
            JSONObject more = (JSONObject) addresses(0).getJSONObject(0).clone();
            more.put("address_id", "60" + i);
            addresses(0).add(more);
        }
        scrollToEnd(list);
        settle();
        assertEquals(12, consignees(list).size());
    }

    @Test
    public void searchStartsAgainFromPageOneWithTheText() {
        CommonAddrListActivity list = open("1001", 10);
        scrollToEnd(list);
        ApiServerRule.waitUntil(() -> consignees(list).size() == 12);

        list.idSearchEt.setText("深圳");
        list.idSearchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three rows replacing the twelve show that the list was cleared and reloaded from page
        // one with the search text.
        ApiServerRule.waitUntil(() -> consignees(list).size() == 3);
        assertEquals(Arrays.asList("华联超市 南山店", "华联超市 福田店", "华联仓库 三号库"), consignees(list));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() {
        CommonAddrListActivity list = open("1001", 10);
        scrollToEnd(list);
        ApiServerRule.waitUntil(() -> consignees(list).size() == 12);
        list.idAddrListLv.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Renaming the first consignee on the server lets a reload be told apart from the rows
        // already loaded.
        addresses(0).getJSONObject(0).put("consignee", "华联超市 天河新店");

        long t = SystemClock.uptimeMillis();
        // A drag from y 100 down to 600 in 10-pixel steps, starting at the top of the list, acts
        // as a pull of 500 pixels.
        list.idAddrListLv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 600; y += 10) {
            list.idAddrListLv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.idAddrListLv.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));

        // The refresh is done once the list is back to one page and no longer refreshing. The
        // renamed first row then proves that the server was asked again.
        ApiServerRule.waitUntil(() -> consignees(list).size() == 10 && !list.idAddrListLv.isRefreshing());
        assertEquals("华联超市 天河新店", consignees(list).get(0));
    }
}
