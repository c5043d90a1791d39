package app.ads

/** App settings from the remote settings file, with defaults for when it can't be had. */
object GlobalSettings {
    /** Owner of the photo boards. */
    var githubUser = "wallpapers"

    /** One tab, and one board, per tag. */
    var wallpaperTags: List<String> = listOf("Cute", "Funny", "Love")

    /** Paging stops once a tag holds this many photos. */
    var maxCount = 50

    /** Photos per board page. */
    var minCount = 10
}
