// Stand-in for Google Tag Manager (play-services-tagmanager, not served). The default container
// is the app's raw JSON resource. The published container, which the real service downloads, is
// the JSON file named by the system property "tagmanager.container" (a key -> value object, e.g.
// {"url": "http://localhost:8080/release/v8/"}); without it, or when it cannot be read, the
// default is used.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class TagManager {

    static final String PUBLISHED_CONTAINER_PROPERTY = "tagmanager.container";
    private static final String TAG = "TagManager";
    private static TagManager instance;

    private final Context context;
    private boolean verboseLogging;

    private TagManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context);
        }
        return instance;
    }

    public void setVerboseLoggingEnabled(boolean enable) {
        verboseLogging = enable;
    }

    /**
     * Loads at once: the published container when there is one, else the default resource.
     */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        JSONObject defaults;
        try (InputStream in = context.getResources().openRawResource(defaultContainerResourceId)) {
            defaults = new JSONObject(read(in));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Default container " + containerId + " unreadable", e);
            defaults = new JSONObject();
        }
        Holder holder = new Holder(new Container(defaults));
        holder.refresh();
        return new LoadedResult(holder);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private class Holder implements ContainerHolder {
        private Container container;

        Holder(Container container) {
            this.container = container;
        }

        @Override
        public Container getContainer() {
            return container;
        }

        @Override
        public void refresh() {
            String path = System.getProperty(PUBLISHED_CONTAINER_PROPERTY);
            if (path == null || path.isEmpty()) return;
            try (InputStream in = new FileInputStream(path)) {
                container = new Container(new JSONObject(read(in)));
                if (verboseLogging) Log.v(TAG, "Published container loaded from " + path);
            } catch (IOException | JSONException e) {
                Log.e(TAG, "Published container " + path + " unreadable", e);
            }
        }

        @Override
        public Status getStatus() {
            // This stub always reports success, even when neither container could be read and an
            // empty one is served; the library reports a failed load through this status.
            return Status.RESULT_SUCCESS;
        }
    }

    /**
     * A result that is already there: callbacks get it at once.
     */
    private static class LoadedResult extends PendingResult<ContainerHolder> {
        private final ContainerHolder holder;
        private boolean canceled;

        LoadedResult(ContainerHolder holder) {
            this.holder = holder;
        }

        @Override
        public ContainerHolder await() {
            return holder;
        }

        @Override
        public ContainerHolder await(long time, TimeUnit unit) {
            return holder;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
            if (!canceled) callback.onResult(holder);
        }

        @Override
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            // The time limit is ignored here; the holder is already loaded, so the callback runs
            // at once on the calling thread.
            setResultCallback(callback);
        }
    }
}
