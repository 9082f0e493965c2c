// Stand-in for Fabric's Kit type (io.fabric.sdk.android), not served: what Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
