/*
 * Measures elapsed time from a Long counter read by readRaw, whose readings are taken in unit;
 * each mark stores a starting reading and an offset that plus increases.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

@ExperimentalTime
@SinceKotlin("1.3")
public abstract class LongReadingTimeSource(val unit: DurationUnit) : TimeSource {

    abstract fun readRaw(): Long

    override fun markNow(): TimeMark = LongReadingTimeMark(readRaw(), this, Duration.ZERO)

    class LongReadingTimeMark(private val startReading: Long, private val source: LongReadingTimeSource, private val offset: Duration) : TimeMark {
        // For example, with unit in milliseconds, a start of 1000, a current reading of 1500 and
        // an offset of 200ms give 300ms.
        override fun elapsedNow(): Duration = (source.readRaw() - startReading).toDuration(source.unit) - offset
        override fun plus(duration: Duration): TimeMark = LongReadingTimeMark(startReading, source, offset + duration)
    }
}
