/*
 * Holds compile-time constants for a release, non-debug library build.
 */
package unnamed;

public final class AppBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "razerdp.library";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
