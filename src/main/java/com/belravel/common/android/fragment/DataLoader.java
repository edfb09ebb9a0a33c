package com.belravel.common.android.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.oneup.torontofc.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one feed from the content server off the main thread: the url is config_base_url, then
 * the loading path resource, then the loading id. An XML feed goes to loadCallback as a Node, a
 * JSON feed to loadJSONCallback as text (both still off the main thread); populateCallback then
 * runs on the main thread.
 */
public abstract class DataLoader {

    /** What a screen does with a loaded feed. */
    public interface LoadFunctionWrapper {
        void loadCallback(Node node);

        void populateCallback();

        void loadJSONCallback(String json);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final int loaderId;
    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DataLoader(int loaderId, Context context) {
        this.loaderId = loaderId;
        this.context = context;
    }

    /** The string resource of the feed's path on the content server. */
    protected abstract int getLoadingPath();

    /** Appended to the path, e.g. a team id. */
    protected String getLoadingId() {
        return "";
    }

    public String getUrl() {
        return context.getString(R.string.config_base_url) + context.getString(getLoadingPath()) + getLoadingId();
    }

    /** Fetches the feed; returns at once. */
    public void dispatchLoad(final LoadFunctionWrapper wrapper, final boolean json) {
        final String url = getUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code() + " for " + url);
                    }
                    String body = response.body().string();
                    if (json) {
                        wrapper.loadJSONCallback(body);
                    } else {
                        wrapper.loadCallback(Node.parse(body));
                    }
                } catch (Exception e) {
                    DLog.e("Loader " + loaderId + " failed to load " + url, e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed();
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.populateCallback();
                    }
                });
            }
        }, "DataLoader-" + loaderId).start();
    }

    /** Runs on the main thread when the feed could not be loaded or read. */
    protected void onLoadFailed() {
    }
}
