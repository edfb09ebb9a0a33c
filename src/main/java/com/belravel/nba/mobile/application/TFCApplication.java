/*
 * Customizes NBAMobileApplication for this club's app: it runs the parent's setup first, then sets
 * Config feature flags and initializes ticketmaster, Ignite, Branch, the membership portal and
 * modern onboarding. Two RxBus subscriptions react to ticketmaster SSO events, and on logout the
 * stored accounts decide between unlinking and a full logout. getMessages builds a cold Observable
 * that fetches message-centre notifications from the push server on the io scheduler and delivers
 * them on the main thread. getMessageCount uses it once at startup to fill badgeCount, which
 * getIconBadgeCount returns and resets to zero when the message centre is showing.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mlse.membershipportal.MembershipPortal;
import com.mlse.membershipportal.domain.model.Environment;
import com.oneup.torontofc.R;
import com.belravel.common.android.bus.events.BadgeCountAvailableEvent;
import com.belravel.common.android.bus.events.TMSSOLoginEvent;
import com.belravel.common.android.bus.events.TMSSOLogoutEvent;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.nba.mobile.accounts.TicketmasterPresSSOLoginActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreFragmentFactory;
import com.belravel.nba.mobile.gamestats.fragment.BoxScoreTabFragment;
import com.belravel.nba.mobile.gamestats.fragment.OverviewFragmentFactory;
import com.belravel.nba.mobile.home.OnSplashGoneInterface;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.messagecentre.Notifications;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.belravel.nba.mobile.util.config.Config;

import io.branch.referral.Branch;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * TFCApplication
 *
 * Represents the application configuration for this app
 */
public class TFCApplication extends NBAMobileApplication implements OnSplashGoneInterface, ProvideOnboardingConfig {
    /**
     * Hides the parent's constant of the same name and value, so both classes refer to the same
     * named push app.
     */
    public static final String FIREBASE_APP_FOR_PUSH = "FIREBASEPUSH";
    /**
     * Reloaded from storage on each SSO logout event; not read elsewhere in this class.
     */
    private AuthedUserAccounts accounts;
    private Subscription tmLoginSubscription;
    private Subscription tmLogoutSubscription;
    private boolean splashGone = false;
    private boolean showingOnboarding = false;

    /**
     * Written by getMessageCount's result and reset in getIconBadgeCount; stays 0 until the first
     * fetch succeeds.
     */
    private int badgeCount;
    /**
     * Refilled from resources on every getMessages call, on the io thread.
     */
    private String[] messageTags;

    private FirebaseApp app;

    public void onCreate() {
        // The parent's setup runs first, so Config, consent, preview mode, Firebase and the URL
        // resolver exist before the flags and integrations below are set.
        super.onCreate();
        Config.useHomeTeamOnLeft = true;
        //this is to enable the new design
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        Config.USE_HERO_PLAYER = true;
        Config.USE_REDESIGN_CALENDAR = true;
        // init ticketmaster config with the team primary color
        TMConfigManager.init(getString(R.string.config_base_url), getString(R.string.TM_CONFIG), ContextCompat.getColor(this, R.color.team_primary), "");
        // Ignite is given a MutableContextWrapper around the application, not the application
        // itself.
        IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));

        Branch.enableLogging();
        // Gets Branch's auto instance for this application during startup.
        Branch.getAutoInstance(this);

        //clean up accounts when an SSO logout happens from the ticketmaster SDK
        RxBus.getInstance().register(TMSSOLogoutEvent.class, new Action1<TMSSOLogoutEvent>() {
            @Override
            public void call(TMSSOLogoutEvent tmssoLogoutEvent) {
                // On a ticketmaster SSO logout: with more than one stored account, only the
                // ticketmaster link is removed; with exactly one, the whole session is logged out;
                // with null or no accounts, nothing happens.
                accounts = BelravelAccountManager.getStoredAuthedUserAccounts(getApplicationContext());
                if (accounts != null && accounts.size()>0) {
                    if (accounts.size() > 1) {
                        TicketmasterPresSSOLoginActivity.unlinkTMtoSSO();
                    } else {
                        BelravelAccountManager.logoutSync(getApplicationContext());
                    }
                }
            }
        });

        // Opens the SSO login screen from application context, hence FLAG_ACTIVITY_NEW_TASK. The
        // token and the feature URL are added as extras only when present, under keys the login
        // activity must read back unchanged.
        RxBus.getInstance().register(TMSSOLoginEvent.class, new Action1<TMSSOLoginEvent>() {
            @Override
            public void call(TMSSOLoginEvent tmssoLoginEvent) {
                String tmToken = tmssoLoginEvent.getToken();
                YCUrl ycUrl = tmssoLoginEvent.getYCUrl();
                Intent intent = new Intent(getApplicationContext(), TicketmasterPresSSOLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(!TextUtils.isEmpty(tmToken)){
                    Log.d("checkLogout in Leafs","Token received");
                    intent.putExtra("TM PRESENCE SSO TOKEN",tmToken);
                }
                if(ycUrl != null) {
                    Log.d("checkLogout in Leafs","YCUrl is: "+ycUrl.toStringUrl());
                    intent.putExtra("TM PRESENCE SSO Feature url",ycUrl);
                }
                startActivity(intent);
            }
        });
        Config.cardsHomeActivity = true;
        // Turns analytics on regardless of the consent value the parent applied in onCreate; a
        // later YCConsentUpdate sets it from consent again.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);

        //Customized fragment instantiation
        OverviewFragmentFactory.setCreateFragmentBehavior(new OverviewFragmentFactory.CreateFragmentBehavior() {
            @Override
            public Fragment createFragment(String type, boolean indefiniteTabCount) {
                // Both factories produce a BoxScoreTabFragment for the given type;
                // indefiniteTabCount is ignored.
                return BoxScoreTabFragment.newInstance(type);
            }

        });
        BoxScoreFragmentFactory.setCreateFragmentBehavior(new BoxScoreFragmentFactory.CreateFragmentBehavior() {
            @Override
            public Fragment createFragment(String type) {
                return BoxScoreTabFragment.newInstance(type);
            }

        });

        initTicketMaster();

        // Starts the asynchronous badge fetch; until it returns, getIconBadgeCount reports 0.
        getMessageCount();

        // Relies on preview mode already set by the parent's onCreate.
        membershipPortalInit(this);

        // Must run before provideInstance or onboardingNeedsShown, which both read
        // ModernOnboardingManager.getInstance().
        ModernOnboardingManager.init(this, getString(R.string.config_base_url));

    }

    private void membershipPortalInit(Context context) {
        // Preview mode switches only the content API key to its test value and sets the last flag;
        // the environment is always PRODUCTION.
        MembershipPortal.INSTANCE.init(
                context.getString(R.string.membershipportal_space),
                context.getString(HiddenSettingsActivity.isInPreviewMode ? R.string.membershipportal_contentApiKeyTest : R.string.membershipportal_contentApiKey),
                context.getString(R.string.membershipportal_reservationApiKey),
                context.getString(R.string.membershipportal_rewardsApiKey),
                context.getString(R.string.membershipportal_discountCodesApiKey),
                Environment.PRODUCTION,
                HiddenSettingsActivity.isInPreviewMode);
    }

    @Override
    protected void unitTestGatedInit() {
        // Facebook SDK setup and app activation are skipped under Robolectric because the parent
        // calls this hook only outside unit tests.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp( this );
    }

    public boolean onboardingNeedsShown() {
        // Overrides the parent's instanceof check and asks the modern onboarding manager directly.
        return ModernOnboardingManager.getInstance().hasOnBoardingPagesToShow();
    }

    public boolean enableNavIconBadging() {
        // Turns badging on; the number shown comes from getIconBadgeCount.
        return true;
    }

    public Intent getOnboardingIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }

    public OnboardingConfig provideInstance() {
        return ModernOnboardingManager.getInstance();
    }

    public void onSplashGone(Activity splashActivity, int nextAction) {
        // Only records that the splash is gone; the activity and nextAction are not used.
        splashGone = true;
    }



    @Override
    public boolean hideScorebarView() {
        return true;
    }

    private void initTicketMaster() {
    }

    /**
     * The push server's notifications created after since, of the enabled tags that are message
     * centre tags (null where the answer could not be read). The badge and the message centre ask
     * through here.
     */
    public Observable<Notifications> getMessages(final long since) {

        // Nothing runs until subscription. Each subscriber then gets a new OkHttpClient and a
        // blocking GET on the io scheduler, and the parsed result is delivered on the main thread.
        return Observable.fromCallable(new Callable<OkHttpClient>() {
            @Override
            public OkHttpClient call() throws Exception {
                return new OkHttpClient();
            }
        }).map(new Func1<OkHttpClient, Response>() {
            @Override
            public Response call(OkHttpClient okHttpClient) {
                Map<String, String> params = new HashMap<>();

                params.put("since", String.valueOf(since));
                String tags = "";

                // Only tags that appear in the message_center_tags resource array and are enabled
                // count.
                messageTags = getApplicationContext().getResources().getStringArray(R.array.message_center_tags);
                List<NotificationTag> notification_tags = BetterC2DMManager.getTagData();

                for (NotificationTag tag : notification_tags) {
                    //collect enabled tags that are message centre tags
                    Log.d("MessageTags", "notification tags" + tag.tag_id);
                    for (String messageTag : messageTags) {
                        if (messageTag.equals(tag.tag_id) && tag.enabled) {
                            // Example: enabled tags "a" and "b" both in the array give "a,b,"
                            // here, which the trim below turns into "a,b". If no tag matches, an
                            // empty tags value is still sent.
                            tags += tag.tag_id + ",";
                        }
                    }
                }

                if (tags.length() > 0) {
                    tags = tags.substring(0, tags.length() - 1);
                }
                params.put("tags", tags);

                // Default parameters are copied after since and tags, so a default with the same
                // key would replace them.
                for (Map.Entry<String, String> entry : ConnectionFactory.DEFAULT_PARAMETERS.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
                // The endpoint is the push server URL followed by the notifications path, both
                // taken from resources.
                String url = getApplicationContext().getResources().getString(R.string.push_server_url) + getApplicationContext().getResources().getString(R.string.path_notifications);
                url = ConnectionFactory.addQueryParameters(url, params);

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                        .get()
                        .build();
                try {
                    // The call is synchronous, which is acceptable only because this step runs on
                    // the io scheduler. An IOException is printed and null is returned.
                    return okHttpClient.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }).map(new Func1<Response, String>() {
            @Override
            public String call(Response response) {
                try {
                    // Reads the whole body as a string; if reading fails, null is passed on.
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).map(new Func1<String, Notifications>() {
            @Override
            public Notifications call(String s) {
                // Gson yields null for a null string, which is why getMessageCount checks for
                // null.
                return new Gson().fromJson(s, Notifications.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Only notifications since the message centre was last read are counted. */
    private void getMessageCount() {
        // Counts only notifications newer than the timestamp MessageCache stored. Errors and
        // completion are ignored, so a failed fetch leaves badgeCount unchanged.
        getMessages(MessageCache.retrieveTimestamp(getApplicationContext()))
                .subscribe(new Subscriber<Notifications>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Notifications notifications) {
                        if (notifications != null) {
                            // The badge equals the number of notifications returned. The posted
                            // event tells listeners to call getIconBadgeCount again.
                            badgeCount = notifications.getNotifications().size();
                            RxBus.getInstance().post(new BadgeCountAvailableEvent());
                        }
                    }
                });
    }

    @Override
    public int getIconBadgeCount(Activity activity) {
        // Example: with badgeCount 3, asking from the message centre activity returns 0, and the
        // zero persists for other activities until the next getMessageCount result.
        if(activity instanceof YinzMenuActivity){
            String className = "";
            Intent intent = activity.getIntent();
            if(intent.getComponent() !=null){
                className =  intent.getComponent().getClassName();
            }


            // Compared by fully qualified class name, so renaming or moving the message centre
            // activity stops this reset.
            if(className.equals("com.belravel.nba.mobile.message.MessageCenterActivity")){
                badgeCount = 0;
            }
        }

        return badgeCount;
    }

}
