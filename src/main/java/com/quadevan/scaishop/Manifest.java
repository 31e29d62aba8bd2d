/*
 * Holds the name of a custom JPush message permission as a constant string.
 */
package com.quadevan.scaishop;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quadevan.scaishop.permission.JPUSH_MESSAGE";
    }

}
