package com.Telsalor.rainbow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.Telsalor.rainbow";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1060;
  public static final String VERSION_NAME = "4.0.rainbow";
}
