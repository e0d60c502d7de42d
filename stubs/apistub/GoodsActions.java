/*
 * Part of the API stand-in (see ApiServer): the goods actions that several screens send, computed from
 * the data file's goods and promotions.
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

class GoodsActions {

    static void register() {
        ApiServer.ACTIONS.put("Goods.goodsOptions", (server, val) -> options(goods(server, val)));
        ApiServer.ACTIONS.put("Goods.goodsDetail", (server, val) -> goods(server, val));
        ApiServer.ACTIONS.put("Promotion.goodsPromotion", GoodsActions::promotions);
    }

    /** The goods named by goods_id, or by one of its price ids. */
    static JSONObject goods(ApiServer server, JSONObject val) {
        String id = val.getString("goods_id");
        String priceId = val.getString("price_id");
        for (Object item : server.data.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) item;
            boolean priceMatch = priceId != null && (priceId.equals(goods.getString("price_id"))
                    || goods.getJSONArray("options_data").stream()
                    .anyMatch(o -> priceId.equals(((JSONObject) o).getString("price_id"))));
            if (goods.getString("goods_id").equals(id) || priceMatch) {
                return goods;
            }
        }
        throw new ApiServer.ApiError("goods not found");
    }

    /** A goods' choices: goods_order with its options flag, then its options and units. */
    static JSONObject options(JSONObject goods) {
        JSONObject order = new JSONObject();
        for (String key : new String[]{"goods_id", "goods_name", "price_id", "whole_price", "base_units", "options"}) {
            order.put(key, goods.get(key));
        }
        JSONObject data = new JSONObject();
        data.put("goods_order", order);
        data.put("options_data", goods.get("options_data"));
        data.put("units", goods.get("units"));
        return data;
    }

    /** A promotion as lists show it. */
    static JSONObject promotionEntry(JSONObject promotion) {
        JSONObject entry = new JSONObject();
        for (String key : new String[]{"promotion_id", "promotion_type", "promotion_name"}) {
            entry.put(key, promotion.get(key));
        }
        return entry;
    }

    /** For each of the comma-separated goods_ids, the promotions it takes part in. */
    static JSONObject promotions(ApiServer server, JSONObject val) {
        List<String> ids = Arrays.asList(val.getString("goods_ids").split(","));
        JSONObject byGoods = new JSONObject();
        for (String id : ids) {
            JSONArray list = new JSONArray();
            for (Object item : server.data.getJSONArray("promotions")) {
                JSONObject promotion = (JSONObject) item;
                if (promotion.getJSONArray("goods_ids").contains(id)) {
                    list.add(GoodsActions.promotionEntry(promotion));
                }
            }
            JSONObject goodsPromotion = new JSONObject();
            goodsPromotion.put("promotion_list", list);
            byGoods.put(id, goodsPromotion);
        }
        return byGoods;
    }
}
