/*
 * Extends BaseSettings with accessors for two collaborators and a copy method.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AppSettings extends BaseSettings {
    @NotNull
    public abstract km4 getSettings();

    @NotNull
    public abstract vm4 getStorage();

    @NotNull
    public abstract AppSettings copy();
}
