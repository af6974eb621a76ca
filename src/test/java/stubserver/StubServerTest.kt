/*
 * Drives the server over raw HTTP with JSON bodies. The test requests a code, fails a login with a
 * wrong code, then logs in with the code the server reports. It finally adds a book to the shelf
 * and reads the shelf back. The login's token travels as a token header, and without it the shelf
 * query answers code 401 inside its JSON.
 */
package stubserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** The replacement backend over plain HTTP: login with the code it issued, then a shelf add read back. */
class StubServerTest {
    /**
     * Sends a GET to base + path, or a JSON POST when a body is given, adding the token header
     * when there is one, and parses the reply as a single JSON object.
     */
    private fun call(base: String, path: String, token: String?, body: String? = null): JsonObject {
        val c = URL(base + path).openConnection() as HttpURLConnection
        if (token != null) c.setRequestProperty("token", token)
        if (body != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection's input stream throws on an HTTP error status, so every reply these
        // checks read came back as a success carrying its own code field.
        return c.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    @Test
    fun loginWithIssuedCodeThenShelfAddIsReadBack() {
        val server = StubServer.start(0)
        try {
            val base = server.baseUrl()
            call(base, "login/getCode", null, """{"phone":"13900000001","prefix":"86"}""")
            val wrong = call(base, "login/login", null, """{"phone":"13900000001","prefix":"86","code":"x"}""")
            // A wrong code is answered with code 1 in the JSON body.
            assertEquals(1, wrong["code"].asInt)
            val code = server.lastCode("86", "13900000001")
            val login = call(base, "login/login", null, """{"phone":"13900000001","prefix":"86","code":"$code"}""")
            val token = login["data"].asJsonObject["token"].asString
            assertEquals(401, call(base, "ydgBookshelf/queryBookshelfList", null)["code"].asInt)
            call(base, "ydgBookshelf/updateBookshelf", token, """{"addBookIdList":[3]}""")
            val shelf = call(base, "ydgBookshelf/queryBookshelfList", token)["data"].asJsonArray
            // The shelf lists exactly the one added book, id 3.
            assertEquals(listOf(3), shelf.map { it.asJsonObject["id"].asInt })
        } finally {
            server.stop()
        }
    }
}
