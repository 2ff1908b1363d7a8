/*
 * Each of the 58 constants below is produced at run time by a call to StringDecryptor.decrypt, not
 * written as a literal. Interface fields are implicitly public, static and final, and their
 * initializers run once, in textual order from ConfigKey01 to ConfigKey58, when the interface is
 * first initialized. Because a method call is not a compile-time constant, callers do not inline
 * these values. Any class that reads one therefore triggers that initialization and then shares
 * the same String instances.
 */
package unnamed;

/**
 * String constants, decrypted when the interface is initialized.
 */
public interface ConfigKeys2 {

    /**
     * The first field read from any caller runs every initializer in this interface, not just this
     * one. If any decrypt call throws, initialization fails with ExceptionInInitializerError, and
     * every later access to any field in the interface throws NoClassDefFoundError.
     */
    String ConfigKey01 = StringDecryptor.decrypt("");
    String ConfigKey02 = StringDecryptor.decrypt("");
    String ConfigKey03 = StringDecryptor.decrypt("");
    String ConfigKey04 = StringDecryptor.decrypt("");
    String ConfigKey05 = StringDecryptor.decrypt("");
    String ConfigKey06 = StringDecryptor.decrypt("");
    String ConfigKey07 = StringDecryptor.decrypt("");
    String ConfigKey08 = StringDecryptor.decrypt("");
    String ConfigKey09 = StringDecryptor.decrypt("");
    String ConfigKey10 = StringDecryptor.decrypt("");
    String ConfigKey11 = StringDecryptor.decrypt("");
    String ConfigKey12 = StringDecryptor.decrypt("");
    String ConfigKey13 = StringDecryptor.decrypt("");
    String ConfigKey14 = StringDecryptor.decrypt("");
    String ConfigKey15 = StringDecryptor.decrypt("");
    String ConfigKey16 = StringDecryptor.decrypt("");
    String ConfigKey17 = StringDecryptor.decrypt("");
    String ConfigKey18 = StringDecryptor.decrypt("");
    String ConfigKey19 = StringDecryptor.decrypt("");
    String ConfigKey20 = StringDecryptor.decrypt("");
    String ConfigKey21 = StringDecryptor.decrypt("");
    String ConfigKey22 = StringDecryptor.decrypt("");
    String ConfigKey23 = StringDecryptor.decrypt("");
    String ConfigKey24 = StringDecryptor.decrypt("");
    String ConfigKey25 = StringDecryptor.decrypt("");
    String ConfigKey26 = StringDecryptor.decrypt("");
    String ConfigKey27 = StringDecryptor.decrypt("");
    String ConfigKey28 = StringDecryptor.decrypt("");
    String ConfigKey29 = StringDecryptor.decrypt("");
    String ConfigKey30 = StringDecryptor.decrypt("");
    String ConfigKey31 = StringDecryptor.decrypt("");
    String ConfigKey32 = StringDecryptor.decrypt("");
    String ConfigKey33 = StringDecryptor.decrypt("");
    String ConfigKey34 = StringDecryptor.decrypt("");
    String ConfigKey35 = StringDecryptor.decrypt("");
    String ConfigKey36 = StringDecryptor.decrypt("");
    String ConfigKey37 = StringDecryptor.decrypt("");
    String ConfigKey38 = StringDecryptor.decrypt("");
    String ConfigKey39 = StringDecryptor.decrypt("");
    String ConfigKey40 = StringDecryptor.decrypt("");
    String ConfigKey41 = StringDecryptor.decrypt("");
    String ConfigKey42 = StringDecryptor.decrypt("");
    String ConfigKey43 = StringDecryptor.decrypt("");
    String ConfigKey44 = StringDecryptor.decrypt("");
    String ConfigKey45 = StringDecryptor.decrypt("");
    String ConfigKey46 = StringDecryptor.decrypt("");
    String ConfigKey47 = StringDecryptor.decrypt("");
    String ConfigKey48 = StringDecryptor.decrypt("");
    String ConfigKey49 = StringDecryptor.decrypt("");
    String ConfigKey50 = StringDecryptor.decrypt("");
    String ConfigKey51 = StringDecryptor.decrypt("");
    String ConfigKey52 = StringDecryptor.decrypt("");
    String ConfigKey53 = StringDecryptor.decrypt("");
    String ConfigKey54 = StringDecryptor.decrypt("");
    String ConfigKey55 = StringDecryptor.decrypt("");
    String ConfigKey56 = StringDecryptor.decrypt("");
    String ConfigKey57 = StringDecryptor.decrypt("");
    /**
     * This is the last initializer to run, so by the time any field can be read, all of them hold
     * their decrypted values.
     */
    String ConfigKey58 = StringDecryptor.decrypt("");
}
