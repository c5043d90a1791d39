/*
 * A sink that accepts items in bulk through a single addAll call.
 */
package data.sink

interface Appender<T : Any> {

    fun addAll(items: Iterable<T>)
}
