/*
 * Sets up the application process for this family of apps: static Config is loaded when the class
 * loads, and onCreate then brings up consent, Firebase, ads, the URL resolver, vertical video,
 * push and geofencing in a fixed order. Consent state from YCConsentManager decides Crashlytics
 * and Firebase Analytics collection at start. A RxBus subscription re-applies the analytics
 * setting whenever a YCConsentUpdate is posted. The remaining methods are per-app feature switches
 * derived from Config, plus ThirdPartyAnalyticsInterface hooks that subclasses such as
 * TFCApplication override. Hooks such as unitTestGatedInit, getHomeActivityClass and
 * getBoxScoreActivityClass let a subclass change parts of onCreate without rewriting it.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.oneup.torontofc.R;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.util.ProcessUtil;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

import verticalVideo.VerticalVideoActivity_Impl;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoResolver;

/**
 * NBAMobilApplication
 * <p/>
 * Responsible for global app initialization
 */
public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface {

    private static final String TAG = NBAMobileApplication.class.getSimpleName();


    /**
     * Process-wide map that is replaced with a new empty map on every onCreate; it stays null
     * until onCreate has run.
     */
    public static HashMap<String, String> inlineVideosViewed;

    // Initiate the static config.
    static {
        // Runs once when the class is loaded, before any instance exists, so static Config values
        // are already in place when onCreate and subclass code read them.
        Config.loadStaticConfig();
        DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");
    }

    @Override
    public void onCreate() {
        // Called before BaseApplication's own onCreate, while the consent manager is only
        // initialized after it.
        YinzThirdPartyIntegrationManager.init();
        super.onCreate();
        YCConsentManager.init( this );
        inlineVideosViewed = new HashMap<String, String>();

        // Each posted YCConsentUpdate re-applies Firebase Analytics collection using the context
        // carried by the event, so a consent change takes effect without a restart.
        RxBus.getInstance().register(YCConsentUpdate.class, new Action1<YCConsentUpdate>() {
            @Override
            public void call(YCConsentUpdate ycConsentUpdate) {
                updateThirdPartyAnalytics( ycConsentUpdate.context );
            }
        });

        // Must run before subclasses read HiddenSettingsActivity.isInPreviewMode; TFCApplication
        // reads it after super.onCreate when it picks the membership portal keys.
        HiddenSettingsActivity.initPreviewMode(this);

        // Static field, so every YinzActivity created afterwards uses the team primary colour for
        // the status bar.
        YinzActivity.STATUS_BAR_COLOR=R.color.team_primary;

        //the Google Mobile Ads SDK needs to be initialized with an instance of the application context
        MobileAds.initialize(this);

        //initialize Firebase
        try {
            // Any exception in this block is logged and swallowed, so a Firebase failure does not
            // stop the rest of onCreate. Crashlytics needs both the app-family check and analytics
            // consent; for example, an app outside the four families stays disabled even when the
            // user consents.
            FirebaseApp.initializeApp(this);

            //Firebase crashlytics is only used in the nba, nbadl, wnba and mlse apps.
            //note: crashlyitcs is disabled by default and only enabled if the user consents when the consent prompt is displayed by the consent manager.
            if ( shouldEnableCrashlyitcs() && YCConsentManager.getInstance( this ).getFirebaseAnalyticsConsentStatus() ) {
                Log.d(TAG, "onCreate() called crashlytics logging enabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            } else {
                Log.d(TAG, "onCreate() called crashlytics logging disabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }

            //disable Firebase analytics based on analytics consent
            FirebaseAnalytics.getInstance( this ).setAnalyticsCollectionEnabled( YCConsentManager.getInstance( this ).getFirebaseAnalyticsConsentStatus() );

        } catch (Exception e) {
            DLog.v("Caught Firebase exception " + e);
        }

        // Builds the resolver singleton with the home and box score activity classes; it comes
        // before get() and before any resolver is added.
        YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass());
        // Keeps the singleton in the urlResolver field inherited from BaseApplication.
        urlResolver = YCUrlResolver.get();

        // verticle video
        if (Config.isNFLApp()) {
            // NFL builds open vertical video in the NFL activity variant; every other build uses
            // the default variant.
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl_nfl.class));
        } else {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl.class));
        }

        // isUnitTesting is true only when Build.FINGERPRINT equals "robolectric", so subclass work
        // placed in unitTestGatedInit is skipped under Robolectric.
        if (!isUnitTesting()) {
            //this code does not run during unit tests
            unitTestGatedInit();
        }

        //Initialize FirebaseApp for push.
        if ( ProcessUtil.isRunningInMainProcess( this ) ) {
            initFirebaseAppForPush(this);
        }

        // Geofencing is set up last, after config, consent and Firebase are ready.
        GeofenceManager.init( this, true );
    }

    /***
     * if true, crashlytics will be enabled when the user consents
     * if false, crashlytics will be disabled permanently
     * @return
     */
    protected boolean shouldEnableCrashlyitcs() {
        // Only these four app families can ever enable Crashlytics; for the rest, consent has no
        // effect.
        return Config.isNBAApp() || Config.isNBADLeagueApp() || Config.isWNBAApp() || Config.isMLSEApp();
    }

    /**
     * Reloads the static config and then the context-dependent config, in that order.
     */
    public void loadConfig() {
        DLog.v("Calling laodConfig()in NBAApplication");
        Config.loadStaticConfig();
        Config.loadContextConfig(this);
    }

    public boolean isUnitTesting() {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    /**
     * Empty hook that onCreate calls only outside Robolectric; subclasses put their SDK setup
     * here.
     */
    protected void unitTestGatedInit() {
    }

    /**
     * Get the HomeActivity Class for the super Url Resolver
     * @return The home activity class
     */
    protected Class getHomeActivityClass() {
        // during unit tests fall back to the default home activity
        if (isUnitTesting()) {
            // Under Robolectric the package manager is bypassed, and the class is chosen from the
            // cards-style flag alone.
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }

        // getLaunchIntentForPackage can return null when no launcher activity is declared; the
        // resulting NullPointerException is handled below.
        Intent launchIntent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        try {
            // Uses the manifest's launcher activity as the home class. Every failure path returns
            // the same cards-style fallback as the unit-test branch.
            return Class.forName(launchIntent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {

            Log.d("HomeClass", "getHomeActivityClass: Not found  ClassCastException");
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;

        } catch (NullPointerException e) {
            Log.d("HomeClass", "getHomeActivityClass: Not found NPE");
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }
        catch(Exception e) {
            Log.e("HomeClass", "getHomeActivityClass: Not found OTHER EXCEPTION", e);
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        }
    }

    /**
     * for super resolver
     * @return the correct board score activity class
     */
    protected Class getBoxScoreActivityClass() {
        // NBA-feature, WNBA and NHL builds use the tabbed game stats screen; every other build
        // uses the plain box score activity.
        if( Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp() ){
            return GameStatsTabActivity.class;
        }
        return BoxScoreActivity.class;
    }

    public boolean includeScheduleDownloadOnCalendarActivity() {
        // Example: a WNBA build returns false here, while an NBA build returns true unless it is
        // also D-League or NBL.
        return !Config.isNBADLeagueApp() && !Config.isWNBAApp() && !Config.isNBLApp();
    }

    public boolean includeScheduelDownloadOnScheduleActivity() {
        // Unlike the calendar flag above, this one is off for WNBA and NCAA builds, not for
        // D-League or NBL builds.
        return !Config.isWNBAApp() && !Config.isNCAAApp();
    }

    public boolean noTabsOnPlayerStatsPage() {
        return Config.isNHLApp() || Config.isAHLApp();
    }

    public boolean useStandingsDivider() {
        // Standings dividers are shown unless the build is NFL or WNBA.
        return !(Config.isNFLApp() || Config.isWNBAApp());
    }

    public boolean hideTurnerVideos() {
        return false;
    }

    public Intent getOnboardingIntent(Context context) {
        return OnboardingActivity.createIntent(context);
    }

    /**
     * @return true if this application provides an onboarding config with pages to show
     */
    public boolean onboardingNeedsShown() {
        // Returns false unless the subclass implements ProvideOnboardingConfig; the config's
        // hasOnBoardingPagesToShow then decides.
        return this instanceof ProvideOnboardingConfig &&
                ((ProvideOnboardingConfig) this).provideInstance().hasOnBoardingPagesToShow();
    }

    /**
     * Shared by the consent subscription in onCreate. Firebase errors are logged and swallowed.
     */
    public void updateThirdPartyAnalytics( Context context ) {
        try {
            //disable Firebase analytics based on analytics consent
            FirebaseAnalytics.getInstance( context ).setAnalyticsCollectionEnabled( YCConsentManager.getInstance( context ).getFirebaseAnalyticsConsentStatus() );
        } catch (Exception e) {
            DLog.v("Caught Firebase exception " + e);
        }
    }

    /**
     * Name of the second FirebaseApp, the one used for push, so code can look it up apart from the
     * default app.
     */
    public static final String FIREBASE_APP_FOR_PUSH = "FIREBASEPUSH";

    /**
     * this function initializes the FirebaseApp used for push.
     *
     * @param context
     */
    private static void initFirebaseAppForPush(Context context) {
        // Builds the push app's options from string resources, so each app build supplies its own
        // Firebase project values.
        FirebaseApp.initializeApp(context,
                new FirebaseOptions.Builder()
                        .setApplicationId(context.getResources().getString(R.string.google_app_id))
                        .setApiKey(context.getResources().getString(R.string.google_api_key))
                        .setDatabaseUrl(context.getResources().getString(R.string.firebase_database_url))
                        .setProjectId(context.getResources().getString(R.string.firebase_project_id))
                        .build(),
                FIREBASE_APP_FOR_PUSH);
    }

    @Override
    public boolean enableNavIconBadging() {
        // Icon badging is off by default; TFCApplication turns it on.
        return false;
    }

    @Override
    public int getIconBadgeCount(Activity activity) {
        return 0;
    }

    @Override
    public String getSSOPasswordNextButtonText() {
        return "NEXT";
    }

    @Override
    public void startTrackingMediaItem(String medianame, double duration, String description, String imageUrl) {

    }

    @Override
    public void trackMediaEvent(String medianame, String state, double playpos) {

    }

    @Override
    public boolean showAllGamesInHomeFragment(){
        return false;
    }

    @Override
    public void trackEvent(String eventName) {

    }

    @Override
    public void trackEventWithExtras(String eventName, ArrayList<String> extras) {

    }

    @Override
    public boolean hideHeadlineArea(int position) {
        // hide the headline
        return position == 0;
    }

    @Override
    public boolean hideScorebarView() {
        return false;
    }

    @Override
    public void overrideTextColor(TextView textView) {}

    @Override
    public void setLocation(Location location) { }
}
