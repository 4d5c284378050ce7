package com.pelmedor.app;

public final class BuildConfig {
    public static final boolean DEBUG           = false;
    public static final String  APPLICATION_ID  = "com.pelmedor.app";
    public static final String  BUILD_TYPE      = "release";
    public static final String  VERSION_NAME    = "5.0.97";
    public static final int     VERSION_CODE    = 597;

    public static final String  M3U_BASE_URL    = "https://portal.example/";
    public static final String  WEBSITE_URL     = "https://portal.example";
    public static final String  ACTIVATOR_URL   = "https://portal.example/ativador";
    public static final String  SENTRY_DSN            = "YOUR_SENTRY_DSN";
    public static final String  DIAG_TUNNEL_URL       = "";
    public static final boolean VERBOSE_LOGS     = false;
}
