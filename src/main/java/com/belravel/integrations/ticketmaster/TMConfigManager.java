package com.belravel.integrations.ticketmaster;

/**
 * The Ticketmaster integration's settings: where its configuration is on the content server,
 * and the colour its screens use.
 */
public class TMConfigManager {

    private static String configUrl;
    private static int primaryColor;
    private static String apiKey;

    public static void init(String baseUrl, String configPath, int primaryColor, String apiKey) {
        TMConfigManager.configUrl = baseUrl + configPath;
        TMConfigManager.primaryColor = primaryColor;
        TMConfigManager.apiKey = apiKey;
    }
}
