/*
 * Fixed build constants for a release build with debugging off, version code 5, named 1.4.
 */
package app.core;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.pixeleffect";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4";
}
