/*
 * Keeps mutable public static fields and hands the given key straight to as.a without checking it.
 */
package com.amap.api.services.a;

@Deprecated
public class au_2 {

    public static int a = -1;

    public static String b = "";

    private static String c = "http://apiinit.amap.com/v3/log/init";

    private static String d = null;

    public static void a(String key) {
        as.a(key);
    }
}
