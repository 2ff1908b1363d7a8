package unnamed

@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@JvmInline
public value class UShortArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: ShortArray
) : Collection<UShort> {

    /**
     * Creates a new array of the specified [size], with all elements initialized to zero.
     */
    public constructor(size: Int) : this(ShortArray(size))

    /** Returns the element at the given [index]. */
    public operator fun get(index: Int): UShort = storage[index].toUShort()

    /** Stores [value] at the given [index]. */
    public operator fun set(index: Int, value: UShort) {
        storage[index] = value.toShort()
    }

    public override val size: Int get() = storage.size

    /**
     * Checks if the specified [element] is contained in this array.
     */
    public override operator fun contains(element: UShort): Boolean = storage.contains(element.toShort())

    override fun containsAll(elements: Collection<UShort>): Boolean {
        return (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }
    }

    override fun isEmpty(): Boolean = storage.size == 0

    override fun iterator(): Iterator<UShort> {
        return ElementIterator(storage)
    }

    class ElementIterator(private val array: ShortArray) : Iterator<UShort> {

        private var index = 0
        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UShort {
            if (!hasNext())
                throw NoSuchElementException(index.toString())
            return array[index++].toUShort()
        }
    }
}
