// Stand-in for Fabric (io.fabric.sdk.android), the host of the Crashlytics crash-report service,
// which is not served: starting it with its kits does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric singleton = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return singleton;
    }
}
