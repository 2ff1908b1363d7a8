/*
 * Adds no members to BaseListener and only gives strategy callbacks a type of their own.
 */
package unnamed;

public interface AdStrategyCallback extends BaseListener {
}
