/*
 * Holds string constants and a set of storage directory paths built from them. The interface
 * fields are implicitly static final and are computed once, when their interface is initialized.
 * StorageDirs starts its paths under the external storage root. refreshPaths rebuilds all four
 * paths under the app's documents directory when the app cannot use all-files access on Android 11
 * or later. Because the paths are plain mutable statics, code that reads them before refreshPaths
 * runs sees the external-storage versions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

public interface StoragePaths {

    String emptyKeyA = ObfuscatedStrings.decrypt("");
    String emptyKeyB = ObfuscatedStrings.decrypt("");
    String emptyKeyC = ObfuscatedStrings.decrypt("");
    String emptyKeyD = ObfuscatedStrings.decrypt("");
    /**
     * Every path below joins its parts with this separator.
     */
    String sharedBase = Constants4.separator;





    interface SecondaryKeys {
        String secondaryKey01 = ObfuscatedStrings.decrypt("");
        String secondaryKey02 = ObfuscatedStrings.decrypt("");
        String secondaryKey03 = ObfuscatedStrings.decrypt("");
        String secondaryKey04 = ObfuscatedStrings.decrypt("");
        String secondaryKey05 = ObfuscatedStrings.decrypt("");
        String secondaryKey06 = ObfuscatedStrings.decrypt("");
        String secondaryKey07 = ObfuscatedStrings.decrypt("");
        String secondaryKey08 = ObfuscatedStrings.decrypt("");
        String secondaryKey09 = ObfuscatedStrings.decrypt("");
        String secondaryKey10 = ObfuscatedStrings.decrypt("");
        String secondaryKey11 = ObfuscatedStrings.decrypt("");
        String secondaryKey12 = ObfuscatedStrings.decrypt("");
    }

    interface StringKeys {
        String configKey01 = ObfuscatedStrings.decrypt("");
        String configKey02 = ObfuscatedStrings.decrypt("");
        String configKey03 = ObfuscatedStrings.decrypt("");
        String configKey04 = ObfuscatedStrings.decrypt("");
        String configKey05 = ObfuscatedStrings.decrypt("");
        String configKey06 = ObfuscatedStrings.decrypt("");
        String configKey07 = ObfuscatedStrings.decrypt("");
        String configKey08 = ObfuscatedStrings.decrypt("");
        String configKey09 = ObfuscatedStrings.decrypt("");
        String configKey10 = ObfuscatedStrings.decrypt("");
        String configKey11 = ObfuscatedStrings.decrypt("");
        String configKey12 = ObfuscatedStrings.decrypt("");
        String configKey13 = ObfuscatedStrings.decrypt("");
        String configKey14 = ObfuscatedStrings.decrypt("");
        String configKey15 = ObfuscatedStrings.decrypt("");
        String configKey16 = ObfuscatedStrings.decrypt("");
        String configKey17 = ObfuscatedStrings.decrypt("");
        String configKey18 = ObfuscatedStrings.decrypt("");
        String configKey19 = ObfuscatedStrings.decrypt("");
        String configKey20 = ObfuscatedStrings.decrypt("");
        String configKey21 = ObfuscatedStrings.decrypt("");
        String configKey22 = ObfuscatedStrings.decrypt("");
        String configKey23 = ObfuscatedStrings.decrypt("");
        String configKey24 = ObfuscatedStrings.decrypt("");
        String configKey25 = ObfuscatedStrings.decrypt("");
        String configKey26 = ObfuscatedStrings.decrypt("");
        String configKey27 = ObfuscatedStrings.decrypt("");
        String configKey28 = ObfuscatedStrings.decrypt("");
    }

    /**
     * Implicitly public and static as a class nested in an interface. Its fields are not final, so
     * refreshPaths can replace them.
     */
    class StorageDirs {
        public static String filesDir;
        public static String cacheDir;
        public static String packageDir;
        public static String logDir;
        public static String externalRoot = Environment.getExternalStorageDirectory().getPath();

        static {
            filesDir = externalRoot + sharedBase + ObfuscatedStrings.decrypt("");
            cacheDir = filesDir + sharedBase + ObfuscatedStrings.decrypt("");
            packageDir = filesDir + sharedBase + AppUtils.getAppPackageName() + ObfuscatedStrings.decrypt("");
            logDir = filesDir + sharedBase + ObfuscatedStrings.decrypt("");
        }

        @TargetApi(30)
        public static void refreshPaths(Context context) {
            long s1 = System.currentTimeMillis();

            if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                Environment.isExternalStorageManager()) {



            } else {
                // Without all-files access on Android 11+, paths move under the app's documents directory
                File docDir = FileUtils3.getExternalFilesDirOrInternal(context, Environment.DIRECTORY_DOCUMENTS);
                // externalRoot is replaced as well, so later readers see the documents directory
                // as the root. The four paths are then rebuilt in the same order as in the static
                // block.
                externalRoot = docDir.getAbsolutePath();

                filesDir = externalRoot + sharedBase + ObfuscatedStrings.decrypt("");
                cacheDir = filesDir + sharedBase + ObfuscatedStrings.decrypt("");
                packageDir = filesDir + sharedBase + AppUtils.getAppPackageName() + ObfuscatedStrings.decrypt("");
                logDir = filesDir + sharedBase + ObfuscatedStrings.decrypt("");
            }

            long s2 = System.currentTimeMillis();
            if (s2 - s1 > 1743152474843L) {
                System.out.println((s2 - s1) + "");
            }
        }
    }
}
