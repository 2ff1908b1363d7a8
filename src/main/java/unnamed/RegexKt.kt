package unnamed

public inline fun String.toRegex(): Regex = Regex(this)

/**
 * Returns a [Regex] that matches this string as a regular expression.
 *
 * @throws IllegalArgumentException if this string is not a valid regular expression.
 */
public inline fun String.toRegex(option: RegexOption): Regex = Regex(this, option)

/**
 * Returns a [Regex] that matches this string as a regular expression.
 *
 * @throws IllegalArgumentException if this string is not a valid regular expression.
 */
public inline fun String.toRegex(options: Set<RegexOption>): Regex = Regex(this, options)
