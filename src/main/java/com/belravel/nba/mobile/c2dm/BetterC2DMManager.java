package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.oneup.torontofc.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's push notifications: its tags (push_tags), each on unless the user turned it off, and
 * the device's registration with the push server.
 */
public class BetterC2DMManager {

    private static final String PREFERENCES = "push tags";
    private static final String REGISTERED = "registered with the push server";

    /** Set once the user has answered the push prompt. */
    public static boolean HAS_ACKED = false;

    /** Hears, after an opt-in, whether the device is registered with the push server. */
    public interface OptInListener {
        void onOptInResult(boolean registered);
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static List<NotificationTag> getTagData() {
        List<NotificationTag> tags = new ArrayList<>();
        for (String tagId : BaseApplication.getInstance().getResources().getStringArray(R.array.push_tags)) {
            tags.add(new NotificationTag(tagId, preferences().getBoolean(tagId, true)));
        }
        return tags;
    }

    public static void setTagEnabled(String tagId, boolean enabled) {
        preferences().edit().putBoolean(tagId, enabled).apply();
    }

    public static boolean isRegistered() {
        return preferences().getBoolean(REGISTERED, false);
    }

    /** The user has seen the push prompt. */
    public static void onAcked() {
        HAS_ACKED = true;
    }

    /**
     * Registers the device with the push server for its enabled tags (enable), or unregisters it,
     * off the main thread; then tells the listener, on the main thread, whether the device is
     * registered.
     */
    public static void optIn(final boolean enable, final OptInListener listener) {
        Context context = BaseApplication.getInstance();
        String url = context.getString(R.string.push_server_url) + context.getString(R.string.path_push_registration);
        FormBody.Builder form = new FormBody.Builder().add("enabled", String.valueOf(enable));
        for (NotificationTag tag : getTagData()) {
            if (tag.enabled) form.add("tags", tag.tag_id);
        }
        final Request request = new Request.Builder()
                .url(ConnectionFactory.addQueryParameters(url, ConnectionFactory.DEFAULT_PARAMETERS))
                .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                .post(form.build())
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        preferences().edit().putBoolean(REGISTERED, enable).apply();
                    }
                } catch (IOException e) {
                    DLog.e("Push registration failed", e);
                }
                final boolean registered = isRegistered();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOptInResult(registered);
                    }
                });
            }
        }, "PushRegistration").start();
    }
}
