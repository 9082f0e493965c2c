/*
 * Exposes the app-defined C2D_MESSAGE permission string as a compile-time constant.
 */
package com.dalnerex.whatsthat;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.dalnerex.whatsthat.permission.C2D_MESSAGE";
    }

}
