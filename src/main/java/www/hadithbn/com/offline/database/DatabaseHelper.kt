/*
 * Copies bundled SQLite databases from the app's assets, either plain or zipped, into the app's
 * database directory, then opens them read-only and maps their rows into model objects.
 * copyDatabasesFromAssets is the bulk pass. getDatabase restores a single missing file the same
 * way before opening it and keeps each open handle in dbCache. getAllBooks reads books.db, whose
 * rows carry the db and table names that getHadithsByRange and searchHadiths take as arguments.
 * Copy and query errors are logged and yield empty or partial results, but opening a database can
 * still throw to the caller.
 */
package www.hadithbn.com.offline.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import www.hadithbn.com.offline.models.BookModel
import www.hadithbn.com.offline.models.HadithModel

class DatabaseHelper(private val context: Context) {

    /**
     * Open handles keyed by the exact name passed to getDatabase. A closed handle is replaced on
     * the next call; entries are never removed.
     */
    private val dbCache = mutableMapOf<String, SQLiteDatabase>()

    fun copyDatabasesFromAssets() {
        try {
            // Lists the asset root; a null listing ends the pass with nothing copied.
            val assetList = context.assets.list("") ?: return
            
            // books.db is always overwritten
            if (assetList.contains("books.db.zip")) {
                // The zipped form wins over a plain books.db. The files written are named after
                // the zip's entries, not after the zip itself.
                unzipDatabase("books.db.zip", true)
            } else if (assetList.contains("books.db")) {
                copyDatabase("books.db", true)
            }

            // Other databases are only copied when they don't exist yet
            val allAssets = assetList.map { 
                // Reduces every asset to a base name: "x.db.zip" becomes "x.db" and then "x", and
                // "x.db" becomes "x". Because of distinct, a book shipped in both forms is handled
                // once. Assets that are not databases also yield names here, but they match
                // neither form below and are skipped.
                it.removeSuffix(".zip").removeSuffix(".db") 
            }.filter { it != "books" }.distinct()

            for (assetName in allAssets) {
                val dbFile = context.getDatabasePath("$assetName.db")
                // Only the target name is checked here. unzipDatabase with overwrite false checks
                // each entry again.
                if (!dbFile.exists()) {
                    val zipName = "$assetName.db.zip"
                    if (assetList.contains(zipName)) {
                        unzipDatabase(zipName, false)
                    } else if (assetList.contains("$assetName.db")) {
                        copyDatabase("$assetName.db", false)
                    }
                }
            }
        } catch (e: Exception) {
            // One failure stops the rest of the loop; files already written stay in place.
            Log.e(TAG, "Error copying databases from assets", e)
        }
    }

    /**
     * Writes every entry of the zip into the database directory. When overwrite is false, entries
     * whose target already exists are skipped one by one.
     */
    private fun unzipDatabase(zipFileName: String, overwrite: Boolean) {
        try {
            context.assets.open(zipFileName).use { inputStream ->
                ZipInputStream(inputStream).use { zipIn ->
                    var entry = zipIn.nextEntry
                    while (entry != null) {
                        // Each entry's own name becomes the target file, so one zip may hold
                        // several databases.
                        val outFile = context.getDatabasePath(entry.name)
                        if (overwrite || !outFile.exists()) {
                            outFile.parentFile?.mkdirs()
                            FileOutputStream(outFile).use { fos ->
                                val buffer = ByteArray(1024)
                                var read: Int
                                // ZipInputStream.read stops at the end of the current entry, so
                                // each file receives only its own entry's bytes.
                                while (zipIn.read(buffer).also { read = it } > 0) {
                                    fos.write(buffer, 0, read)
                                }
                                fos.flush()
                            }
                            Log.d(TAG, "Unzipped database: ${entry.name} from $zipFileName")
                        }
                        // Moving to the next entry also closes the one just written or skipped.
                        entry = zipIn.nextEntry
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error unzipping database $zipFileName", e)
        }
    }

    /**
     * Plain-file counterpart of unzipDatabase. The existence check sits outside the try, so with
     * overwrite false an existing file returns without touching assets.
     */
    private fun copyDatabase(dbName: String, overwrite: Boolean) {
        val dbFile = context.getDatabasePath(dbName)
        if (!overwrite && dbFile.exists()) return
        try {
            dbFile.parentFile?.mkdirs()
            context.assets.open(dbName).use { inputStream ->
                FileOutputStream(dbFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                    outputStream.flush()
                }
            }
            Log.d(TAG, "Copied database: $dbName (Overwrite: $overwrite)")
        } catch (e: Exception) {
            Log.e(TAG, "Error copying database $dbName", e)
        }
    }

    /**
     * Expects a full file name such as "books.db", so the zip it looks for is "books.db.zip". A
     * cached handle is reused only while it is still open.
     */
    fun getDatabase(dbName: String): SQLiteDatabase {
        dbCache[dbName]?.let { if (it.isOpen) return it }
        
        val dbFile = context.getDatabasePath(dbName)
        if (!dbFile.exists()) {
            Log.w(TAG, "Database $dbName not found, attempting to restore from assets.")
            val zipName = "$dbName.zip"
            try {
                val assetList = context.assets.list("") ?: emptyArray()
                if (assetList.contains(zipName)) {
                    // With overwrite false the per-entry check keeps any other databases in the
                    // same zip that already exist.
                    unzipDatabase(zipName, false)
                } else if (assetList.contains(dbName)) {
                    copyDatabase(dbName, false)
                } else {
                    Log.e(TAG, "Could not find $dbName or $zipName in assets to restore.")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error trying to restore database $dbName from assets", e)
            }
        }
        
        // Opens even when the restore above failed; openDatabase then throws to the caller. The
        // new handle replaces any cached one under the same name.
        return SQLiteDatabase.openDatabase(
            dbFile.path,
            null,
            SQLiteDatabase.OPEN_READONLY
        ).apply {
            rawQuery("PRAGMA synchronous = OFF", null).close()
            rawQuery("PRAGMA journal_mode = MEMORY", null).close()
            rawQuery("PRAGMA temp_store = MEMORY", null).close()
        }.also { dbCache[dbName] = it }
    }

    fun getAllBooks(): List<BookModel> {
        val books = mutableListOf<BookModel>()
        // getDatabase is called outside the try, so an open failure propagates instead of
        // returning an empty list.
        val db = getDatabase("books.db")
        val query = "SELECT * FROM books"
        try {
            // Column indexes are looked up by name for every row. A missing column throws, is
            // caught below, and the books read before it are still returned.
            db.rawQuery(query, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        books.add(
                            BookModel(
                                id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                                banglaName = cursor.getString(cursor.getColumnIndexOrThrow("bangla_name")),
                                arabicName = cursor.getString(cursor.getColumnIndexOrThrow("arabic_name")),
                                englishName = cursor.getString(cursor.getColumnIndexOrThrow("english_name")),
                                author = cursor.getString(cursor.getColumnIndexOrThrow("author")),
                                totalHadith = cursor.getInt(cursor.getColumnIndexOrThrow("totalhadith")),
                                dbName = cursor.getString(cursor.getColumnIndexOrThrow("db")),
                                tableName = cursor.getString(cursor.getColumnIndexOrThrow("table"))
                            )
                        )
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error reading from books.db", e)
        }
        return books
    }

    /**
     * Returns rows whose aa lies in start..end. BETWEEN is inclusive at both ends, so start 1 and
     * end 20 covers aa 1 through 20. start greater than end returns no rows.
     */
    fun getHadithsByRange(dbName: String, tableName: String, start: Int, end: Int): List<HadithModel> {
        val hadiths = mutableListOf<HadithModel>()
        val db = getDatabase(dbName)
        val query = "SELECT * FROM $tableName WHERE aa BETWEEN $start AND $end"
        try {
            db.rawQuery(query, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // aa fills both the first argument and, as text, the third. bb, dd, ee and
                        // ff are each passed twice, and the second, ninth and eleventh arguments
                        // are null. searchHadiths builds the same mapping.
                        hadiths.add(
                            HadithModel(
                                cursor.getInt(cursor.getColumnIndexOrThrow("aa")),
                                null,
                                cursor.getInt(cursor.getColumnIndexOrThrow("aa")).toString(),
                                cursor.getString(cursor.getColumnIndexOrThrow("bb")),
                                cursor.getString(cursor.getColumnIndexOrThrow("hh")),
                                cursor.getString(cursor.getColumnIndexOrThrow("dd")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ee")),
                                cursor.getString(cursor.getColumnIndexOrThrow("bb")),
                                null,
                                cursor.getString(cursor.getColumnIndexOrThrow("ff")),
                                null,
                                cursor.getString(cursor.getColumnIndexOrThrow("dd")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ee")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ff")),
                                cursor.getString(cursor.getColumnIndexOrThrow("gg"))
                            )
                        )
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting hadiths from $dbName", e)
        }
        return hadiths
    }

    /**
     * Matches a query against bb after normalizing both sides the same way, or against hh as
     * typed. At most 100 rows are returned.
     */
    fun searchHadiths(dbName: String, tableName: String, query: String): List<HadithModel> {
        val hadiths = mutableListOf<HadithModel>()
        val db = getDatabase(dbName)
        
        // Normalize search query: Remove Tashkeel and Alif variants for a broader search
        val cleanQuery = query.replace(Regex("[\\u064B-\\u0652]"), "")
            .replace('أ', 'ا')
            .replace('إ', 'ا')
            .replace('آ', 'ا')
        
        // Normalize target text in SQL: Remove Tashkeel and Alif variants
        val tashkeelMarks = listOf("\u064E", "\u064B", "\u064F", "\u064C", "\u0650", "\u064D", "\u0652", "\u0651")
        // Wraps bb in one REPLACE per mark, innermost for the first mark. With two marks a and b
        // the result is REPLACE(REPLACE(bb, 'a', ''), 'b', ''), and here it nests eight deep.
        var bbStrip = "bb"
        for (k in tashkeelMarks) {
            bbStrip = "REPLACE($bbStrip, '$k', '')"
        }
        // Maps the same three alif variants to bare alif as the query cleanup, keeping both sides
        // comparable.
        val bbClean = "REPLACE(REPLACE(REPLACE($bbStrip, 'أ', 'ا'), 'إ', 'ا'), 'آ', 'ا')"
        
        // Search in normalized bb text, plus raw hh text
        val sql = "SELECT * FROM $tableName WHERE $bbClean LIKE ? OR hh LIKE ? LIMIT 100"
        
        try {
            // Both terms are bound as parameters and wrapped in %, so any substring matches. An
            // empty query becomes "%%" and matches every row up to the limit. A % or _ typed by
            // the user acts as a wildcard.
            db.rawQuery(sql, arrayOf("%$cleanQuery%", "%$query%"))?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        hadiths.add(
                            HadithModel(
                                cursor.getInt(cursor.getColumnIndexOrThrow("aa")),
                                null,
                                cursor.getInt(cursor.getColumnIndexOrThrow("aa")).toString(),
                                cursor.getString(cursor.getColumnIndexOrThrow("bb")),
                                cursor.getString(cursor.getColumnIndexOrThrow("hh")),
                                cursor.getString(cursor.getColumnIndexOrThrow("dd")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ee")),
                                cursor.getString(cursor.getColumnIndexOrThrow("bb")),
                                null,
                                cursor.getString(cursor.getColumnIndexOrThrow("ff")),
                                null,
                                cursor.getString(cursor.getColumnIndexOrThrow("dd")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ee")),
                                cursor.getString(cursor.getColumnIndexOrThrow("ff")),
                                cursor.getString(cursor.getColumnIndexOrThrow("gg"))
                            )
                        )
                    } while (cursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            // Rows read before the failure are still returned.
            Log.e(TAG, "Error searching hadiths in $dbName", e)
        }
        return hadiths
    }

    companion object {
        private const val TAG = "DatabaseHelper"
    }
}
