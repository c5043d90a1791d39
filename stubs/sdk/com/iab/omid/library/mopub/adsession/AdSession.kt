// Stand-in for the IAB Open Measurement SDK, MoPub partner build (com.iab.omid.library.mopub), which is
// not served. It holds only what app.util.MiscUtils uses and is not the SDK's real API or behaviour.
package com.iab.omid.library.mopub.adsession

/** Stands for OMID's `Owner`: who reports an event. */
enum class Owner { NATIVE, JAVASCRIPT, NONE }

/** Stands for OMID's `AdSessionConfiguration`, reduced to the impression owner. */
class AdSessionConfiguration(val impressionOwner: Owner)

/** Stands for OMID's internal AdSession implementation: its configuration and started/finished flags. */
class AdSession(val adSessionConfiguration: AdSessionConfiguration) {
    var isStarted = false
    var isFinished = false
}
