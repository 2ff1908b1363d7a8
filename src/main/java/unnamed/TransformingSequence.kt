/*
 * Maps a sequence lazily: each iterator() call opens a new iterator on the source and applies
 * transformer to an element only when next() is called. flatMap passes the source and transformer
 * to FlatteningSequence.
 */
package unnamed

internal class TransformingSequence<T, R>
constructor(private val sequence: IterableSequence<T>, private val transformer: (T) -> R) : IterableSequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    fun <E> flatMap(iterator: (R) -> Iterator<E>): IterableSequence<E> {
        return FlatteningSequence(sequence, transformer, iterator)
    }
}
