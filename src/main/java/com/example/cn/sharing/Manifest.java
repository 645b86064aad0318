/*
 * Holds permission name strings as constants in a nested permission class, so other code can refer
 * to them by field rather than by literal.
 */
package com.example.cn.sharing;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.cn.sharing.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.example.cn.sharing.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.example.cn.sharing.permission.MIPUSH_RECEIVE";
        public static final String READ_LOGS = "android.permission.READ_LOGS";
    }
}
