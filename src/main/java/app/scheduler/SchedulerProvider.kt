/*
 * Interface supplying the RxJava Schedulers for main-thread work and for background I/O work.
 */
package app.scheduler

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun mainThread(): Scheduler
    fun io(): Scheduler
}
