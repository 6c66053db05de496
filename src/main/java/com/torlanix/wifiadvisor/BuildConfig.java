package com.torlanix.wifiadvisor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.viavisolutions.wifiadvisor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "publicChannel";
  public static final int VERSION_CODE = 7894;
  public static final String VERSION_NAME = "3.3.5";
}
