package app.ui.base

import f.q.w

abstract class BaseViewModel : w() {
    @JvmField
    val disposables = h.a.q.b_2()

    /**
     * Clears all subscriptions held by this view model, logging only when logging is enabled.
     */
    override fun a() {
        if (o.a.a.b() > 0) {
            o.a.a.d.b(null, "vm cleared")
        }
        disposables.f()
    }
}
