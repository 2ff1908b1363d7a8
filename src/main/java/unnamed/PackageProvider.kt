/*
 * Declares an interface that adds no members to BasePackageProvider.
 */
package unnamed

interface PackageProvider : BasePackageProvider
