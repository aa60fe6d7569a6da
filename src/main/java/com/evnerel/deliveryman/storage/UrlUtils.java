/*
 * Splits a URL's query string into decoded key/value pairs. Everything after the first '#' is
 * dropped first. Empty pairs are skipped, and each key and value is URL-decoded as UTF-8. The
 * result is null when no pair is left.
 */
package com.evnerel.deliveryman.storage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL工具类
 */
public class UrlUtils {

    /**
     * 解析URL参数. Returns null when the URL has no query parameters.
     */
    public static Map<String, String> parseParams(String url) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        String query = url.substring(start + 1);
        // For example, "x?code=1#top" keeps only "code=1".
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // A pair without '=' maps its key to "", so "a=1&b" gives {a=1, b=}.
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key keeps its last value: "a=1&a=2" gives a=2.
            params.put(decode(key), decode(value));
        }
        return params.isEmpty() ? null : params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed escapes such as "%zz" make URLDecoder throw IllegalArgumentException, so
            // the raw text is kept.
            return s;
        }
    }
}
