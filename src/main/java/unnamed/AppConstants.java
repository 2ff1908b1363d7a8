/*
 * Holds two string constants, each produced by StringDecoder.decrypt when the class is loaded.
 */
package unnamed;

/**
 * desc   : app常量
 */
public class AppConstants {

    public static final String FIRST_KEY = StringDecoder.decrypt("");
    public static final String SECOND_KEY = StringDecoder.decrypt("");

}
