package ru.pridenor.drawjoust;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.pridenor.drawjoust";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5880;
  public static final String VERSION_NAME = "5.8.8";
}
