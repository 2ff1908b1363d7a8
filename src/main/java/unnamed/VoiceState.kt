/*
 * Pairs a voice id with an integer playback state value.
 */
package unnamed

data class VoiceState(
    val voiceId: String,
    val playbackState: Int
) {
    override fun toString(): String =
        StringDecoder.decode("") + voiceId + StringDecoder.decode("") + playbackState + ")"
}
