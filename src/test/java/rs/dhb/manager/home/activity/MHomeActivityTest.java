/*
 * Opens MHomeActivity with two extras and checks that it lists the clients' names from the
 * ApiServerRule's server. It also checks that clicking a client starts CommonAddrListActivity with
 * that client's id.
 */
package rs.dhb.manager.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import rs.dhb.manager.common.addr.CommonAddrListActivity;

@RunWith(RobolectricTestRunner.class)
public class MHomeActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void theManagersClientsOpenTheirAddresses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MHomeActivity.class);
        intent.putExtra("p_mskey", "sk-wangjl");
        intent.putExtra("company_var", "ipc");
        MHomeActivity home = Robolectric.buildActivity(MHomeActivity.class, intent).setup().get();
        assertEquals("我的客户", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        ListView list = home.findViewById(R.id.m_home_client_lv);
        // The list fills only after the server answers. Its adapter items are the client names
        // themselves.
        ApiServerRule.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("华联超市", list.getAdapter().getItem(0));
        assertEquals("便利蜂", list.getAdapter().getItem(1));

        // Item 1 is clicked, so the expected id is the one at index 1 of the server's clients.
        // getNextStartedActivity returns the recorded intent without launching that activity.
        shadowOf(list).performItemClick(1);
        Intent addresses = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonAddrListActivity.class.getName(), addresses.getComponent().getClassName());
        assertEquals(api.server.data.getJSONArray("clients").getJSONObject(1).getString("client_id"),
                addresses.getStringExtra(CommonAddrListActivity.EXTRA_CLIENT_ID));
    }
}
