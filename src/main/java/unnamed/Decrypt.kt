package unnamed

/** The top-level form of [ObfuscatedStrings.decrypt] that part of the Kotlin code calls. */
fun decrypt(encrypted: String): String = ObfuscatedStrings.decrypt(encrypted)
