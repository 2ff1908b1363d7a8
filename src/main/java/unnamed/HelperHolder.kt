/*
 * Extends HelperBase with a private constructor, so only this class can create instances.
 */
package unnamed

class HelperHolder private constructor() : HelperBase()
