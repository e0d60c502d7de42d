package rs.dhb.manager.order.model;

import com.rs.dhb.me.bean.AddressModel;

import java.util.ArrayList;

/**
 * Reply of ClientManager.getClientAddressList: one page of a client's addresses.
 */
public class CommonAddrListBean {
    /**
     * The getters return the fields as they stand, so data or list may be null.
     */
    public ListData data;

    public ListData getData() {
        return data;
    }

    public static class ListData {
        public ArrayList<AddressModel> list;

        public ArrayList<AddressModel> getList() {
            return list;
        }
    }
}
