package unnamed;

/**
 * Simple String predicate interface.
 */
public interface StringPredicate {

    boolean apply(String input);
}
