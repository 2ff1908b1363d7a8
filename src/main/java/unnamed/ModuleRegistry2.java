/*
 * Declares three accessors for Kotlin module descriptors: a set, a descriptor list and a
 * dependency list, each annotated @NotNull.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl;

import org.jetbrains.annotations.NotNull;

public interface ModuleRegistry2 {

    @NotNull
    Set<ModuleDescriptorImpl> getModuleSet();

    @NotNull
    List<ModuleDescriptorImpl> getDescriptors();

    @NotNull
    List<ModuleDescriptorImpl> getDependencies();
}
