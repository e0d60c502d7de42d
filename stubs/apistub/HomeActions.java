/*
 * Part of the API stand-in (see ApiServer): the home screen's actions, computed from the data file's
 * "home" block, its goods and its promotions: the top, mid and bottom pages, discounts, app config,
 * version check, logout and push sign-up.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class HomeActions {

    static void register() {
        ApiServer.ACTIONS.put("Home.top", HomeActions::top);
        ApiServer.ACTIONS.put("Home.mid", HomeActions::mid);
        ApiServer.ACTIONS.put("Home.bottom", HomeActions::bottom);
        ApiServer.ACTIONS.put("Home.discounts", (server, val) -> home(server).getJSONArray("discounts"));
        ApiServer.ACTIONS.put("Home.appConfig", HomeActions::appConfig);
        ApiServer.ACTIONS.put("Home.version", HomeActions::version);
        ApiServer.ACTIONS.put("Home.logout", (server, val) -> signUp(server, val, "logged_out"));
        ApiServer.ACTIONS.put("Home.openPush", (server, val) -> signUp(server, val, "push_accounts"));
    }

    static JSONObject home(ApiServer server) {
        return server.data.getJSONObject("home");
    }

    /** The top block, its pushed page's path made a full address; an empty list when there is none. */
    static Object top(ApiServer server, JSONObject val) {
        JSONObject top = home(server).getJSONObject("top");
        if (top == null) {
            return new JSONArray();
        }
        JSONObject answer = (JSONObject) top.clone();
        JSONObject push = top.getJSONObject("web_push");
        if (push != null) {
            push = (JSONObject) push.clone();
            push.put("url", server.host() + push.getString("url"));
            answer.put("web_push", push);
        }
        return answer;
    }

    /** The promotions grouped by kind (a type starting with the kind's name), and the packages. */
    static JSONObject mid(ApiServer server, JSONObject val) {
        JSONObject mid = new JSONObject();
        for (String kind : new String[]{"group", "special", "buy", "full"}) {
            JSONArray list = new JSONArray();
            for (Object item : server.data.getJSONArray("promotions")) {
                JSONObject promotion = (JSONObject) item;
                if (promotion.getString("promotion_type").startsWith(kind)) {
                    list.add(GoodsActions.promotionEntry(promotion));
                }
            }
            mid.put("promotion_" + kind + "_list", list);
        }
        mid.put("promotion_package_list", home(server).getJSONArray("packages"));
        return mid;
    }

    /** Page `page` (from 1, `step` goods each, 4 unless given) of the recommended goods or of goods_ids. */
    static JSONObject bottom(ApiServer server, JSONObject val) {
        int page = val.getIntValue("page");
        int step = val.containsKey("step") ? val.getIntValue("step") : 4;
        if (page < 1 || step < 1) {
            throw new ApiServer.ApiError("bad page");
        }
        List<String> ids = val.getString("goods_ids") != null
                ? Arrays.asList(val.getString("goods_ids").split(","))
                : home(server).getJSONArray("recommend").toJavaList(String.class);
        List<Object> list = new ArrayList<>();
        for (String id : ids.subList(Math.min(ids.size(), (page - 1) * step), Math.min(ids.size(), page * step))) {
            JSONObject query = new JSONObject();
            query.put("goods_id", id);
            list.add(GoodsActions.goods(server, query));
        }
        JSONObject answer = new JSONObject();
        answer.put("count", ids.size());
        answer.put("page", page);
        answer.put("list", list);
        return answer;
    }

    /** The account settings, with is_noread true while a top message is unread. */
    static JSONObject appConfig(ApiServer server, JSONObject val) {
        JSONObject config = (JSONObject) home(server).getJSONObject("config").clone();
        JSONObject top = home(server).getJSONObject("top");
        boolean unread = false;
        for (Object msg : top == null ? new JSONArray() : top.getJSONArray("msg_list")) {
            unread |= "F".equals(((JSONObject) msg).getString("read"));
        }
        config.put("is_noread", unread);
        return config;
    }

    /** The newest version; need_update "T" when the sent version is older. */
    static JSONObject version(ApiServer server, JSONObject val) {
        String current = val.getString("version");
        if (current == null) {
            throw new ApiServer.ApiError("version missing");
        }
        JSONObject latest = home(server).getJSONObject("version");
        JSONObject answer = new JSONObject();
        answer.put("version", latest.getString("version"));
        answer.put("url", server.host() + latest.getString("url"));
        answer.put("description", latest.getString("description"));
        answer.put("need_update", older(current, latest.getString("version")) ? "T" : "F");
        return answer;
    }

    static boolean older(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** Records the signed-in account (skey) in the home block's list `listName`. */
    static JSONObject signUp(ApiServer server, JSONObject val, String listName) {
        String skey = val.getString("skey");
        if (skey == null || skey.isEmpty()) {
            throw new ApiServer.ApiError("not signed in");
        }
        JSONArray accounts = home(server).getJSONArray(listName);
        if (!accounts.contains(skey)) {
            accounts.add(skey);
        }
        return new JSONObject();
    }
}
