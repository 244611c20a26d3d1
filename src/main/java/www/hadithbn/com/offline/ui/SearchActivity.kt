/*
 * Collects a hadith search query, mode and scope and opens HadithSearchResultActivity with them as
 * intent extras. On create, a coroutine loads the books from DatabaseHelper, fills the scope
 * dropdown with two fixed scopes followed by the book names, and preselects the first fixed scope.
 * Picking a dropdown item records the matching book in selectedBook. The search button reads that
 * field together with the dropdown text to decide between a fixed scope and one book's database
 * and table. The radio group swaps between one query field and four partial fields.
 */
package www.hadithbn.com.offline.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import www.hadithbn.com.offline.database.DatabaseHelper
import www.hadithbn.com.offline.databinding.ActivitySearchBinding
import www.hadithbn.com.offline.models.BookModel

class SearchActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySearchBinding
    private lateinit var dbHelper: DatabaseHelper
    /**
     * Stays empty until the coroutine finishes, so a pick made before then finds no book.
     */
    private var books: List<BookModel> = emptyList()
    private var selectedBook: BookModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        dbHelper = DatabaseHelper(this)
        // Runs in lifecycleScope, so the loading is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            books = dbHelper.getAllBooks()
            // The two fixed scopes come first and the books follow in their loaded order. A null
            // name becomes an empty entry so it still holds its slot.
            val options = arrayOf("কুতুবুস সিত্তাহ", "সকল কিতাবে") + books.map { it.banglaName ?: "" }.toTypedArray()
            binding.menuBookSelection.editText?.let {
                val adapter = ArrayAdapter(this@SearchActivity, android.R.layout.simple_dropdown_item_1line, options)
                (it as? AutoCompleteTextView)?.setAdapter(adapter)
            }
            // Passing false sets the text without filtering the dropdown, and leaves selectedBook
            // null, so the search starts in the first fixed scope.
            binding.autoCompleteBook.setText("কুতুবুস সিত্তাহ", false)
        }

        // Show the partial search fields only in partial mode, otherwise the single query field
        binding.rgSearchMethod.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == binding.rbPartial.id) {
                binding.partialSearchContainer.visibility = View.VISIBLE
                binding.tilSearch.visibility = View.GONE
            } else {
                binding.partialSearchContainer.visibility = View.GONE
                binding.tilSearch.visibility = View.VISIBLE
            }
        }

        // Typed text may have narrowed the dropdown, so the picked name, not its position, finds
        // the book; the two fixed scopes match none.
        binding.autoCompleteBook.setOnItemClickListener { parent, _, position, _ ->
            selectedBook = books.find { it.banglaName == parent.getItemAtPosition(position) }
        }

        binding.btnSearch.setOnClickListener {
            // Any other checked id, including none checked, gives NORMAL.
            val searchMode = when (binding.rgSearchMethod.checkedRadioButtonId) {
                binding.rbExact.id -> "EXACT"
                binding.rbPartial.id -> "PARTIAL"
                else -> "NORMAL"
            }

            // Blank partial fields are dropped and the rest joined by single spaces, so "a", "",
            // "b", "" gives "a b".
            val query = if (searchMode == "PARTIAL") {
                listOfNotNull(
                    binding.etPartial1.text.toString().ifBlank { null },
                    binding.etPartial2.text.toString().ifBlank { null },
                    binding.etPartial3.text.toString().ifBlank { null },
                    binding.etPartial4.text.toString().ifBlank { null }
                ).joinToString(" ")
            } else {
                binding.etSearchQuery.text.toString()
            }

            // A blank query starts nothing and shows no message.
            if (query.isNotBlank()) {
                val intent = Intent(this, HadithSearchResultActivity::class.java).apply {
                    putExtra("SEARCH_QUERY", query)
                    putExtra("SEARCH_MODE", searchMode)
                    val selection = binding.autoCompleteBook.text.toString()
                    // The scope is chosen from the dropdown text, not from selectedBook alone.
                    when (selection) {
                        "কুতুবুস সিত্তাহ" -> putExtra("SEARCH_SCOPE", "KUTUB_SITTAH")
                        "সকল কিতাবে" -> putExtra("SEARCH_SCOPE", "ALL_BOOKS")
                        else -> {
                            // With a book picked, only BOOK_DB and BOOK_TABLE are sent and no
                            // SEARCH_SCOPE. With none picked, the search falls back to
                            // KUTUB_SITTAH.
                            selectedBook?.let { b ->
                                putExtra("BOOK_DB", b.dbName)
                                putExtra("BOOK_TABLE", b.tableName)
                            } ?: putExtra("SEARCH_SCOPE", "KUTUB_SITTAH")
                        }
                    }
                }
                startActivity(intent)
            }
        }
    }
}
