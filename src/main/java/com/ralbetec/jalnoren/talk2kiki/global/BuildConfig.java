package com.ralbetec.jalnoren.talk2kiki.global;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.talk2kiki.global";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "8.73.34.60";
  public static final int VERSION_CODE = 8733460;
}
