package fr.seltetix.supervisionagent;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "fr.seltetix.supervisionagent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1012;
  public static final String VERSION_NAME = "001.012";
  // Fields from build type: release
  public static final String DATE_BUILD = "1552902774195";
}
