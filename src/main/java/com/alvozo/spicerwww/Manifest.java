/*
 * Holds one string constant, the app's C2D_MESSAGE permission name.
 */
package com.alvozo.spicerwww;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.alvozo.spicerwww.permission.C2D_MESSAGE";
    }
}
