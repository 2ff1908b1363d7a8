/*
 * Compile-time build constants: a debug flag, the build type and the application identifier.
 */
package unnamed;

public final class AppConfig2 {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.dalritro.pipi.wallpaper.utils";
}
