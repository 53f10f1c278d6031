package com.music.player;

/**
 * Global settings held in mutable static fields, read and written without synchronization.
 */
public class AppConfig {
    public static boolean appOpenAdEnabled = false;

    // Must be set before ServerReporter sends anything
    public static boolean reportingEnabled = false;

    public static String developerId = "fasail";

    public static String rateMessage = "";

    // Target of ServerReporter; reporting is skipped while empty
    public static String serverUrl = "";

    public static String appOpenAdId = "";

    public static int reportLimit = 0;
}
