/*
 * Runs a hadith text search over the offline book databases and shows the matches in a list. The
 * query, search scope and a single book's database and table names arrive as intent extras. The
 * books in scope are searched in groups of ten, in parallel on the IO dispatcher. After each group
 * finishes, its matches are appended to the adapter and the running count is updated on the main
 * thread. Any exception ends the search, and the screen then shows the empty-state view and a
 * toast.
 */
package www.hadithbn.com.offline.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import www.hadithbn.com.offline.R
import www.hadithbn.com.offline.adapters.HadithAdapter
import www.hadithbn.com.offline.database.DatabaseHelper
import www.hadithbn.com.offline.databinding.ActivityHadithSearchResultBinding

class HadithSearchResultActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHadithSearchResultBinding
    private lateinit var dbHelper: DatabaseHelper
    private lateinit var hadithAdapter: HadithAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHadithSearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dbHelper = DatabaseHelper(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // If the query extra is missing, no search starts and the list stays empty; the other
        // extras may be null.
        val query = intent.getStringExtra("SEARCH_QUERY")
        val scope = intent.getStringExtra("SEARCH_SCOPE")
        val bookDb = intent.getStringExtra("BOOK_DB")
        val bookTable = intent.getStringExtra("BOOK_TABLE")

        setupRecyclerView()
        if (query != null) {
            performSearch(query, scope, bookDb, bookTable)
        }
    }

    /**
     * The adapter starts with an empty list; performSearch fills it later through updateData and
     * addHadiths.
     */
    private fun setupRecyclerView() {
        hadithAdapter = HadithAdapter(this, arrayListOf(), "", "")
        binding.searchResultRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.searchResultRecyclerView.adapter = hadithAdapter
    }

    private fun performSearch(query: String, searchScope: String?, bookDb: String?, bookTable: String?) {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.tvEmptySearch.visibility = View.GONE
                    binding.tvResultCount.visibility = View.GONE
                    // Clears any previously listed results before the new search begins.
                    hadithAdapter.updateData(emptyList(), "", query)
                }

                val allBooks = dbHelper.getAllBooks()
                // The scope picks the books: "KUTUB_SITTAH" keeps books whose id is at most 6, and
                // "ALL_BOOKS" keeps every book. A null or any other value looks for the one book
                // matching both bookDb and bookTable, and gives an empty list if none matches.
                val booksToSearch = when (searchScope) {
                    "KUTUB_SITTAH" -> allBooks.filter { it.id <= 6 }
                    "ALL_BOOKS" -> allBooks
                    else -> listOfNotNull(allBooks.find { it.dbName == bookDb && it.tableName == bookTable })
                }

                // With nothing to search, the empty-state view is shown and the coroutine returns
                // before any chunking.
                if (booksToSearch.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        binding.tvEmptySearch.visibility = View.VISIBLE
                    }
                    return@launch
                }

                // Each chunk is awaited before the next one starts, so at most ten searches run at
                // once. For example, 23 books split into chunks of 10, 10 and 3, which gives three
                // list updates.
                val chunkSize = 10
                var totalResults = 0

                for (bookChunk in booksToSearch.chunked(chunkSize)) {
                    val deferredResults = bookChunk.map { book ->
                        async(Dispatchers.IO) {
                            val results = dbHelper.searchHadiths(book.dbName, book.tableName, query)
                            // Stamps each match with its source book's Bangla name so results from
                            // different books can be told apart in one list.
                            results.forEach { it.bookName = book.banglaName } // Add book name to each hadith
                            results
                        }
                    }
                    // awaitAll throws as soon as any search in the chunk fails. That sends control
                    // to the catch block without adding this chunk's results.
                    val chunkResults = deferredResults.awaitAll().flatten()
                    // The total accumulates across chunks, so the count text grows as each chunk
                    // lands.
                    totalResults += chunkResults.size
                    withContext(Dispatchers.Main) {
                        hadithAdapter.addHadiths(chunkResults)
                        binding.tvResultCount.text = getString(R.string.search_result_count, totalResults)
                        binding.tvResultCount.visibility = View.VISIBLE
                    }
                }

                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                    // The empty-state view appears only after every chunk has returned nothing.
                    if (totalResults == 0) {
                        binding.tvEmptySearch.visibility = View.VISIBLE
                    }
                }

            } catch (e: Exception) {
                // Results already added from earlier chunks stay in the list, with the empty-state
                // view also shown.
                Log.e("HadithSearchResult", "An error occurred during search", e)
                withContext(Dispatchers.Main) {
                    binding.progressBar.visibility = View.GONE
                    binding.tvEmptySearch.visibility = View.VISIBLE
                    Toast.makeText(this@HadithSearchResultActivity, "An error occurred during search", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
