package app.rx.consumer

import h.a.r.b_2

/**
 * Consumer that hands each error to o.a.a.d.c; a non-Throwable value fails the cast.
 */
object ErrorConsumer : b_2<Any> {
    override fun f(throwable: Any) {
        o.a.a.d.c(throwable as Throwable)
    }
}
