package suport.spl.com.tabordering;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "suport.spl.com.salesintellect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SalesIntellect";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "3.5.0";
}
