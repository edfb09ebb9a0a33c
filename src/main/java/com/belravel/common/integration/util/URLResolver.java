package com.belravel.common.integration.util;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns app links into screens. Each link names a feature; the resolver registered for that
 * feature makes the Intent. Integration resolvers (outside SDKs) answer the features that no
 * feature resolver does.
 */
public abstract class URLResolver {

    public enum LaunchType {
        /** Start the screen on top of the current one. */
        PUSH_TOP,
        /** Only make the Intent and hand it back. */
        DO_NOT_LAUNCH
    }

    /** Answers the links of one feature. */
    public interface FeatureResolver {
        /** The feature this resolver answers, in lower case. */
        String getFeature();

        /** The screen for the link, or null when there is none to open. */
        Intent getIntent(Context context, YCUrl url);
    }

    protected final Map<String, FeatureResolver> featureResolvers = new LinkedHashMap<>();
    protected final Map<String, FeatureResolver> integrationResolvers = new LinkedHashMap<>();

    /** Registers a resolver unless its feature already has one. */
    public void addFeatureResolver(FeatureResolver resolver) {
        if (!featureResolvers.containsKey(resolver.getFeature())) {
            featureResolvers.put(resolver.getFeature(), resolver);
        }
    }

    /** Registers a resolver in place of any other for the same feature. */
    public void addOrOverrideFeatureResolver(FeatureResolver resolver) {
        featureResolvers.put(resolver.getFeature(), resolver);
    }

    public void addIntegrationResolver(FeatureResolver resolver) {
        integrationResolvers.put(resolver.getFeature(), resolver);
    }

    public FeatureResolver getResolver(String feature) {
        FeatureResolver resolver = featureResolvers.get(feature);
        return resolver != null ? resolver : integrationResolvers.get(feature);
    }

    /** The Intent for a link that no resolver answers; null when there is none. */
    protected abstract Intent getFallbackIntent(Context context, YCUrl url);

    public Intent resolveUrl(YCUrl url, Context context, LaunchType launchType) {
        FeatureResolver resolver = getResolver(url.getFeature());
        Intent intent = resolver != null ? resolver.getIntent(context, url) : getFallbackIntent(context, url);
        if (intent != null && launchType == LaunchType.PUSH_TOP) {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return intent;
    }

    public Intent resolveUrl(YCUrl url, Context context) {
        return resolveUrl(url, context, LaunchType.PUSH_TOP);
    }

    public Intent resolveUrl(String url, Context context) {
        return resolveUrl(new YCUrl(url), context, LaunchType.PUSH_TOP);
    }
}
