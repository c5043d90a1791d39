package app.ads

/** The ad formats the load chain handles. */
enum class AdType { BANNER, INTER, NATIVE }
