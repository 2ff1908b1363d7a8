/*
 * Describes a type constructor by its type parameters, supertypes, optional outer class and inner
 * flag, and can produce a copy refined by a KotlinTypeRefiner.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeConstructor extends TypeConstructorMarker {
  @NotNull
  List<TypeParameter> getParameters();
  
  @NotNull
  Collection<AdResponse> getSupertypes();
  
  @Nullable
  AppSettings getOuterClass();
  
  boolean isInner();
  
  @NotNull
  TypeConstructor substitute(@NotNull KotlinTypeRefiner paramKotlinTypeRefiner);
  
  @NotNull
  BuiltIns getDeclaringSource();
}
