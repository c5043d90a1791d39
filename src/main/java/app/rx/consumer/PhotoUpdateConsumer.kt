package app.rx.consumer

import h.a.r.b_2

/**
 * Consumer that logs a fixed message only when o.a.a.b() returns more than zero.
 */
object PhotoUpdateConsumer : b_2<Any> {
    override fun f(photos: Any) {
        if (o.a.a.b() > 0) {
            o.a.a.d.b(null, "Photo updated")
        }
    }
}
