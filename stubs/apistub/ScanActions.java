/*
 * Part of the API stand-in (see ApiServer): the barcode scan's actions, the barcode quick search and
 * adding to the cart, computed from the data file's goods and cart_lines.
 */
package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

class ScanActions {

    static void register() {
        ApiServer.ACTIONS.put("DingHuo.barcodeQuickSearch", ScanActions::search);
        ApiServer.ACTIONS.put("ShoppingCart.cartAdd", ScanActions::cartAdd);
    }

    /**
     * The goods carrying the barcode, each with its cart number: count, list, and for one goods sold
     * in several units its order choices as multi.
     */
    static JSONObject search(ApiServer server, JSONObject val) {
        String barcode = val.getString("barcode");
        if (barcode == null || barcode.isEmpty()) {
            throw new ApiServer.ApiError("barcode missing");
        }
        JSONArray list = new JSONArray();
        JSONObject found = null;
        for (Object item : server.data.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) item;
            if (barcode.equals(goods.getString("barcode"))) {
                JSONObject row = JSON.parseObject(goods.toJSONString());
                row.put("cart_number", cartNumber(server, goods));
                list.add(row);
                found = goods;
            }
        }
        JSONObject data = new JSONObject();
        data.put("count", String.valueOf(list.size()));
        data.put("list", list);
        if (list.size() == 1 && found.getJSONArray("units").size() > 1) {
            data.put("multi", GoodsActions.options(found));
        }
        return data;
    }

    /**
     * Adds {goods_id, price_id, number, units} to cart_lines (to the line of the same price and unit
     * if there is one); answers the cart's line count and the goods' new cart number.
     */
    static JSONObject cartAdd(ApiServer server, JSONObject val) {
        JSONObject goods = GoodsActions.goods(server, val);
        String priceId = val.getString("price_id");
        String units = val.getString("units");
        boolean priceKnown = priceId != null && (priceId.equals(goods.getString("price_id"))
                || goods.getJSONArray("options_data").stream()
                .anyMatch(o -> priceId.equals(((JSONObject) o).getString("price_id"))));
        if (!priceKnown) {
            throw new ApiServer.ApiError("price not found");
        }
        if (!units.equals(goods.getString("base_units")) && rate(goods, units) == null) {
            throw new ApiServer.ApiError("unit not found");
        }
        BigDecimal number = new BigDecimal(val.getString("number"));
        if (number.signum() <= 0) {
            throw new ApiServer.ApiError("number must be positive");
        }
        JSONArray lines = server.data.getJSONArray("cart_lines");
        JSONObject line = null;
        for (Object item : lines) {
            JSONObject cartLine = (JSONObject) item;
            if (priceId.equals(cartLine.getString("price_id")) && units.equals(cartLine.getString("units"))) {
                line = cartLine;
            }
        }
        if (line == null) {
            line = new JSONObject();
            line.put("goods_id", goods.getString("goods_id"));
            line.put("price_id", priceId);
            line.put("number", "0");
            line.put("units", units);
            lines.add(line);
        }
        line.put("number", new BigDecimal(line.getString("number")).add(number).stripTrailingZeros().toPlainString());
        JSONObject data = new JSONObject();
        data.put("count", String.valueOf(lines.size()));
        data.put("goods_id", goods.getString("goods_id"));
        data.put("number", cartNumber(server, goods));
        return data;
    }

    /** How many of the goods the cart holds in its base unit: each line's number times its unit's rate. */
    static String cartNumber(ApiServer server, JSONObject goods) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object item : server.data.getJSONArray("cart_lines")) {
            JSONObject line = (JSONObject) item;
            if (goods.getString("goods_id").equals(line.getString("goods_id"))) {
                BigDecimal rate = rate(goods, line.getString("units"));
                sum = sum.add(new BigDecimal(line.getString("number")).multiply(rate == null ? BigDecimal.ONE : rate));
            }
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    /** The rate of the goods' unit of that name, or null when it has no such unit. */
    private static BigDecimal rate(JSONObject goods, String units) {
        for (Object item : goods.getJSONArray("units")) {
            JSONObject unit = (JSONObject) item;
            if (unit.getString("units_name").equals(units)) {
                return new BigDecimal(unit.getString("rate_number"));
            }
        }
        return null;
    }
}
