/*
 * Part of the API stand-in (see ApiServer): the ClientManager actions of the manager's address screens,
 * computed from the data file's clients and their addresses: a client's addresses page by page with a
 * search, and storing a new or edited address.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

class ClientManagerActions {

    /** The address fields a submit may set. */
    private static final String[] FIELDS = {"consignee", "contact", "phone", "address", "address_detail",
            "city_id", "is_default", "longitude", "latitude", "district_id"};

    static void register() {
        ApiServer.ACTIONS.put("ClientManager.getClientAddressList", ClientManagerActions::addressList);
        ApiServer.ACTIONS.put("ClientManager.addressSubmit", ClientManagerActions::addressSubmit);
    }

    static JSONArray addresses(ApiServer server, String clientId) {
        for (Object item : server.data.getJSONArray("clients")) {
            JSONObject client = (JSONObject) item;
            if (client.getString("client_id").equals(clientId)) {
                return client.getJSONArray("addresses");
            }
        }
        throw new ApiServer.ApiError("client not found");
    }

    /** Page `page` (from 1) of `step` rows among the client's addresses that hold search_content. */
    static JSONObject addressList(ApiServer server, JSONObject val) {
        int page = val.getIntValue("page");
        int step = val.getIntValue("step");
        if (page < 1 || step < 1) {
            throw new ApiServer.ApiError("bad page or step");
        }
        String search = val.getString("search_content") == null ? "" : val.getString("search_content").trim();
        List<Object> found = addresses(server, val.getString("client_id")).stream()
                .filter(item -> matches((JSONObject) item, search)).collect(Collectors.toList());
        int from = Math.min((page - 1) * step, found.size());
        JSONObject data = new JSONObject();
        data.put("list", found.subList(from, Math.min(from + step, found.size())));
        return data;
    }

    private static boolean matches(JSONObject address, String search) {
        for (String key : new String[]{"consignee", "contact", "phone", "address", "address_detail"}) {
            if (address.getString(key) != null && address.getString(key).contains(search)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Edits the client's address named by address_id, or adds one at the top of its list; contact,
     * phone and city_id are needed. A default address makes the client's other addresses not default.
     */
    static JSONObject addressSubmit(ApiServer server, JSONObject val) {
        for (String key : new String[]{"contact", "phone", "city_id"}) {
            if (val.getString(key) == null || val.getString(key).isEmpty()) {
                throw new ApiServer.ApiError(key + " is needed");
            }
        }
        JSONArray addresses = addresses(server, val.getString("client_id"));
        String id = val.getString("address_id");
        JSONObject address = null;
        if (id == null) {
            address = new JSONObject();
            address.put("address_id", String.valueOf(nextId(server)));
            addresses.add(0, address);
        } else {
            for (Object item : addresses) {
                if (id.equals(((JSONObject) item).getString("address_id"))) {
                    address = (JSONObject) item;
                }
            }
            if (address == null) {
                throw new ApiServer.ApiError("address not found");
            }
        }
        for (String key : FIELDS) {
            if (val.containsKey(key)) {
                address.put(key, val.getString(key));
            }
        }
        if ("T".equals(address.getString("is_default"))) {
            for (Object item : addresses) {
                if (item != address) {
                    ((JSONObject) item).put("is_default", "F");
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("address_id", address.getString("address_id"));
        return data;
    }

    /** One more than the highest address id of all clients. */
    private static int nextId(ApiServer server) {
        int max = 0;
        for (Object client : server.data.getJSONArray("clients")) {
            for (Object item : ((JSONObject) client).getJSONArray("addresses")) {
                max = Math.max(max, ((JSONObject) item).getIntValue("address_id"));
            }
        }
        return max + 1;
    }
}
