// Stand-in for the AMap search SDK (obfuscated, not served): holds the API key handed on by
// au_2.a.
package com.amap.api.services.a;

public class as {

    private static String key;

    public static void a(String key) {
        as.key = key;
    }

    public static String getKey() {
        return key;
    }
}
