/*
 * Exposes the app's C2D_MESSAGE permission string as a constant under Manifest.permission.
 */
package com.melrelix.instamutual;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melrelix.instamutual.permission.C2D_MESSAGE";
    }
}
