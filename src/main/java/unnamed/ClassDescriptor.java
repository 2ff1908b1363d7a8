/*
 * Read-only contract for a class declaration in a Kotlin descriptor model. It combines kind,
 * modality, visibility and modifier flags with constructors, sealed subclasses, the companion
 * object and several member scopes.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassDescriptor extends DescriptorBase, DeclarationContainer {
    @NotNull
    Collection<ConstructorDescriptor> getConstructors();

    @NotNull
    ClassKind getKind();

    @NotNull
    Collection<ClassDescriptor> getSealedSubclasses();

    @Override
    @NotNull
    Visibility getVisibility();

    boolean isData();

    boolean isFun();

    boolean isInline();

    boolean isValue();

    @NotNull
    MemberScope getUnsubstitutedMemberScope();

    @Override
    @NotNull
    List<TypeParameter> getDeclaredTypeParameters();

    /**
     * Nullable, unlike the constructor collection, so callers must check it before use.
     */
    @Nullable
    ConstructorDescriptor getPrimaryConstructor();

    @Override
    @NotNull
    KotlinType getDefaultType();

    @Nullable
    ValueRepresentation<KotlinType> getValueClassRepresentation();

    /**
     * May be null, so callers must check it like the primary constructor.
     */
    @Nullable
    ClassDescriptor getCompanionObject();

    @NotNull
    StaticScope getStaticScope();

    @NotNull
    MemberScope getUnsubstitutedInnerClassesScope();

    /**
     * Narrows the inherited return type so callers get a ClassDescriptor without casting.
     */
    @NotNull
    ClassDescriptor getOriginal();

    @NotNull
    MemberScope getRefinedMemberScope();

    /**
     * Takes a substitution, unlike getUnsubstitutedMemberScope and getRefinedMemberScope, which
     * take no arguments.
     */
    @NotNull
    MemberScope getMemberScopeFor(@NotNull TypeSubstitution typeSubstitution);


    @Override
    @NotNull
    Modality getModality();

    boolean isExpect();

    /**
     * Overrides the inherited method with NamedDescriptor2 as the declared return type.
     */
    @Override
    @NotNull
     NamedDescriptor2 getTypeConstructor();
}
