package com.belravel.common.android.util;

import android.net.Uri;

import java.io.Serializable;

/**
 * A link as the feeds give it. An app link reads yc://FEATURE?name=value&... and names the
 * feature (screen) to open with its parameters; anything else is a web link.
 */
public class YCUrl implements Serializable {

    public static final String SCHEME = "yc";

    private final String url;

    public YCUrl(String url) {
        this.url = url == null ? "" : url.trim();
    }

    public boolean isYCLink() {
        return SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /** The feature an app link names, in lower case; "" for any other link. */
    public String getFeature() {
        if (!isYCLink()) return "";
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host.toLowerCase();
    }

    /** A parameter of the link, or "" when it has none of that name. */
    public String getParameter(String name) {
        String value = Uri.parse(url).getQueryParameter(name);
        return value == null ? "" : value;
    }

    public String toStringUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
