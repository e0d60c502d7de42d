package com.rs.dhb.me.bean;

/**
 * The newest app version and whether this one should update.
 */
public class UpdateDHBResult {
    /**
     * The payload that HomeView.showVersionUpdate shows.
     */
    public UpdateData data;

    public UpdateData getData() {
        return data;
    }

    public static class UpdateData {
        /** "T" when the installed version is older than version. */
        public String need_update;
        public String version;
        public String url;
        public String description;
    }
}
