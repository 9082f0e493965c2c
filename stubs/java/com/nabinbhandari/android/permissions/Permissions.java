// Small replacement for com.nabinbhandari.android.permissions.Permissions (not served by the
// registry): asks for the runtime permissions that are not granted yet and calls the handler's
// onGranted once all are. The rationale and options are not used (every caller passes null).
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Permissions {

    private static final int REQUEST_CODE = 6937;

    public static class Options {
    }

    /**
     * Calls onGranted at once when every permission is granted. Otherwise, when the context is an
     * Activity, asks for the missing ones; the system's dialog pauses the activity, and when it
     * resumes after that pause the permissions are checked again and onGranted is called if all
     * are granted now. A denial calls nothing.
     */
    public static void check(Context context, String[] permissions, String rationale, Options options,
                             final PermissionHandler handler) {
        final List<String> missing = missing(context, permissions);
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) paused = true;
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a != activity || !paused) return;
                application.unregisterActivityLifecycleCallbacks(this);
                if (missing(a, missing.toArray(new String[0])).isEmpty()) {
                    handler.onGranted();
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) application.unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
