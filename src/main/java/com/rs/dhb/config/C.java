package com.rs.dhb.config;

/**
 * Server addresses. The system property "dhb.host" (scheme, host and port) points the app at another
 * server, such as the API stand-in on this machine; without it the production hosts are used.
 */
public class C {

    public static final String HOST_SETTING = "dhb.host";

    public static String BaseUrl = System.getProperty(HOST_SETTING) == null ? getBase()
            : System.getProperty(HOST_SETTING) + "/index.php";

    /**
     * Both addresses are read once, when the class loads. Setting the property later has no
     * effect.
     */
    public static String H5Url = System.getProperty(HOST_SETTING, "https://m.tradeplatform.example");

    public static String getBase() {
        return "https://api.tradeplatform.example/index.php";
    }

    public static String getBaseTestHttps() {
        return "https://yapi.tradeplatform.example/index.php";
    }

    public static String getCurrentCompanyId() {
        return "1";
    }
}
