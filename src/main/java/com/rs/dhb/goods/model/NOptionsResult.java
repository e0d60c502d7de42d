package com.rs.dhb.goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * A goods' order choices: its options (each with its own price id) and the units it is sold in.
 */
public class NOptionsResult {
    private NOptionsData data;

    public NOptionsData getData() {
        return data;
    }

    public void setData(NOptionsData data) {
        this.data = data;
    }

    public static class NOptionsData implements Serializable {
        /**
         * Its options flag picks which dialog GoodsOptionDialogHelper shows.
         */
        private GoodsOrder goods_order;
        /**
         * Each option carries its own price_id, so choosing one picks the price line that is
         * added.
         */
        public List<Option> options_data;
        /**
         * The units the goods is sold in, each with its rate in base units.
         */
        public List<MultiUnitsBean> units;

        public GoodsOrder getGoods_order() {
            return goods_order;
        }

        public void setGoods_order(GoodsOrder goods_order) {
            this.goods_order = goods_order;
        }
    }

    public static class GoodsOrder implements Serializable {
        public String goods_id;
        public String goods_name;
        /**
         * The goods' own price id, apart from those of its options.
         */
        public String price_id;
        public String whole_price;
        public String base_units;
        /** "T" when the goods has options to pick from. */
        public String options;

        public String getOptions() {
            return options;
        }
    }

    public static class Option implements Serializable {
        public String price_id;
        public String options_name;
        public String whole_price;
    }
}
