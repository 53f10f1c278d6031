package com.music.player;

/**
 * Global settings held in mutable static fields, read and written without synchronization.
 */
public class AppConfig {
    public static boolean debugEnabled = false;

    // Must be set before ServerReporter sends anything
    public static boolean reportingEnabled = false;

    public static String appName = "fasail";

    public static String pendingMessage = "";

    // Target of ServerReporter; reporting is skipped while empty
    public static String serverUrl = "";

    public static String baseString = "";

    public static int counter = 0;
}
