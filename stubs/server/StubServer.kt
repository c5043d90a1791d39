// Stand-in for the image-board web service (a board's pins and their images) and for the remote
// settings file the app reads at start. Serves files from stubs/data on 127.0.0.1 only:
//   GET /settings.json                       -> stubs/data/settings.json
//   GET /boards/<user>/<board>/pins/          -> pins built from stubs/data/boards/<user>/<board>/
//                                              (one image per pin, id = file name, description.txt); 404 if no such board
//   GET /images/{564x|1200x|474x}/<user>/<board>/<file> -> the same file for every size
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.BindException
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.Executors

class StubServer {
    fun start(port: Int = 8089) = Companion.start(port)
    fun stop() = Companion.stop()

    companion object {
        private val servers = HashMap<Int, HttpServer>()
        private val SIZES = setOf("564x", "1200x", "474x")
        private val TYPES = mapOf("png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp")

        /** Every request path served so far, with its status, e.g. "GET /boards/demo/cute-cats1/pins/ 200". */
        val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

        /** System property stubs.data, else stubs/data under "." or "..". */
        val dataDir: File
            get() = System.getProperty("stubs.data")?.let(::File)
                ?: listOf(".", "..").map { File(it, "stubs/data") }.firstOrNull { it.isDirectory }
                ?: error("stubs/data not found from " + File(".").absolutePath)

        @Synchronized
        fun start(port: Int = 8089): StubServer {
            if (port in servers) return StubServer()
            val s = try {
                HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            } catch (e: BindException) { // e.g. started from another Robolectric sandbox (class loader) of this JVM
                println("stub server: 127.0.0.1:$port is taken, using the server there")
                return StubServer()
            }
            s.createContext("/") { handle(it) }
            s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            s.start()
            servers[port] = s
            return StubServer()
        }

        @Synchronized
        fun stop() {
            servers.values.forEach { it.stop(0) }
            servers.clear()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: 8089
            start(port)
            println("stub server on http://127.0.0.1:$port/ serving ${dataDir.canonicalPath}")
            Thread.sleep(Long.MAX_VALUE)
        }

        private fun handle(x: HttpExchange) = try {
            val path = x.requestURI.path
            val p = path.trim('/').split('/')
            var type = "application/json; charset=utf-8"
            val body: ByteArray? = when {
                x.requestMethod != "GET" || p.any { it.isEmpty() || it.startsWith(".") } -> null
                path == "/settings.json" -> File(dataDir, "settings.json").readBytes()
                p.size == 4 && p[0] == "boards" && p[3] == "pins" -> pins(p[1], p[2], x.localAddress.port)
                p.size == 5 && p[0] == "images" && p[1] in SIZES ->
                    File(dataDir, "boards/${p[2]}/${p[3]}/${p[4]}").takeIf { it.isFile && it.extension in TYPES }
                        ?.also { type = TYPES.getValue(it.extension) }?.readBytes()
                else -> null
            }
            requests += "GET $path ${if (body == null) 404 else 200}"
            if (body == null) {
                x.sendResponseHeaders(404, -1)
            } else {
                x.responseHeaders.add("Content-Type", type)
                x.sendResponseHeaders(200, body.size.toLong())
                x.responseBody.write(body)
            }
        } finally {
            x.close()
        }

        private fun pins(user: String, board: String, port: Int): ByteArray? {
            val dir = File(dataDir, "boards/$user/$board").takeIf { it.isDirectory } ?: return null
            val pins = dir.listFiles()!!.filter { it.extension in TYPES }.sortedBy { it.name }.joinToString(",") {
                val url = "http://127.0.0.1:$port/images/564x/$user/$board/${it.name}"
                """{"id":${q(it.nameWithoutExtension)},"images":{"564x":{"url":${q(url)}}}}"""
            }
            val description = File(dir, "description.txt").takeIf { it.isFile }?.readText()?.trim().orEmpty()
            return """{"data":{"pins":[$pins],"board":{"description":${q(description)}}}}""".toByteArray()
        }

        private fun q(s: String) = buildString {
            append('"')
            for (c in s) when {
                c == '"' || c == '\\' -> append('\\').append(c)
                c < ' ' -> append("\\u%04x".format(c.code))
                else -> append(c)
            }
            append('"')
        }
    }
}
