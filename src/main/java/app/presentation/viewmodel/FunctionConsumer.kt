/*
 * Adapts a plain Kotlin function to an RxJava Consumer by calling it with each value.
 */
package app.presentation.viewmodel

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(val function: Function1<T, Unit>) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }

}
