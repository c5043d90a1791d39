package app.core.result

/**
 * A handy encapsulation of a loading result.
 *
 * It is one of:
 * - The state of the loading
 * - The data (or result) of the loading
 * - The error that ended the loading
 */
sealed class Resource<out T> {
    /**
     * Holds the loaded value; emitted once the load finishes.
     */
    data class Success<out T>(val data: T) : Resource<T>()
    /**
     * Carries the failure that ended the load instead of data.
     */
    data class Error<out T>(val throwable: Throwable) : Resource<T>()
    /**
     * Marks a load in progress; the flag defaults to true.
     */
    data class Loading<out T>(val isLoading: Boolean = true) : Resource<T>()
}
