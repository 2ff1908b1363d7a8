/*
 * Contract for a DataListener that decides whether a filter applies and delivers items to
 * listeners.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface ItemDispatcher extends DataListener {

    boolean canHandle(@NotNull DataFilter filter);

    void dispatchItems(@NotNull DataFilter filter, @NotNull Collection<BaseListener> listeners);
}
