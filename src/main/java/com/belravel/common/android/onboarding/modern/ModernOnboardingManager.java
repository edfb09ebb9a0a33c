/*
 * Fetches the onboarding feed through a DataLoader and collects its page children off the main
 * thread. On the main thread it then hands them to the manager, marks it loaded and runs the
 * queued whenLoaded actions once. Seen pages are kept as a set of page id attributes in private
 * preferences, which getPagesToShow and hasOnBoardingPagesToShow filter against. Until a load
 * succeeds there are no pages, so nothing is to show. If the load fails, loaded stays false and
 * queued actions never run.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.xml.Node;
import com.oneup.torontofc.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The onboarding pages from the content server (each a page element with its id, title and
 * text), and which of them the user has seen.
 */
public class ModernOnboardingManager implements OnboardingConfig {

    private static final String PREFERENCES = "modern onboarding";
    private static final String SHOWN_PAGES = "shown pages";

    private static ModernOnboardingManager instance;

    private final SharedPreferences preferences;
    private final List<Node> pages = new ArrayList<>();
    private final List<Runnable> whenLoaded = new ArrayList<>();
    private boolean loaded;

    private ModernOnboardingManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Starts loading the pages from the content server at baseUrl. */
    public static void init(Context context, final String baseUrl) {
        final ModernOnboardingManager manager = new ModernOnboardingManager(context.getApplicationContext());
        // The instance is set before loading starts, so getInstance returns a manager at once with
        // an empty page list.
        instance = manager;
        // The loader thread fills only this local list. The manager's pages change only in
        // populateCallback on the main thread.
        final List<Node> loaded = new ArrayList<>();
        // The loader id is the path resource, which also names the loader's thread "DataLoader-"
        // plus that number.
        new DataLoader(R.string.path_onboarding, context.getApplicationContext()) {
            @Override
            protected int getLoadingPath() {
                return R.string.path_onboarding;
            }

            @Override
            public String getUrl() {
                // The feed comes from baseUrl rather than config_base_url, with no loading id
                // appended.
                return baseUrl + context.getString(getLoadingPath());
            }
        }.dispatchLoad(new DataLoader.LoadFunctionWrapper() {
            @Override
            public void loadCallback(Node node) {
                loaded.addAll(node.getChildrenWithName("page"));
            }

            @Override
            public void populateCallback() {
                // Runs on the main thread after loadCallback has finished on the loader thread.
                manager.pages.addAll(loaded);
                manager.loaded = true;
                for (Runnable action : manager.whenLoaded) {
                    action.run();
                }
                // Cleared so each queued action runs once; later calls to whenLoaded run at once
                // since loaded is now true.
                manager.whenLoaded.clear();
            }

            @Override
            public void loadJSONCallback(String json) {
            }
        }, false);
    }

    public static ModernOnboardingManager getInstance() {
        return instance;
    }

    /** Runs the action on the main thread once the pages have loaded, at once if they have. */
    public void whenLoaded(Runnable action) {
        if (loaded) {
            action.run();
        } else {
            whenLoaded.add(action);
        }
    }

    /** The loaded pages the user has not seen yet. */
    public List<Node> getPagesToShow() {
        Set<String> shown = preferences.getStringSet(SHOWN_PAGES, new HashSet<String>());
        List<Node> toShow = new ArrayList<>();
        for (Node page : pages) {
            // A page counts as seen when its id attribute is in the stored set; with nothing
            // stored, every loaded page is returned.
            if (!shown.contains(page.getAttributeWithName("id"))) {
                toShow.add(page);
            }
        }
        return toShow;
    }

    public void setPagesShown(List<Node> shownPages) {
        // The stored set is copied before adding, since the set getStringSet returns must not be
        // changed. For example, stored {a} and shown pages with ids b and a give {a, b}.
        Set<String> shown = new HashSet<>(preferences.getStringSet(SHOWN_PAGES, new HashSet<String>()));
        for (Node page : shownPages) {
            shown.add(page.getAttributeWithName("id"));
        }
        preferences.edit().putStringSet(SHOWN_PAGES, shown).apply();
    }

    @Override
    public boolean hasOnBoardingPagesToShow() {
        return !getPagesToShow().isEmpty();
    }
}
