/*
 * Holds the app's JPush message permission name as a compile-time constant string.
 */
package com.zentero.cn.recruit;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zentero.cn.recruit.permission.JPUSH_MESSAGE";
    }
}
