// Stand-in for the tsinghuabigdata edu utils library (not served): the process-wide HTTP proxy
// that the app's HTTP client goes through once it is set.
package com.tsinghuabigdata.edu.utils;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class RestfulUtils {

    private static volatile Proxy proxy;

    public static boolean isUseProxy() {
        return proxy != null;
    }

    /** From now on every request goes through the HTTP proxy at host:port. */
    public static void useProxy(String host, int port) {
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    /** The proxy set by useProxy, or null for direct connections. */
    public static Proxy getProxy() {
        return proxy;
    }
}
