/*
 * Unzips a book archive into a book folder and checks where the files land and that an entry
 * naming a path outside the folder raises IOException. It also checks that signed URLs lose their
 * query and fragment when named, and that asset URLs are gathered from nested JSON. zip writes
 * each archive fresh into a JUnit temporary folder, so no test sees another test's files.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The download → unzip → load path's file rules: book layout, URL names, lesson asset URLs. */
class BookFilesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Writes each name and text pair as one zip entry, in order. A name ending in / with empty
     * text makes a folder entry.
     */
    private fun zip(vararg entries: Pair<String, String>): File {
        val file = tmp.newFile("book.zip")
        ZipOutputStream(FileOutputStream(file)).use { zos ->
            for ((name, text) in entries) {
                zos.putNextEntry(ZipEntry(name))
                zos.write(text.toByteArray())
                zos.closeEntry()
            }
        }
        return file
    }

    @Test
    fun bookZipUnpacksIntoTheLayoutTheReaderLoads() {
        val archive = zip("file/" to "", "file/12.json" to "{\"id\":12}", "file/pinyin/山(shan1).mp3" to "mp3")
        val bookDir = File(tmp.root, "books/12")
        assertTrue(FileUtils.createDir(bookDir))
        val files = ZipUtils.unzipFile(archive.path, bookDir.path)
        // Two files come back: the folder entry file/ is not counted among the unpacked files.
        assertEquals(2, files.size)
        assertEquals("{\"id\":12}", FileUtils.readFile(File(tmp.root, "books/12/file/12.json").path))
        assertTrue(File(bookDir, "file/pinyin/山(shan1).mp3").isFile)
        assertTrue(FileUtils.delete(bookDir))
        assertFalse(bookDir.exists())
    }

    @Test(expected = IOException::class)
    fun entryOutsideTheBookFolderIsRefused() {
        // The entry ../evil.json would resolve above books/1, and unzipping it must throw rather
        // than write there.
        ZipUtils.unzipFile(zip("../evil.json" to "x").path, File(tmp.root, "books/1").path)
    }

    @Test
    fun signedUrlsKeepTheirPlainNameAndExtension() {
        // getRealUrl drops both the query string and the fragment, so the name is v2.zip whether
        // or not the URL is signed.
        val signed = "https://cdn.example/books/12/v2.zip?auth_key=1-0-0-abc#x"
        assertEquals("https://cdn.example/books/12/v2.zip", FileUtils.getRealUrl(signed))
        assertEquals(FileUtils.getFileName("https://cdn.example/books/12/v2.zip"), FileUtils.getFileName(signed))
        assertEquals("v2.zip", FileUtils.getFileName(signed))
    }

    @Test
    fun lessonScriptAssetUrlsAreCollectedAtAnyDepth() {
        val json = """{"pages":[{"bg":"https://a.example/1.png","items":[{"audio":"http://a.example/2.mp3","text":"hi"}]}],"n":3}"""
        // URLs are collected from values nested in arrays and objects, in document order. Plain
        // text and numbers are left out, and unparsable or null input gives an empty list.
        assertEquals(listOf("https://a.example/1.png", "http://a.example/2.mp3"), JsonListParser.parse(json))
        assertTrue(JsonListParser.parse("{not json").isEmpty())
        assertTrue(JsonListParser.parse(null).isEmpty())
    }
}
