/*
 * Forwards each descriptor query to the object returned by which(), so a subclass only has to
 * supply that target. getRootDescriptor unwraps nested delegates until it reaches one that does
 * not delegate further.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingDeclarationDescriptor extends AdResponse {

    /**
     * Each forwarding method calls this again rather than keeping the result, so whatever a
     * subclass returns at the moment of the query is what answers it.
     */
    @NotNull
    public abstract AdResponse which();

    // Follows the chain of delegates until a non-delegating one is reached
    @Override
    @NotNull
    public final AdData2 getRootDescriptor() {
        AdResponse descriptor = which();
        while (descriptor instanceof DelegatingDeclarationDescriptor) {
            descriptor = ((DelegatingDeclarationDescriptor) descriptor).which();
        }
        // The end of the chain must be an AdData2, or this cast throws ClassCastException. A chain
        // whose delegates point back into itself never leaves the loop.
        return (AdData2) descriptor;
    }

    @Override
    public boolean isFake() {
        return which().isFake();
    }

    @NotNull
    @Override
    public TypeConstructor getVisibility() {
        return which().getVisibility();
    }

    @NotNull
    @Override
    public List<AdDataHolder> getSupertypes() {
        return which().getSupertypes();
    }

    @NotNull
    @Override
    public MemberScope getMemberScope() {
        return which().getMemberScope();
    }

    @NotNull
    @Override
    public String toString() {
        // A subclass can override isComputed to return false, so toString prints a placeholder
        // without calling which().
        if (isComputed())
            return which().toString();
        else
            return "<Not computed yet>";
    }

    public boolean isComputed() {
        return true;
    }

    @NotNull
    @Override
    public Annotations getAnnotations() {
        return which().getAnnotations();
    }

    public DelegatingDeclarationDescriptor() {
        // Passes null to the AdResponse constructor, because every overridden query reads from
        // which() instead of this object.
        super(null);
    }
}
