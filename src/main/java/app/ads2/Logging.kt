package app.ads2

import timber.log.Timber

/** Logs the string at debug level through Timber: `"banner loaded".d`. */
val String.d: Unit
    get() = Timber.d(this)
