package com.belravel.common.android.network;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * What every request to the app's servers carries.
 */
public class ConnectionFactory {

    public static final Map<String, String> DEFAULT_PARAMETERS = new HashMap<>();
    public static final Map<String, String> DEFAULT_HEADERS = new HashMap<>();

    static {
        DEFAULT_PARAMETERS.put("platform", "android");
        DEFAULT_HEADERS.put("Accept", "application/json");
    }

    /** The url with the parameters added to its query, encoded. */
    public static String addQueryParameters(String url, Map<String, String> parameters) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build().toString();
    }
}
