package unnamed

import java.util.Enumeration

import kotlin.sequences.SequencesKt__SequencesKt

open class EnumerationSequenceUtils : SequenceUtilsBase() {

    companion object {

        // Wraps the enumeration in an iterator and exposes it as a sequence
        @JvmStatic
        private inline fun <T> Enumeration<T>.asSequence(): IterableSequence<T> {
            return SequencesKt__SequencesKt.asSequence(EnumerationIterators.toIterator(this))
        }
    }
}
