/*
 * Starts the app as a device would, then checks database setup and the first screen. launchMain
 * returns an unstarted controller, so a test chooses setup() for a full launch or create() to
 * catch the loading state. shownBooks reads each card as id, Arabic, English and Bengali name, and
 * hadith count, joined by "|".
 */
package www.hadithbn.com.offline

import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Starts the app as the host does: its Application, then the manifest's launcher activity. */
fun launchMain(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    // The launcher intent names the activity declared in the manifest, so the test follows the
    // manifest rather than a fixed class.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<MainActivity>
    return Robolectric.buildActivity(type, intent)
}

fun MainActivity.shownBooks(): List<String> = (0 until binding.rvBooks.adapter!!.itemCount).map { i ->
    val card = binding.rvBooks.row(i)
    listOf(R.id.tvBookId, R.id.tvArabicName, R.id.tvEnglishName, R.id.tvBanglaName, R.id.tvTotalHadith).joinToString("|") { card.text(it) }
}

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startCopiesBooksEveryTimeAndOtherDatabasesOnce() {
        assertTrue(app is HadithBnProApp)
        val books = app.getDatabasePath("books.db")
        val other = app.getDatabasePath("abudawud.db")
        val bundledSize = books.length()
        // Robolectric has already run the application, so both databases exist before the test
        // touches them.
        assertTrue(bundledSize > 0 && other.length() > 0)

        books.writeText("stale")
        other.writeText("kept")
        (app as HadithBnProApp).onCreate()

        // After a second onCreate, books.db is back to its bundled size, while the other file
        // keeps the text the test wrote.
        assertEquals(bundledSize, books.length())
        assertEquals("kept", other.readText())
    }

    @Test
    fun firstLaunchShowsLoadingThenEveryBook() {
        // create() alone leaves the background load unfinished, so the loading layout is still
        // showing.
        val activity = launchMain().create().get()
        assertEquals(View.VISIBLE, activity.binding.loadingLayout.visibility)
        assertEquals(View.GONE, activity.binding.mainContent.visibility)

        waitUntil { activity.binding.rvBooks.adapter!!.itemCount == 7 }
        assertEquals(View.GONE, activity.binding.loadingLayout.visibility)
        assertEquals(View.VISIBLE, activity.binding.mainContent.visibility)
        assertEquals("1|صحيح البخاري|Sahih al-Bukhari|সহিহ বুখারী|45", activity.shownBooks()[0])
        assertEquals(7, activity.shownBooks().size)
    }

    @Test
    fun laterLaunchListsBooksAtOnce() {
        // commit writes synchronously, so the flag is stored before the activity reads it.
        app.getSharedPreferences("HadithBnProPrefs", Context.MODE_PRIVATE).edit().putBoolean("isFirstLaunch", false).commit()
        val activity = launchMain().create().get()
        assertEquals(View.GONE, activity.binding.loadingLayout.visibility)
        waitUntil { activity.binding.rvBooks.adapter!!.itemCount == 7 }
        assertEquals("7|موطأ مالك|Muwatta Malik|মুয়াত্তা মালিক|6", activity.shownBooks()[6])
    }
}
