package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import stubs.server.StubServer
import java.io.File

/**
 * The start: the stub server on 127.0.0.1:8089, then the app from its splash screen in Robolectric.
 * Prints the screen and writes target/screens/screen-<n>.png, then does each action of -Dactions="..."
 * (space-separated: tap:<idName>, tap:<idName>:<index>, back) and prints the screen after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(sdk = [35])
class AppStart {
    /**
     * shots numbers the screenshot files; served counts the server requests already printed.
     */
    private var shots = 0
    private var served = 0

    @Test
    fun start() {
        StubServer.start(8089)
        try {
            val app = AppDriver.launch()
            show(app)
            for (action in System.getProperty("actions").orEmpty().split(' ').filter { it.isNotBlank() }) {
                println("\n> $action")
                val parts = action.split(':')
                try {
                    when {
                        action == "back" -> app.back()
                        // A bad index makes toInt throw NumberFormatException, an
                        // IllegalArgumentException, so it is reported like the others.
                        parts[0] == "tap" && parts.size in 2..3 -> app.tap(parts[1], parts.getOrNull(2)?.toInt())
                        else -> require(false) { "unknown action: use tap:<id>, tap:<id>:<index> or back" }
                    }
                } catch (e: IllegalArgumentException) { // not on screen, unknown id or action
                    println("failed: ${e.message}")
                }
                show(app)
            }
        } finally {
            StubServer.stop()
        }
    }

    private fun show(app: AppDriver) {
        println(app.screenText())
        val requests = StubServer.requests.toList()
        // Only the requests made since the last print.
        requests.drop(served).forEach { println("  server: $it") }
        served = requests.size
        // Deleted first, so a skipped screenshot is never reported from an older file.
        val file = File("target/screens/screen-${shots++}.png").also { it.delete() }
        app.screenshot(file)
        if (file.exists()) println("  screenshot: ${file.path}")
    }
}
