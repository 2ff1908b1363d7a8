/*
 * Holds shared constants: twenty-three strings produced by StringDecoder.decrypt during class
 * initialization, and six integer codes. The strings are computed once, when Constants2 is first
 * used, so every reader sees the same instances.
 */
package unnamed;

public class Constants2 {
    /**
     * Each key is decoded in the static initializer, so an exception thrown by
     * StringDecoder.decrypt here would surface as an ExceptionInInitializerError on first use of
     * any member of Constants2.
     */
    public static final String STRING_KEY_01 = StringDecoder.decrypt("");
    public static final String STRING_KEY_02 = StringDecoder.decrypt("");
    public static final String STRING_KEY_03 = StringDecoder.decrypt("");
    public static final String STRING_KEY_04 = StringDecoder.decrypt("");
    public static final String STRING_KEY_05 = StringDecoder.decrypt("");
    public static final String STRING_KEY_06 = StringDecoder.decrypt("");
    public static final String STRING_KEY_07 = StringDecoder.decrypt("");
    public static final String STRING_KEY_08 = StringDecoder.decrypt("");
    public static final String STRING_KEY_09 = StringDecoder.decrypt("");
    public static final String STRING_KEY_10 = StringDecoder.decrypt("");
    public static final String STRING_KEY_11 = StringDecoder.decrypt("");
    public static final String STRING_KEY_12 = StringDecoder.decrypt("");
    public static final String STRING_KEY_13 = StringDecoder.decrypt("");
    public static final String STRING_KEY_14 = StringDecoder.decrypt("");
    public static final String STRING_KEY_15 = StringDecoder.decrypt("");
    public static final String STRING_KEY_16 = StringDecoder.decrypt("");
    public static final String STRING_KEY_17 = StringDecoder.decrypt("");
    public static final String STRING_KEY_18 = StringDecoder.decrypt("");
    public static final String STRING_KEY_19 = StringDecoder.decrypt("");
    public static final String STRING_KEY_20 = StringDecoder.decrypt("");
    public static final String STRING_KEY_21 = StringDecoder.decrypt("");
    public static final String STRING_KEY_22 = StringDecoder.decrypt("");
    public static final String STRING_KEY_23 = StringDecoder.decrypt("");

    /**
     * These ints are compile-time constants, so callers compile in their own copy and changing a
     * value means recompiling every class that uses it.
     */
    public static final int ERROR_CODE_NEG500 = -500;
    public static final int ERROR_CODE_507 = 507;
    public static final int ERROR_CODE_503 = 503;
    public static final int ERROR_CODE_506 = 506;
    public static final int ERROR_CODE_701 = 701;
    public static final int ERROR_CODE_515 = 515;
}
