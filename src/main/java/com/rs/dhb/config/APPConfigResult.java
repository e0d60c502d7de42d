package com.rs.dhb.config;

/**
 * The app settings of the signed-in account.
 */
public class APPConfigResult {
    public ConfigData data;

    public ConfigData getData() {
        return data;
    }

    /**
     * Field names mirror the server's keys, so renaming one stops that value from being filled.
     */
    public static class ConfigData {
        /** true when the account has unread messages. */
        public boolean is_noread;
        /** "T" when the account's orders wait for verification. */
        public String need_verificate;
        /** "T" when the account may not unbind its WeChat. */
        public String forbidden_unbind_wechat;

        public boolean isIs_noread() {
            return is_noread;
        }

        public String getNeed_verificate() {
            return need_verificate;
        }
    }
}
