/*
 * Exercises book search end to end: the main list's name filter, the search screen, and the
 * results screen that the search screen starts. The search screen turns a query, a mode radio
 * button and a dropdown scope into intent extras. One SearchActivity is reused across submits, so
 * a scope chosen with pick stays in force for later queries until another pick. results launches
 * the results screen from a captured intent and waits for its progress bar to disappear before any
 * rows are read.
 */
package www.hadithbn.com.offline

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import www.hadithbn.com.offline.databinding.ActivitySearchBinding
import www.hadithbn.com.offline.ui.HadithSearchResultActivity
import www.hadithbn.com.offline.ui.SearchActivity

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private fun searchScreen(): SearchActivity {
        val main = launchMain().setup().get()
        shadowOf(main).clickMenuItem(R.id.action_search)
        // The menu item only records an intent on the shadow, so the search screen is built from
        // that intent.
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Binds the generated binding to the content frame's first child to give typed access to the
     * screen's views. Each use makes a new binding over the same views.
     */
    private val SearchActivity.views get() = ActivitySearchBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** Picks the dropdown entry at [position], as a tap on it does. */
    private fun SearchActivity.pick(position: Int) {
        views.autoCompleteBook.showDropDown()
        // Runs posted main-thread work so the popup is showing before a selection is set.
        // performCompletion then completes with the selected row.
        shadowOf(Looper.getMainLooper()).idle()
        views.autoCompleteBook.listSelection = position
        views.autoCompleteBook.performCompletion()
    }

    private fun SearchActivity.submit(query: String): Intent? {
        views.etSearchQuery.setText(query)
        views.btnSearch.performClick()
        // Null when the click started nothing, as happens with a blank query.
        return shadowOf(this).nextStartedActivity
    }

    private fun results(intent: Intent): HadithSearchResultActivity {
        val screen = Robolectric.buildActivity(HadithSearchResultActivity::class.java, intent).setup().get()
        // The progress bar turns GONE once the search finishes, so the rows and the count are
        // final after this wait.
        waitUntil { screen.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return screen
    }

    private fun HadithSearchResultActivity.hits(): List<View> {
        val list = findViewById<RecyclerView>(R.id.searchResultRecyclerView)
        return (0 until list.adapter!!.itemCount).map { list.row(it) }
    }

    private fun HadithSearchResultActivity.count() = window.decorView.text(R.id.tvResultCount)

    @Test
    fun filterKeepsBooksWhoseNameHoldsTheTextIgnoringCase() {
        val main = launchMain().setup().get()
        waitUntil { main.binding.rvBooks.adapter!!.itemCount == 7 }
        // Android runs performFiltering on a worker thread: the shown list must wait for publishResults.
        ReflectionHelpers.callInstanceMethod<Any>((main.binding.rvBooks.adapter as Filterable).filter, "performFiltering", ClassParameter.from(CharSequence::class.java, "SAHIH"))
        // Calling performFiltering alone leaves all seven books shown, so the list changes only
        // when results are published.
        assertEquals(7, main.binding.rvBooks.adapter!!.itemCount)
        // Each query maps to the ids left shown. "SAHIH" matches regardless of case, Arabic and
        // Bengali text also match, and an empty query restores all seven.
        for ((text, ids) in listOf("SAHIH" to "1 2", "سنن" to "3 5 6", "তিরমিজি" to "4", "" to "1 2 3 4 5 6 7")) {
            main.binding.searchView.setQuery(text, false)
            waitUntil { main.shownBooks().joinToString(" ") { it.substringBefore('|') } == ids }
        }
    }

    @Test
    fun searchScreenSendsQueryWithScopeAndMethod() {
        val search = searchScreen()
        val options = search.views.autoCompleteBook.adapter
        // Nine entries: two whole-collection scopes, then single books from index 2. The first
        // entry is the default.
        assertEquals(9, options.count)
        assertEquals(listOf("কুতুবুস সিত্তাহ", "সকল কিতাবে", "সহিহ বুখারী"), (0..2).map { options.getItem(it) })
        assertEquals("কুতুবুস সিত্তাহ", search.views.autoCompleteBook.text.toString())

        // Whitespace-only text starts no search.
        assertNull(search.submit("  "))
        val normal = search.submit("নিয়ত")!!
        assertEquals(HadithSearchResultActivity::class.java.name, normal.component!!.className)
        assertEquals(listOf("নিয়ত", "NORMAL", "KUTUB_SITTAH"), listOf("SEARCH_QUERY", "SEARCH_MODE", "SEARCH_SCOPE").map { normal.getStringExtra(it) })

        // Exact mode with the second entry sends EXACT and ALL_BOOKS.
        search.views.rbExact.performClick()
        search.pick(1)
        val exact = search.submit("নিয়ত")!!
        assertEquals(listOf("EXACT", "ALL_BOOKS"), listOf("SEARCH_MODE", "SEARCH_SCOPE").map { exact.getStringExtra(it) })

        search.views.rbPartial.performClick()
        assertEquals(View.VISIBLE, search.views.partialSearchContainer.visibility)
        assertEquals(View.GONE, search.views.tilSearch.visibility)
        // Partial mode joins the filled fields with one space and skips the empty middle field. A
        // single book as scope sends no SEARCH_SCOPE, only that book's database and table.
        search.views.etPartial1.setText("সকল")
        search.views.etPartial3.setText("কাজ")
        search.pick(3)
        search.views.btnSearch.performClick()
        val partial = shadowOf(search).nextStartedActivity
        assertEquals(listOf("সকল কাজ", "PARTIAL", null, "muslim.db", "muslim"),
            listOf("SEARCH_QUERY", "SEARCH_MODE", "SEARCH_SCOPE", "BOOK_DB", "BOOK_TABLE").map { partial.getStringExtra(it) })

        // Typed text narrows the dropdown, and a pick from the narrowed list still names its book.
        search.views.autoCompleteBook.setText("তিরমিজি")
        // pick(0) here is an index into the narrowed list, yet it must still resolve to the
        // Tirmidhi database.
        waitUntil { search.views.autoCompleteBook.adapter.count == 1 }
        search.pick(0)
        search.views.btnSearch.performClick()
        assertEquals("tirmidhi.db", shadowOf(search).nextStartedActivity.getStringExtra("BOOK_DB"))
    }

    @Test
    fun resultsCoverTheScopeFoldArabicAndNameEachBook() {
        val search = searchScreen()
        val sittah = results(search.submit("الاعمال")!!)
        // All six collection books appear among the 12 hits.
        assertEquals("12 টি হাদিস পাওয়া গেছে", sittah.count())
        assertEquals(setOf("সহিহ বুখারী", "সহিহ মুসলিম", "সুনানে আবু দাউদ", "জামে তিরমিজি", "সুনানে নাসাঈ", "সুনানে ইবনে মাজাহ"),
            sittah.hits().map { it.text(R.id.tvBookName) }.toSet())

        search.pick(1)
        // Widening to every book adds one hit to the same query. A query without vowel marks finds
        // 12 hits, while a vocalized query finds 11.
        assertEquals("13 টি হাদিস পাওয়া গেছে", results(search.submit("الاعمال")!!).count())
        assertEquals("12 টি হাদিস পাওয়া গেছে", results(search.submit("امنت")!!).count())
        assertEquals("11 টি হাদিস পাওয়া গেছে", results(search.submit("الإِيمَانِ")!!).count())

        search.pick(3)
        val muslim = results(search.submit("সদকা")!!)
        assertEquals("1 টি হাদিস পাওয়া গেছে", muslim.count())
        assertEquals("সহিহ মুসলিম", muslim.hits().single().text(R.id.tvBookName))
    }

    @Test
    fun matchesAreHighlightedAndNoHitShowsTheEmptyView() {
        val search = searchScreen()
        // A bare query must highlight the matched stored word together with its vowel marks, in
        // exactly one span of the highlight colour.
        val hit = results(search.submit("النصيحة")!!).hits().first().findViewById<TextView>(R.id.tvArabicText)
        val text = hit.text as Spanned
        val span = text.getSpans(0, text.length, BackgroundColorSpan::class.java).single()
        assertEquals("النَّصِيحَةُ", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
        assertEquals(ContextCompat.getColor(hit.context, R.color.highlight_color), span.backgroundColor)

        // A query with no match shows the empty view and no rows.
        val none = results(search.submit("কোনোকিছুনেই")!!)
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.tvEmptySearch).visibility)
        assertEquals(0, none.hits().size)
    }
}
