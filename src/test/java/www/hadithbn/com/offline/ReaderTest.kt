/*
 * Drives the hadith reader through Robolectric. openBook taps a card on the real main screen and
 * captures the intent it would start, and readFirstBook builds the reader from that intent and
 * waits for the first page. Rows are read through row(), which lays the whole list out first, so
 * every position has a view holder. The tests cover the extras a card passes, the first page,
 * paging while scrolling, jumping, copying and the package-level reader limited to a range.
 */
package www.hadithbn.com.offline

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import www.hadithbn.com.offline.ui.HadithReaderActivity as BookReader

/** Taps the book card at [position] on the main screen and returns the intent it starts. */
fun openBook(position: Int): Intent {
    val main = launchMain().setup().get()
    // Waits for all seven book cards, because a click before the list is filled would find no row
    // at that position.
    waitUntil { main.binding.rvBooks.adapter!!.itemCount == 7 }
    main.binding.rvBooks.row(position).performClick()
    // The shadow only records the started activity and does not launch it, so callers build the
    // target themselves.
    return shadowOf(main).nextStartedActivity
}

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private fun readFirstBook(): BookReader {
        val reader = Robolectric.buildActivity(BookReader::class.java, openBook(0)).setup().get()
        waitUntil { reader.hadithAdapter.itemCount > 0 }
        return reader
    }

    private val BookReader.list get() = findViewById<RecyclerView>(R.id.hadithRecyclerView)

    /**
     * Each number label carries a fixed Bengali prefix. Stripping it leaves the bare number, so
     * hadith 1 gives "1".
     */
    private fun BookReader.numbers(): List<String> =
        (0 until hadithAdapter.itemCount).map { list.row(it).text(R.id.tvHadithNo).removePrefix("হাদিস নম্বরঃ ") }

    @Test
    fun tappingACardOpensThatBook() {
        val intent = openBook(0)
        assertEquals(BookReader::class.java.name, intent.component!!.className)
        assertEquals("bukhari.db", intent.getStringExtra("DB_NAME"))
        assertEquals("bukhari", intent.getStringExtra("TABLE_NAME"))
        assertEquals("1-45", intent.getStringExtra("HADITH_RANGE"))
        assertEquals("সহিহ বুখারী", intent.getStringExtra("BOOK_NAME_BENGALI"))
        assertEquals("صحيح البخاري", intent.getStringExtra("BOOK_NAME_ARABIC"))
    }

    @Test
    fun readerShowsBookNamesAndFirstTwentyHadiths() {
        val reader = readFirstBook()
        assertEquals("সহিহ বুখারী", reader.window.decorView.text(R.id.tvBookNameBengali))
        assertEquals("صحيح البخاري", reader.window.decorView.text(R.id.tvBookNameArabic))
        assertEquals((1..20).map { "$it" }, reader.numbers())

        val list = reader.list
        val first = list.row(0)
        assertEquals("সহিহ বুখারী", first.text(R.id.tvBookName))
        assertEquals("হাদিস নম্বরঃ 1", first.text(R.id.tvHadithNo))
        assertEquals("إِنَّمَا الأَعْمَالُ بِالنِّيَّاتِ", first.text(R.id.tvArabicText))
        assertEquals("নিশ্চয়ই সকল কাজ নিয়তের উপর নির্ভরশীল।", first.text(R.id.tvBanglaText))
        assertEquals("\n\nহাদিসের মান: সহিহ\nবর্ণনাকারী: সাহাবি 1\nনমুনা তথ্য", first.text(R.id.tvTahkik))
        // hadith 4 of the sample has no tahkik lines at all
        assertEquals(View.GONE, list.row(3).findViewById<View>(R.id.tvTahkik).visibility)
    }

    @Test
    fun scrollingToTheEndAppendsPagesUpToTheLast() {
        val reader = readFirstBook()
        val list = reader.list
        // Each pass scrolls to the last row of a short 800 px viewport so the reader appends a
        // page. Twenty rows grow to 40, then to 45, where the range 1-45 cuts the last page short.
        for (expected in listOf(40, 45)) {
            list.layOut(800)
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.layOut(800)
            waitUntil { reader.hadithAdapter.itemCount == expected && !reader.isLoading }
        }
        // Scrolling to the final row again must load nothing more, leaving 1 to 45 exactly once
        // each.
        list.scrollToPosition(44)
        list.layOut(800)
        waitUntil { !reader.isLoading }
        assertEquals((1..45).map { "$it" }, reader.numbers())
    }

    @Test
    fun jumpRestartsTheListAndRejectsBadInput() {
        val reader = readFirstBook()
        val field = reader.findViewById<EditText>(R.id.etHadithNumber)
        val jump = reader.findViewById<View>(R.id.btnJump)

        // Jumping to 30 restarts the list there. A full page would reach 49, but the range ends at
        // 45, so only 16 rows remain.
        field.setText("30")
        jump.performClick()
        waitUntil { reader.hadithAdapter.itemCount == 16 }
        assertEquals((30..45).map { "$it" }, reader.numbers())

        field.setText("7")
        // The keyboard's Go action jumps just as the button does. From 7, a full page of twenty
        // reaches 26.
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitUntil { reader.hadithAdapter.itemCount == 20 }
        assertEquals((7..26).map { "$it" }, reader.numbers())

        // 46 lies outside 1-45 and "x" does not parse, and each gets its own toast.
        field.setText("46")
        jump.performClick()
        assertEquals("Please enter a valid Hadith number (1-45)", ShadowToast.getTextOfLatestToast())
        field.setText("x")
        jump.performClick()
        assertEquals("Invalid number format", ShadowToast.getTextOfLatestToast())
        // Toasts are cleared first to show that an empty field is ignored silently and leaves the
        // list from the previous jump.
        ShadowToast.reset()
        field.setText("")
        jump.performClick()
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals((7..26).map { "$it" }, reader.numbers())
    }

    @Test
    fun copyPutsTheHadithOnTheClipboardWithoutIndent() {
        val reader = readFirstBook()
        val list = reader.list
        list.row(1).findViewById<View>(R.id.btnCopy).performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clip must match exactly: book name, number line, Arabic and Bengali text, then the
        // tahkik lines after a run of six line breaks.
        assertEquals(
            "সহিহ বুখারী\n\nহাদিস নম্বরঃ 2\n\nالدِّينُ النَّصِيحَةُ\n\nদ্বীন হলো কল্যাণকামিতা।\n\n\n\n\n\n" +
                "হাদিসের মান: সহিহ\nবর্ণনাকারী: সাহাবি 2\nনমুনা তথ্য",
            clip.getItemAt(0).text.toString()
        )
        assertEquals("হাদিস কপি করা হয়েছে", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun singleHadithReaderStaysInsideItsRange() {
        // Unqualified HadithReaderActivity is the package-level class, not the ui reader aliased
        // as BookReader. It gets the first card's extras with the range widened to 40-50.
        val intent = openBook(0).setClass(RuntimeEnvironment.getApplication(), HadithReaderActivity::class.java)
            .putExtra("HADITH_RANGE", "40-50")
        val reader = Robolectric.buildActivity(HadithReaderActivity::class.java, intent).setup().get()
        val list = reader.findViewById<RecyclerView>(R.id.hadithRecyclerView)
        val field = reader.findViewById<EditText>(R.id.etHadithNumber)
        val jump = reader.findViewById<View>(R.id.btnJump)
        assertEquals("সহিহ বুখারী", reader.window.decorView.text(R.id.tvBookNameBengali))
        // No waitUntil follows these steps, so each result must be readable as soon as setup or
        // the click returns.
        assertEquals("হাদিস নম্বরঃ 40", list.row(0).text(R.id.tvHadithNo))

        field.setText("45")
        jump.performClick()
        assertEquals("হাদিস নম্বরঃ 45", list.row(0).text(R.id.tvHadithNo))
        field.setText("39")
        jump.performClick()
        // 39 is below 40, which shows that the bounds come from the range and not from the book's
        // 45 hadiths.
        assertEquals("Please enter a number between 40 and 50", ShadowToast.getTextOfLatestToast())
        field.setText("48")
        jump.performClick()
        // 48 lies inside 40-50 but past the book's last hadith, so the lookup finds nothing and
        // the list is emptied.
        assertEquals("Hadith not found.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, list.adapter!!.itemCount)
    }
}
