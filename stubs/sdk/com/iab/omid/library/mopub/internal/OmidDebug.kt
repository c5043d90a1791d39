// Stand-in for the IAB Open Measurement SDK's internal debug flag (MoPub partner build), which is not
// served. The real flag is off in release builds; so is this one.
package com.iab.omid.library.mopub.internal

object OmidDebug {
    val isEnabled: Boolean = false
}
