/*
 * Combines three descriptor and preference interfaces and adds one accessor that must never return
 * null settings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ConfigSource extends DescriptorBase, PreferenceSource, ConfigReader  {


    @NotNull
    MemberDescriptor getSettings();

}
