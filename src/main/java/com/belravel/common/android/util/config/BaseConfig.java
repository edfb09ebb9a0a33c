package com.belravel.common.android.util.config;

/**
 * Settings shared by every app built on the common library.
 */
public class BaseConfig {

    /** Version of the content server's feed format, sent with feed requests. */
    public static String RESOURCE_VERSION = "1";

    public static int DISPLAY_WIDTH;
    public static int DISPLAY_HEIGHT;
    public static boolean isTABLET;
}
