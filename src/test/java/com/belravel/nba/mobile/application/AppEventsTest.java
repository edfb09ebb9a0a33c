/*
 * Robolectric tests of how the running TFCApplication reacts to app-wide events: the menu badge
 * and the message centre, RxBus login and logout events acting on stored accounts, the consent
 * prompt and the Firebase collection flags, and the onboarding launch. The app's loads run on
 * other threads, so tests poll with waitFor, which idles the main looper between checks.
 * StubServer is started once for the class before any test runs. startAgain builds a second
 * TestTFCApplication on the current base context, so a test can check what a later start reads
 * from data an earlier step stored.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belravel.common.android.bus.events.TMSSOLoginEvent;
import com.belravel.common.android.bus.events.TMSSOLogoutEvent;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.TicketmasterPresSSOLoginActivity;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.message.MessageCenterActivity;
import com.belravel.nba.mobile.messagecentre.MessageCache;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.oneup.torontofc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    /**
     * The cast only holds because the configured test application, TestTFCApplication, extends
     * TFCApplication.
     */
    private final TFCApplication app = (TFCApplication) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        // Static and @BeforeClass, so the server is started once for all tests in this class
        // rather than before each one.
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (the app's loads run on other threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper first, so results posted from other threads are
        // delivered, then checks; rounds are 20 ms apart for up to 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        // Reached only if the condition never held within the ten seconds.
        fail("timed out");
    }

    /** The app's next start, on the same stored data. */
    private TFCApplication startAgain() {
        // A fresh instance has no base context yet; attachBaseContext is protected on
        // ContextWrapper, so it is called reflectively with the current app's base context, giving
        // the new instance the same stored preferences and files before onCreate runs.
        TFCApplication next = new TestTFCApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, next, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        next.onCreate();
        return next;
    }

    /** The consent prompt a new home shows, or null. */
    private static AlertDialog consentPromptOfANewHome() {
        // Setting up a new home is what may raise the prompt.
        Robolectric.buildActivity(NBAHomeActivity.class).setup();
        // getLatestAlertDialog can return a dialog from earlier in the test, so one that is no
        // longer showing counts as no prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        return prompt != null && prompt.isShowing() ? prompt : null;
    }

    private void storeAccounts(String... types) {
        // Each call builds a fresh AuthedUserAccounts with one token per type, valued type + "
        // token", e.g. "sso" would get "sso token"; with no types the accounts hold no tokens.
        AuthedUserAccounts accounts = new AuthedUserAccounts();
        for (String type : types) {
            accounts.tokens.put(type, type + " token");
        }
        BelravelAccountManager.storeAuthedUserAccounts(app, accounts);
    }

    @Test
    public void theMenuBadgeCountsNewMessagesUntilTheMessageCentreIsRead() throws Exception {
        ActivityController<NBAHomeActivity> launched = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        NBAHomeActivity home = launched.get();
        TextView badge = home.findViewById(R.id.yinz_menu_badge);
        // The count arrives asynchronously; the badge only becomes visible once it has been set.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // nothing read yet, every tag on: all the message-centre tags' notifications, not the game alert
        assertEquals("4", badge.getText().toString());

        // Taken before the menu click, so the read timestamp the message centre stores must be at
        // or after this moment.
        long opened = System.currentTimeMillis();
        // Clears earlier starts so the next started activity is the one the menu button starts.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.yinz_menu_button).performClick();
        // Pausing the home as the message centre covers it means the later resume follows a real
        // pause, as on a device.
        launched.pause();
        // The message centre is built from the exact intent the home started, extras included.
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = centre.findViewById(R.id.message_list);
        waitFor(() -> list.getCount() == 4);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(list.getItemAtPosition(i));
        }
        assertEquals(List.of("New signing joins the club", "20% off jerseys this weekend",
                "Playoff tickets on sale now", "Matchday squad announced"), shown);
        // Opening the message centre stores its read time; the home's badge depends on it.
        assertTrue(MessageCache.retrieveTimestamp(app) >= opened);
        launched.resume();
        // After the read time is stored, resuming the home hides the badge.
        assertEquals("read in the message centre", View.GONE, badge.getVisibility());

        // the next start, after the message centre was read on 15 Jan 2026 and offers were turned off
        MessageCache.storeTimestamp(app, 1768435200000L);
        // Stored before the new start, together with the earlier read time, so the next start
        // counts from both.
        BetterC2DMManager.setTagEnabled("tfc_offers", false);
        TFCApplication next = startAgain();
        // The new start must reach a count of 2 with the earlier read time and the offers tag off,
        // against 4 with nothing read and every tag on.
        waitFor(() -> next.getIconBadgeCount(home) == 2);
    }

    @Test
    public void aTicketmasterLogoutUnlinksWithTwoAccountsAndLogsOutWithOne() {
        storeAccounts(AuthedUserAccounts.SSO, AuthedUserAccounts.TICKETMASTER);
        // The assertion that follows right after posting expects the subscriber to have acted
        // during the post. With two accounts only the TICKETMASTER token is removed.
        RxBus.getInstance().post(new TMSSOLogoutEvent());
        assertEquals(Set.of(AuthedUserAccounts.SSO), BelravelAccountManager.getStoredAuthedUserAccounts(app).tokens.keySet());

        storeAccounts(AuthedUserAccounts.SSO);
        // With the SSO account alone, the same event leaves no stored accounts at all, so the
        // lookup returns null.
        RxBus.getInstance().post(new TMSSOLogoutEvent());
        assertNull(BelravelAccountManager.getStoredAuthedUserAccounts(app));
    }

    @Test
    public void aTicketmasterLoginLinksTheTokenThenFollowsTheLink() {
        storeAccounts(AuthedUserAccounts.SSO);
        // The event carries the token and a link to follow once the token is stored.
        RxBus.getInstance().post(new TMSSOLoginEvent("tm-secret", new YCUrl("yc://boxscore?id=G7")));
        // Every captured log message is scanned for the raw token value.
        assertTrue("the token stays out of the log", ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("tm-secret")));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TicketmasterPresSSOLoginActivity.class.getName(), started.getComponent().getClassName());

        // Setting up the login activity stores the token and follows the link; the assertions that
        // follow check all three effects and that the activity finishes.
        TicketmasterPresSSOLoginActivity login = Robolectric.buildActivity(TicketmasterPresSSOLoginActivity.class, started).setup().get();
        AuthedUserAccounts accounts = BelravelAccountManager.getStoredAuthedUserAccounts(app);
        assertEquals(2, accounts.size());
        assertEquals("tm-secret", accounts.tokens.get(AuthedUserAccounts.TICKETMASTER));
        assertEquals(BoxScoreActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theHomeAsksForConsentUntilAnsweredAndTheAnswerSetsTheFirebaseFlags() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // Reads the flag field straight off the Firebase object; TFC sets analytics on at start
        // regardless of consent.
        assertEquals("TFC turns analytics on at start", Boolean.TRUE, analytics.analyticsCollectionEnabled);
        assertEquals("no consent yet", Boolean.FALSE, FirebaseCrashlytics.getInstance().crashlyticsCollectionEnabled);
        AlertDialog prompt = consentPromptOfANewHome();
        assertEquals(app.getString(R.string.consent_question), shadowOf(prompt).getMessage().toString());
        // Cleared so that the TRUE read after the click can only come from the answer, not from
        // the value set at start.
        analytics.analyticsCollectionEnabled = null;
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effects may be posted, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("allowed", Boolean.TRUE, analytics.analyticsCollectionEnabled);
        // The Crashlytics flag is only checked after a new start, which applies the stored answer.
        startAgain();
        assertEquals(Boolean.TRUE, FirebaseCrashlytics.getInstance().crashlyticsCollectionEnabled);
        assertNull("answered", consentPromptOfANewHome());

        // Withdrawing consent turns analytics collection off at once, and the stored refusal still
        // counts as an answer, so no prompt appears.
        YCConsentManager.getInstance(app).setFirebaseAnalyticsConsentStatus(false);
        assertEquals(Boolean.FALSE, analytics.analyticsCollectionEnabled);
        assertNull("a no is an answer too", consentPromptOfANewHome());
    }

    @Test
    public void onboardingShowsOnlyWhileUnseenPagesExist() throws Exception {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // The onboarding start happens after the home's load, so the test waits until some
        // activity has been started.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent onboarding = shadowOf(home).getNextStartedActivity();
        assertEquals(ModernOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());

        ModernOnboardingActivity pages = Robolectric.buildActivity(ModernOnboardingActivity.class, onboarding).setup().get();
        // Setting up the onboarding shows three pages and marks them seen, so onboardingNeedsShown
        // turns false and a second home starts nothing.
        assertEquals(3, ((LinearLayout) pages.findViewById(R.id.onboarding_pages)).getChildCount());
        assertFalse(app.onboardingNeedsShown());
        NBAHomeActivity again = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
