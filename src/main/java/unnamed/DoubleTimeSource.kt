package unnamed

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

/**
 * A [TimeSource] whose readings are [Double] values expressed in [unit].
 */
@SinceKotlin("1.3")
@ExperimentalTime
public abstract class DoubleTimeSource(val unit: DurationUnit) : TimeSource {

    /**
     * Measures and returns a time mark indicating the current moment.
     *
     * The resulting time mark can be [combined][TimeMark.plus] with any other duration to obtain a corresponding time mark in the future or in the past.
     */
    public override fun markNow(): TimeMark = SourceMark(read(), this, Duration.ZERO)


    /**
     * Returns the current reading of this time source, in [unit].
     */
    public abstract fun read(): Double


    private class SourceMark(
        private val startReading: Double,
        private val source: DoubleTimeSource,
        private val offset: Duration
    ) : TimeMark {

        override fun elapsedNow(): Duration = (source.read() - startReading).toDuration(source.unit) - offset

        override fun plus(duration: Duration): TimeMark = SourceMark(startReading, source, offset + duration)
    }
}
