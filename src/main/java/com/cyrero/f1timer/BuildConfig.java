package com.cyrero.f1timer;

public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.cyrero.f1timer";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 2511;

    public static final String VERSION_NAME = "2.5.1";
}
