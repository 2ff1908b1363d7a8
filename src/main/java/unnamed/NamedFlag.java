package unnamed;

import android.text.TextUtils;

public class NamedFlag {

    /** Name to match against */
    public String name;

    /** Whether enabled; null while not set */
    public Boolean enabled;

    /**
     * Whether name matches target name
     *
     * @param targetName Target name
     * @return true if matches, false for an empty target
     */
    public boolean matchesName(String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            return false;
        }
        return TextUtils.equals(this.name, targetName);
    }

    /**
     * Whether enabled - safe null handling
     *
     * @return true if enabled, false otherwise
     */
    public boolean isEnabled() {
        return enabled != null ? enabled : false;
    }

    /**
     * Set name
     *
     * @param name Name to match against
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set enabled status
     *
     * @param enabled Whether enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Check if enabled field has been set
     *
     * @return true if set, false if null
     */
    public boolean isEnabledSet() {
        return enabled != null;
    }
}
