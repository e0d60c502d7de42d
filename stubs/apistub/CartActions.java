/*
 * Part of the API stand-in (see ApiServer): the cart. The cart is the data file's "cart_lines" and the
 * further lines in "cart_extras" (package lines among them). Its rows are computed from those lines,
 * the goods and promotions, and the groups, packages, prices and rules in "cart_extras".
 */
package apistub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CartActions {

    static void register() {
        ApiServer.ACTIONS.put("ShoppingCart.cartList", CartActions::cartList);
        ApiServer.ACTIONS.put("ShoppingCart.cartDelete", CartActions::cartDelete);
    }

    /** Removes the cart lines named in val's list by price_id and units; all must be in the cart. */
    static JSONObject cartDelete(ApiServer server, JSONObject val) {
        JSONArray extraLines = server.data.getJSONObject("cart_extras").getJSONArray("lines");
        List<Object> lines = new ArrayList<>(server.data.getJSONArray("cart_lines"));
        lines.addAll(extraLines);
        List<Object> found = new ArrayList<>();
        for (Object item : val.getJSONArray("list")) {
            JSONObject named = (JSONObject) item;
            found.add(lines.stream().filter(l -> named.getString("price_id").equals(((JSONObject) l).getString("price_id"))
                    && named.getString("units").equals(((JSONObject) l).getString("units"))).findFirst()
                    .orElseThrow(() -> new ApiServer.ApiError("line not in the cart")));
        }
        server.data.getJSONArray("cart_lines").removeAll(found);
        extraLines.removeAll(found);
        return new JSONObject();
    }

    /**
     * The rows in display order: each group of cart_extras (in order) with lines opens with its head
     * row, then its blocks (a package, a promotion, a multi-spec goods or a single line), with lines
     * between; and the reasons of the lines that cannot be ordered.
     */
    static JSONObject cartList(ApiServer server, JSONObject val) {
        JSONObject extras = server.data.getJSONObject("cart_extras");
        List<Object> lines = new ArrayList<>(server.data.getJSONArray("cart_lines"));
        lines.addAll(extras.getJSONArray("lines"));
        JSONArray groups = extras.getJSONArray("groups");
        Map<Object, Map<String, List<JSONObject>>> blocks = new HashMap<>();
        for (Object item : lines) {
            JSONObject line = (JSONObject) item;
            String goodsId = line.getString("goods_id");
            String priceId = line.getString("price_id");
            // A line of unknown goods is bad input.
            JSONObject goods = goodsId == null ? null : GoodsActions.goods(server, line);
            JSONObject promotion = promotion(server, goodsId);
            String key;
            if (goodsId == null) {
                key = "package " + line.getString("package_id");
            } else if (option(goods, priceId) == null) {
                key = "invalid_head " + priceId;
            } else if ("T".equals(goods.getString("is_out_of_stock"))) {
                key = "unable_head " + priceId;
            } else if (promotion != null) {
                key = "promotion " + promotion.getString("promotion_id");
            } else {
                key = ("T".equals(goods.getString("options")) ? "multi " : "goods ") + goodsId;
            }
            Object group = groups.get(0);
            for (Object g : groups) {
                JSONObject candidate = (JSONObject) g;
                if (key.startsWith(candidate.getString("kind") + " ") || candidate.containsKey("goods_ids")
                        && candidate.getJSONArray("goods_ids").contains(goodsId)) {
                    group = g;
                    break;
                }
            }
            blocks.computeIfAbsent(group, g -> new LinkedHashMap<>()).computeIfAbsent(key, k -> new ArrayList<>()).add(line);
        }
        JSONArray rows = new JSONArray();
        JSONArray cartShow = new JSONArray();
        for (Object item : groups) {
            JSONObject group = (JSONObject) item;
            if (blocks.containsKey(group)) {
                addLine(rows, "line_group");
                JSONObject head = row(group.getString("kind"));
                head.put("name", group.getString("name"));
                head.put("collaborator_name", group.getString("name"));
                rows.add(head);
                BigDecimal total = BigDecimal.ZERO;
                for (Map.Entry<String, List<JSONObject>> block : blocks.get(group).entrySet()) {
                    if (rows.get(rows.size() - 1) != head) {
                        addLine(rows, "line_full");
                    }
                    total = total.add(addBlock(server, rows, cartShow, block.getKey().split(" "), block.getValue()));
                }
                if (group.containsKey("free_over")) {
                    BigDecimal lack = group.getBigDecimal("free_over").subtract(total);
                    head.put("plan_money_content", lack.signum() > 0 ? "还差" + lack + "元免运费" : "已免运费");
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("list", rows);
        data.put("cart_show", cartShow);
        return data;
    }

    /** Adds one block's rows and answers its amount. */
    private static BigDecimal addBlock(ApiServer server, JSONArray rows, JSONArray cartShow, String[] key,
                                       List<JSONObject> lines) {
        JSONObject extras = server.data.getJSONObject("cart_extras");
        BigDecimal total = BigDecimal.ZERO;
        JSONObject goods = goods(server, lines.get(0).getString("goods_id"));
        JSONObject promotion = promotion(server, lines.get(0).getString("goods_id"));
        boolean expired = extras.getJSONArray("expired_promotions").contains(key[1]);
        JSONObject head = row("promotion");
        if (key[0].equals("package")) {
            JSONObject pack = extras.getJSONObject("packages").getJSONObject(key[1]);
            int number = lines.stream().mapToInt(l -> l.getIntValue("number")).sum();
            total = pack.getBigDecimal("price").multiply(new BigDecimal(number));
            head.put("promotion_id", key[1]);
            head.put("promotion_type", "package");
            head.put("promotion_name", pack.getString("promotion_name"));
            head.put("plan_money_content", "小计￥" + total);
            JSONObject buy = row("package_buy");
            buy.put("price", pack.getString("price"));
            buy.put("units", pack.getString("units"));
            buy.put("quantity", number);
            rows.add(head);
            rows.add(buy);
            for (Map.Entry<String, Object> member : pack.getJSONObject("goods").entrySet()) {
                JSONObject row = goodsRow(extras, "package_goods", goods(server, member.getKey()), null, null, false);
                row.put("package_goods_number", member.getValue());
                rows.add(row);
            }
            return total;
        } else if (key[0].equals("promotion")) {
            head.putAll(promotion);
            head.remove("goods_ids");
            head.put("invalid", expired);
            head.put("plan_content", expired ? "活动已结束" : null);
            rows.add(head);
        } else if (key[0].equals("multi")) {
            JSONObject multiHead = goodsRow(extras, "multi_head", goods, null, null, false);
            multiHead.put("total_quantity", lines.stream().mapToInt(l -> l.getIntValue("number")).sum()
                    + goods.getString("base_units"));
            rows.add(multiHead);
        }
        String type = key[0].equals("multi") ? "multi_spec" : key[0].equals("unable_head") ? "unable_goods" : "goods";
        for (JSONObject line : lines) {
            if (line != lines.get(0)) {
                addLine(rows, "line_short");
            }
            JSONObject lineGoods = goods(server, line.getString("goods_id"));
            if (key[0].equals("invalid_head")) {
                JSONObject row = goodsRow(extras, "invalid_goods", lineGoods, null, null, false);
                row.put("price_id", line.getString("price_id"));
                row.put("units", line.getString("units"));
                rows.add(row);
                continue;
            }
            JSONObject row = goodsRow(extras, type, lineGoods, line, key[0].equals("promotion") ? promotion : null, expired);
            rows.add(row);
            total = total.add(row.getBigDecimal("price").multiply(line.getBigDecimal("number")));
            if (key[0].equals("unable_head")) {
                JSONObject show = new JSONObject();
                show.put("price_id", line.getString("price_id"));
                show.put("errorMsg", "库存不足，剩余" + lineGoods.getString("stock") + lineGoods.getString("base_units"));
                cartShow.add(show);
            }
        }
        if (key[0].equals("promotion") && !expired) {
            head.put("plan_money_content", "小计￥" + total);
        }
        return key[0].equals("unable_head") ? BigDecimal.ZERO : total;
    }

    /**
     * A goods' row; with a line, its price is the option's, or the special price of a special
     * promotion. Goods of an expired promotion show only their quantity and cannot be selected.
     */
    private static JSONObject goodsRow(JSONObject extras, String type, JSONObject goods, JSONObject line,
                                       JSONObject promotion, boolean expired) {
        JSONObject row = row(type);
        row.put("goods_id", goods.getString("goods_id"));
        row.put("goods_name", goods.getString("goods_name"));
        row.put("goods_picture", goods.getString("goods_picture"));
        row.put("units", goods.getString("base_units"));
        if (line == null) {
            return row;
        }
        JSONObject option = option(goods, line.getString("price_id"));
        row.put("price_id", line.getString("price_id"));
        row.put("goods_options_name", option.getString("options_name"));
        row.put("origin_price", option.getString("whole_price"));
        row.put("price", option.getString("whole_price"));
        row.put("units", line.getString("units"));
        row.put("quantity", line.getString("number"));
        row.put("can_selected", !expired);
        row.put("need_hide", expired);
        if (promotion != null) {
            row.put("promotion_id", promotion.getString("promotion_id"));
            row.put("promotion_type", promotion.getString("promotion_type"));
            String special = extras.getJSONObject("special_prices").getString(line.getString("price_id"));
            if ("special".equals(promotion.getString("promotion_type")) && special != null && !expired) {
                row.put("price", special);
            }
        }
        JSONObject rule = extras.getJSONObject("order_rules").getJSONObject(goods.getString("goods_id"));
        if (rule != null) {
            row.putAll(rule);
            row.put("is_limit", rule.containsKey("limit_order"));
        }
        return row;
    }

    /** A separator, unless it would open the list. */
    private static void addLine(JSONArray rows, String type) {
        if (!rows.isEmpty()) {
            rows.add(row(type));
        }
    }

    private static JSONObject row(String type) {
        JSONObject row = new JSONObject();
        row.put("type", type);
        return row;
    }

    private static JSONObject goods(ApiServer server, String goodsId) {
        return goodsId == null ? null : find(server.data.getJSONArray("goods"), "goods_id", goodsId);
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object item : list) {
            if (value.equals(((JSONObject) item).getString(key))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** The goods' own price or one of its options, by price id; null when it has no such price. */
    private static JSONObject option(JSONObject goods, String priceId) {
        if ("T".equals(goods.getString("options"))) {
            return find(goods.getJSONArray("options_data"), "price_id", priceId);
        }
        return priceId.equals(goods.getString("price_id")) ? goods : null;
    }

    /** The first promotion the goods takes part in, or null. */
    private static JSONObject promotion(ApiServer server, String goodsId) {
        for (Object item : server.data.getJSONArray("promotions")) {
            if (((JSONObject) item).getJSONArray("goods_ids").contains(goodsId)) {
                return (JSONObject) item;
            }
        }
        return null;
    }
}
