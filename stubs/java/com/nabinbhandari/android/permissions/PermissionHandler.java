// Stand-in for com.nabinbhandari.android.permissions.PermissionHandler (not served by the registry):
// the callback of Permissions.check, with the one member the app overrides.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    /** Called once every asked permission is granted. */
    public abstract void onGranted();
}
