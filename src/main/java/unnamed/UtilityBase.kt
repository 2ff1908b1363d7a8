/*
 * Declares an open class with no members, so subclasses inherit no behavior from it.
 */
package unnamed

open class UtilityBase
