/*
 * Classifies the device into one of the RomType codes. It tries, in order, a number parsed from
 * the first output line of a shell command, a version digit taken from Build.DISPLAY, and the SDK
 * level; the first test that passes decides. The result is cached in a static field, so getRomType
 * stops rerunning the command once a value is stored. Brand and manufacturer are lowercased before
 * being compared with a keyword list.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class RomDetector {
    /**
     * Null until getRomType first finishes, then one of the RomType values.
     */
    private static Integer cachedRomType;
    private static final String UNKNOWN_VALUE = StringDecoder.decrypt("");
    private static final String[] brandKeywords = {StringDecoder.decrypt("")};

    public static int parseVersionMajor(String versionStr) {
        // Returns 0 unless the whole string matches the pattern, so parseNumber only sees accepted
        // text.
        return Pattern.compile(StringDecoder.decrypt("")).matcher(versionStr).matches() ? TimeConverter.parseNumber(versionStr) : 0;
    }

    /**
     * Example: command output parsing to 4 gives 1 without reading Build.DISPLAY; no command
     * output, a display digit of 3 and SDK 21 or later give 3.
     */
    public static int getRomType() {
        if (cachedRomType != null) {
            return cachedRomType.intValue();
        } else if (hasCommandVersionAtLeastFour()) {
            cachedRomType = 1;
            return 1;
        } else if (isVersionAtLeastFour()) {
            cachedRomType = 2;
            return 2;
        } else if (isLollipopOrLater()) {
            cachedRomType = 3;
            return 3;
        } else {
            cachedRomType = 4;
            return 4;
        }
    }

    /**
     * Returns the first line of standard output, or null on an IOException; other throwables close
     * the reader and propagate.
     */
    private static String readCommandLine() {
        BufferedReader reader = null;
        String line;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decrypt(""));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    private static String getManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return manufacturer.toLowerCase();
            }
        } catch (Throwable th) {
        }
        // The same value covers an empty manufacturer and a failure reading it.
        return UNKNOWN_VALUE;
    }

    public static int getCommandVersion() {
        // 0 stands both for no output and for output that parseNumber rejects.
        String line = readCommandLine();
        if (!TextUtils.isEmpty(line)) {
            try {
                return TimeConverter.parseNumber(line);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    private static boolean isVersionAtLeastFour() {
        return getDisplayVersion() >= 4;
    }

    public static boolean isKnownBrand() {
        // Each keyword is checked against both brand and manufacturer; an empty keyword list gives
        // false.
        return containsAny(getBrand(), getManufacturer(), brandKeywords);
    }

    private static String getBrand() {
        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                return brand.toLowerCase();
            }
        } catch (Throwable th) {
        }
        return UNKNOWN_VALUE;
    }

    private static boolean containsAny(String brand, String manufacturer, String... keywords) {
        for (String keyword : keywords) {
            if (brand.contains(keyword) || manufacturer.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private static boolean hasCommandVersionAtLeastFour() {
        // Runs the command again on every call; a parse failure counts as below four.
        String line = readCommandLine();
        if (!TextUtils.isEmpty(line)) {
            try {
                return TimeConverter.parseNumber(line) >= 4;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static int getDisplayVersion() {
        String display = Build.DISPLAY;
        // Returns 0 unless Build.DISPLAY is non-empty and contains the marker string.
        if (TextUtils.isEmpty(display) || !display.contains(StringDecoder.decrypt(""))) {
            return 0;
        }
        // Only the first remaining character is parsed, so stripped text starting with "12" passes
        // just "1" on.
        String numOnly = display.replaceAll(StringDecoder.decrypt(""), "").replaceAll(StringDecoder.decrypt(""), "").replaceAll(" ", "");
        return parseVersionMajor(numOnly.substring(0, 1));
    }

    /**
     * Values returned by getRomType, named after the test that produces each.
     */
    public static class RomType {
        public static final int DISPLAY_VERSION_FOUR = 2;
        public static final int LOLLIPOP = 3;
        public static final int OTHER = 4;
        public static final int COMMAND_VERSION_FOUR = 1;
    }
}
