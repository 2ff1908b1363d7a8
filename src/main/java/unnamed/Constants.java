package unnamed;

public interface Constants {

    /**
     * Computed once, when the interface is first initialized.
     */
    String KEY = ObfuscatedStrings.decrypt("");
}
