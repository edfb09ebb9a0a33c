package com.belravel.common.android.thirdparty;

/**
 * The common library's third-party integrations, set up once when the app starts.
 */
public class YinzThirdPartyIntegrationManager {

    private static YinzThirdPartyIntegrationManager instance;

    public static void init() {
        instance = new YinzThirdPartyIntegrationManager();
    }
}
