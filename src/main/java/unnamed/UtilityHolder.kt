/*
 * Declares a UtilityBase subclass whose private constructor stops code outside the class from
 * creating instances.
 */
package unnamed

class UtilityHolder private constructor() : UtilityBase()
