/*
 * Stand-in for the clips API server, which is the maker's and can't be had. A JDK HttpServer on
 * 127.0.0.1 and a free port serves the paths that ClipApiService and ClipsAuthorizedApiService
 * declare, computed from the data file stubs/clips-api.json: feeds of a collection or category
 * page by page, the Following feed of the categories a request follows, one clip, a text search
 * with its filters and sort, clip counts, and the files under stubs/files. Data paths that start
 * with "/" are answered as URLs on this server.
 */
package com.torsano.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ClipsApiServer(private val dataDir: File = File("stubs")) {
    private class Reply(val status: Int, val type: String, val body: ByteArray)

    private val data = Json.parseToJsonElement(File(dataDir, "clips-api.json").readText()).jsonObject
    private val clips = data.list("clips")
    private val collections = data.list("collections")
    private val categories = data.list("categories")
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The query of each request, in the order they came. */
    val queries = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply {
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split("=", limit = 2) + "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        queries += query
        val reply = try {
            route(exchange.requestURI.path, query)
        } catch (e: Exception) {
            Reply(500, "text/plain", e.toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun route(path: String, query: Map<String, String>): Reply = when {
        path == "/clips/feed" -> feed(query, feedClips(query["collectionId"], query["categoryId"]))
        // The Following feed: the clips of the followed categories, which the request names.
        path == "/clips/feed/page" -> query["categoryId"].orEmpty().split(",").let { followed ->
            feed(query - "categoryId", clips.filter { clip -> clip.ids("categories").any { it in followed } })
        }
        path == "/clips/clip" -> clips.firstOrNull { query["id"] in listOf(it.text("id"), it.text("externalId")) }
            ?.let { json(render(it)) } ?: notFound()
        path == "/clips/search" -> search(query)
        path == "/clips/count" -> feedClips(query["id"], query["id"])?.let { json(JsonObject(mapOf("count" to JsonPrimitive(it.size)))) }
            ?: notFound()
        path.startsWith("/files/") -> File(dataDir, "files").listFiles().orEmpty().firstOrNull { it.name == path.removePrefix("/files/") }
            ?.let { Reply(200, fileTypes[it.extension] ?: "application/octet-stream", it.readBytes()) } ?: notFound()
        else -> notFound()
    }

    // A collection lists its clip ids; a category holds every clip that names it.
    private fun feedClips(collectionId: String?, categoryId: String?): List<JsonObject>? =
        collections.firstOrNull { it.text("id") == collectionId }?.ids("clips")?.map { id -> clips.first { it.text("id") == id } }
            ?: categories.firstOrNull { it.text("externalId") == categoryId }?.let { category ->
                clips.filter { clip -> category.text("externalId") in clip.ids("categories") }
            }

    // The page starts after the clip whose id is the page token, else at page times size.
    private fun feed(query: Map<String, String>, all: List<JsonObject>?): Reply {
        all ?: return notFound()
        val header = collections.firstOrNull { it.text("id") == query["collectionId"] }?.minus(listOf("id", "clips"))
            ?: categories.first { it.text("externalId") == query["categoryId"] }.let { mapOf("feedTitle" to (it["displayTitle"] ?: it.getValue("name"))) }
        val size = query["size"]?.toInt()?.takeIf { it > 0 } ?: data.getValue("pageSize").jsonPrimitive.int
        val start = query["pageToken"]?.let { token -> all.indexOfFirst { it.text("id") == token }.let { if (it < 0) all.size else it + 1 } }
            ?: (query["page"]?.toInt() ?: 0) * size
        return feedReply(header, all, all.drop(start).take(size))
    }

    // Every word of the query must be in the clip's title, description or category names.
    private fun search(query: Map<String, String>): Reply {
        val words = query["query"].orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val since = periods[query["datePosted"]]?.let { Instant.now().minus(it) }
        val found = clips.filter { clip ->
            val text = (listOf(clip.text("title"), clip.text("description")) + clip.ids("categories")).joinToString(" ").lowercase()
            words.isNotEmpty() && words.all { it in text } && (since == null || Instant.parse(clip.text("posted")).isAfter(since))
        }
        val sortKey = sortKeys[query["sortOrder"]]
        val sorted = if (sortKey == null) found else found.sortedBy { sortKey(it) }.let { if (query["searchOrder"] == "ascending") it else it.reversed() }
        return feedReply(mapOf("feedTitle" to JsonPrimitive(query["query"])), found, sorted)
    }

    private fun feedReply(header: Map<String, JsonElement>, all: List<JsonObject>, page: List<JsonObject>) = json(
        urls(JsonObject(
            header + mapOf(
                "clips" to JsonArray(page.map { render(it) }),
                "total" to JsonPrimitive(all.size),
                "checksum" to JsonPrimitive(sha256(JsonArray(all).toString()).take(16)),
            )
        ))
    )

    // A clip's category ids become the category records, and data paths become URLs here.
    private fun render(clip: JsonObject): JsonElement = urls(
        JsonObject(clip + ("followableCategories" to JsonArray(clip.ids("categories").mapNotNull { id -> categories.firstOrNull { it.text("externalId") == id } })))
    )

    private fun urls(element: JsonElement): JsonElement = when {
        element is JsonObject -> JsonObject(element.mapValues { urls(it.value) })
        element is JsonArray -> JsonArray(element.map { urls(it) })
        element is JsonPrimitive && element.isString && element.content.startsWith("/") -> JsonPrimitive(baseUrl + element.content.drop(1))
        else -> element
    }

    private fun json(element: JsonElement) = Reply(200, "application/json", element.toString().toByteArray())

    private fun notFound() = Reply(404, "text/plain", "not found".toByteArray())

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private companion object {
        val fileTypes = mapOf("vtt" to "text/vtt", "png" to "image/png", "mp4" to "video/mp4")
        val periods = mapOf("24h" to Duration.ofDays(1), "week" to Duration.ofDays(7), "month" to Duration.ofDays(30), "year" to Duration.ofDays(365))
        val sortKeys = mapOf<String, (JsonObject) -> String>(
            "date" to { it.text("posted")!! },
            "likes" to { "%09d".format(it.text("likeCount")!!.toInt()) },
            "shares" to { "%09d".format(it.text("shareCount")!!.toInt()) },
        )
    }
}

private fun JsonObject.list(key: String) = (this[key] as? JsonArray).orEmpty().map { it.jsonObject }

private fun JsonObject.ids(key: String) = (this[key] as? JsonArray).orEmpty().map { it.jsonPrimitive.content }

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

