/*
 * Serves canned HTTP responses for tests. The Ktor MockEngine matches each request's encoded path
 * against substrings and answers with a JSON or image file read through TestFileIO. The branches
 * are tried top to bottom and the first match wins. File-reading failures never throw into the
 * client; they turn into empty bodies.
 */
package com.dralanex.home.shared.di

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.TestFileIO
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.utils.io.core.String

class MockHttpClientEngine(private val fileIO: TestFileIO) {

    val mockEngine =
        MockEngine { data ->
            when {
                data.url.encodedPath.contains("ios.json") -> respond(
                    content = loadFile("ios.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                // Any path with a /course/ segment gets the same English course file, whatever
                // follows it.
                data.url.encodedPath.contains("/course/") -> respond(
                    content = loadFile("courses_en.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                data.url.encodedPath.contains("uiconfig.json") -> respond(
                    content = loadFile("uiconfig.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                data.url.encodedPath.contains("collection/en.json") -> respond(
                    content = loadFile("collection_en.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                data.url.encodedPath.contains("lessonsteps/") -> respond(
                    content = loadFile("lessonsteps.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                data.url.encodedPath.contains("songs/allSongs/en.json") -> respond(
                    content = loadFile("all_songs_en.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                data.url.encodedPath.contains("songs/collections/en.json") -> respond(
                    content = loadFile("song_collections_en.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )

                data.url.encodedPath.contains("songs/categories/en.json") -> respond(
                    content = loadFile("categories_en.json"),
                    headers = headersOf(HttpHeaders.ContentType, "application/json"),
                )
                // Requests for either extension get the one PNG, typed image/png even for .jpg
                // URLs.
                data.url.encodedPath.contains(".jpg") || data.url.encodedPath.contains(".png") -> {
                    // The file is read here and read again below. An empty result, from a missing
                    // or unreadable file, selects the 204 branch.
                    if (loadImageFile("test_image.png").isNotEmpty()) {
                        respond(
                            content = loadImageFile("test_image.png"),
                            headers = headersOf(HttpHeaders.ContentType, "image/png")
                        )
                    } else {
                        // Status is 204 No Content, though a short text body is still sent.
                        respond(
                            content = "Error",
                            status = HttpStatusCode.NoContent,
                            headers = headersOf(HttpHeaders.ContentType, "image/png")
                        )
                    }
                }
                else -> {

                    // Unmatched paths get an empty JSON-typed body with respond's default 200 OK
                    // status, so callers see success rather than a 404.
                    respond(
                        content = "",
                        headers = headersOf(HttpHeaders.ContentType, "application/json"),
                    )
                }
            }
        }

    /**
     * Returns the file decoded as text. A missing file (logged at info) or a read that throws
     * (logged as error) yields an empty string, which still goes out as a 200 body.
     */
    private fun loadFile(fileName: String): String =
        try {
            if (fileIO.fileExists(fileName)) {
                String(fileIO.read(fileName))
            } else {
                Log.i("MockHttpClientEngine:loadFile", "File not found: $fileName")
                ""
            }
        } catch (e: Exception) {
            Log.e(e)
            ""
        }

    /**
     * Same contract as loadFile but keeps the raw bytes, returning an empty array on failure,
     * which the image branch tests for.
     */
    private fun loadImageFile(fileName: String): ByteArray =
        try {
            if (fileIO.fileExists(fileName)) {
                fileIO.read(fileName)
            } else {
                Log.i("MockHttpClientEngine:loadImageFile", "Image not found: $fileName")
                ByteArray(0)
            }
        } catch (e: Exception) {
            Log.e(e)
            ByteArray(0)
        }
}
