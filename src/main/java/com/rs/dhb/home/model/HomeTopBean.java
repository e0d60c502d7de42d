package com.rs.dhb.home.model;

import java.util.List;

/**
 * The top of the home page: banners, messages, icons, categories, brands and a pushed web page.
 */
public class HomeTopBean {
    /**
     * The top's payload, held under the reply's "data" key.
     */
    public HomeTopData data;

    public HomeTopData getData() {
        return data;
    }

    /**
     * web_push is a single entry; every other section is a list of Item.
     */
    public static class HomeTopData {
        public List<Item> banner;
        public List<Item> msg_list;
        public List<Item> tags;
        public List<Item> category_list;
        public List<Item> brand_list;
        public Item web_push;

        public List<Item> getBanner() {
            return banner;
        }

        public List<Item> getMsg_list() {
            return msg_list;
        }

        public List<Item> getTags() {
            return tags;
        }

        public List<Item> getCategory_list() {
            return category_list;
        }

        public List<Item> getBrand_list() {
            return brand_list;
        }

        public Item getWeb_push() {
            return web_push;
        }
    }

    /** One entry of a top section; url is set where the entry links to a page. */
    public static class Item {
        /**
         * The id is kept as text, as the reply gives it.
         */
        public String id;
        public String name;
        public String url;
    }
}
