/*
 * Models a UI result as Success, Loaded, Progress or Failure, where Failure carries no payload.
 * All cases except Success build toString from a decoded prefix, their fields and a closing
 * parenthesis.
 */
package unnamed

sealed class UiState<out T> {
    data class Success<T>(val payload: T) : UiState<T>()

    data class Loaded<T>(val data: T) : UiState<T>() {
        override fun toString(): String = StringDecoder.decode("") + data + ")"
    }

    data class Progress<T>(val data: T) : UiState<T>() {
        override fun toString(): String = StringDecoder.decode("") + data + ")"
    }

    data class Failure(val taskId: String?, val message: String) : UiState<Nothing>() {
        override fun toString(): String =
            StringDecoder.decode("") + taskId + StringDecoder.decode("") + message + ")"
    }
}
