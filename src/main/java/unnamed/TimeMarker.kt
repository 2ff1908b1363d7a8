package unnamed

import kotlin.SinceKotlin
import kotlin.time.ExperimentalTime

@ExperimentalTime
@SinceKotlin("1.3")
interface TimeMarker {

    val reading: TimeSpan

    /**
     * Return `true` if this mark has passed yet.
     *
     * When the time has passed this mark, the return value of this is always `true`.
     */
    fun hasPassedNow(): Boolean = reading.isPositive()

    fun hasNotPassedNow(): Boolean = !reading.isPositive()

    operator fun plus(duration: TimeSpan): TimeMarker =
            OffsetTimeMark(this, duration)

    operator fun minus(duration: TimeSpan): TimeMarker =
            plus(-duration)
}
