/*
 * Part of the API stand-in (see ApiServer): the goods category tree, computed from the data file's flat
 * "categories" list (each with its parent_id, "0" at the top).
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class CategoryActions {

    static final String[] LEVELS = {"first_category", "second_category", "third_category", "four_category",
            "five_category"};

    static void register() {
        ApiServer.ACTIONS.put("Goods.getCategory", (server, val) -> tree(server.data.getJSONArray("categories")));
    }

    /** first_category: the top list; each lower level: parent category_id -> children, five levels down. */
    static JSONObject tree(JSONArray categories) {
        JSONObject data = new JSONObject();
        JSONArray parents = children(categories, "0");
        data.put(LEVELS[0], parents);
        for (int level = 1; level < LEVELS.length; level++) {
            JSONObject byParent = new JSONObject();
            JSONArray next = new JSONArray();
            for (Object parent : parents) {
                String id = ((JSONObject) parent).getString("category_id");
                JSONArray list = children(categories, id);
                if (!list.isEmpty()) {
                    byParent.put(id, list);
                    next.addAll(list);
                }
            }
            data.put(LEVELS[level], byParent);
            parents = next;
        }
        return data;
    }

    static JSONArray children(JSONArray categories, String parentId) {
        JSONArray list = new JSONArray();
        for (Object item : categories) {
            if (parentId.equals(((JSONObject) item).getString("parent_id"))) {
                list.add(item);
            }
        }
        return list;
    }
}
