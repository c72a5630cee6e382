package com.ixvotra.bld;

/**
 * Server constants. Every request the app makes passes its absolute url through serverUrl, so the
 * Java system property "shop.server" (for example "http://127.0.0.1:8080") points the whole app at
 * one server; when it is unset the urls written in the code stand.
 */
public class ECMobileAppConst {
    /** Base of the Bee API paths (see BeeQuery) and of the relative image paths. */
    public static final String SERVER = "https://www.shop.example";

    /** Relative image paths are appended to this; read once, when the class is loaded. */
    public static final String IMG_URL = serverUrl(SERVER);

    /**
     * Returns url with its scheme, host and port replaced by the "shop.server" setting, keeping its
     * own path and query; returns url unchanged when the setting is empty or url is not absolute.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("shop.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        int host = url.indexOf("://");
        if (host < 0) {
            return url;
        }
        int end = host + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }
}
