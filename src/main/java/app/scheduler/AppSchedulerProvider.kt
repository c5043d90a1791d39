package app.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The methods of the AppSchedulerProvider class return the appropriate Scheduler.
 */
class AppSchedulerProvider : SchedulerProvider {
    /**
     * Android main thread, for work that touches views.
     */
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()
}
