/*
 * Holds the JPush message permission name as a compile-time string constant.
 */
package com.mobile.TiandyLink;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.mobile.TiandyLink.permission.JPUSH_MESSAGE";
    }
}
