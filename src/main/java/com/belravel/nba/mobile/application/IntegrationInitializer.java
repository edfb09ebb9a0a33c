/*
 * Registers this app's URL resolvers with the shared YCUrlResolver singleton, so that feature
 * links the common library resolves reach this app's screens and integrations. A single init call
 * does every registration in sequence through YCUrlResolver.get(). Feature resolvers go through
 * addOrOverrideFeatureResolver, while Appetize is added as an integration resolver. Legacy
 * onboarding is switched to its custom mode partway through the same call.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;

import com.oneup.torontofc.R;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.integrations.appetize2_5.AppetizeUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.nba.mobile.resolver.GameTimeResolver;
import com.belravel.nba.mobile.resolver.MembershipPortalResolver;
import com.belravel.nba.mobile.resolvers.ProfileLandingResolver;
import com.belravel.nba.mobile.resolvers.TradableBitsResolver;
import com.belravel.nba.mobile.resolvers.WYNGResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GameStatsCommentaryResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.MLSEProfileMessageCenterResolver;

/**
 * centralized place to register integrations to the common library functionality
 */

public class IntegrationInitializer {

    /**
     * Registers integration specific url resolvers
     */
    public void init(Activity activity) {
        //add or override feature resolvers specific to this app
        YCUrlResolver.get().addOrOverrideFeatureResolver(new ProfileLandingResolver());
        // Each feature resolver is a new instance per init call, so calling init twice registers
        // fresh objects again rather than reusing the earlier ones.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new MLSEProfileMessageCenterResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new WYNGResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TradableBitsResolver());
        // Not a resolver registration: it puts the shared legacy onboarding config into its
        // custom-onboarding mode as part of the same setup pass.
        LegacyOnboardingConfig.initForCustomOnboarding();
        //Initialize Appetize.
        YCUrlResolver.get().addIntegrationResolver(new AppetizeUrlResolver(true, R.id.yinz_menu_activity_overlay_background));
        // Membership portal links resolve through MembershipPortalResolver; TFCApplication
        // initializes the MembershipPortal library itself in its onCreate.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new MembershipPortalResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new GameTimeResolver());
        // ticketmaster
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        // The ticketmaster resolvers are registered together: tickets URL, Ignite gate, retail and
        // pre-retail each get their own resolver.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
        // Game stats commentary is registered last; as with every other line here, it goes through
        // the add-or-override path.
        YCUrlResolver.get().addOrOverrideFeatureResolver(new GameStatsCommentaryResolver());
    }
}
