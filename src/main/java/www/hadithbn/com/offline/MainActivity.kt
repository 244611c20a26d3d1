/*
 * Shows a list of books read from a local database and lets the user filter it, open one in a
 * reader screen, or go to a search screen. onCreate sets up the view binding, database helper and
 * preferences, then builds the list adapter before any loading starts. On the first launch a
 * loading panel hides the main content while databases are copied from assets on an IO coroutine;
 * later launches skip the copy. In both paths books are fetched off the main thread and handed
 * back on the main thread to refresh the list and adapter.
 */
package www.hadithbn.com.offline

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import www.hadithbn.com.offline.adapters.BookAdapter
import www.hadithbn.com.offline.database.DatabaseHelper
import www.hadithbn.com.offline.databinding.ActivityMainBinding
import www.hadithbn.com.offline.models.BookModel
import www.hadithbn.com.offline.ui.HadithReaderActivity
import www.hadithbn.com.offline.ui.SearchActivity

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    private val bookList = mutableListOf<BookModel>()
    private lateinit var bookAdapter: BookAdapter
    private lateinit var dbHelper: DatabaseHelper
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        dbHelper = DatabaseHelper(this)
        sharedPreferences = getSharedPreferences("HadithBnProPrefs", Context.MODE_PRIVATE)

        // The adapter must exist before loading begins, because the loading coroutines end in
        // updateBookList, which uses the lateinit bookAdapter.
        setupRecyclerView()
        loadContentBasedOnFirstLaunch()
        setupSearchView()
    }

    private fun loadContentBasedOnFirstLaunch() {
        // The flag defaults to true, so a fresh install or cleared preferences takes the copy
        // path.
        val isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true)

        if (isFirstLaunch) {
            showLoadingScreenAndPrepareDatabase()
        } else {
            loadBooksDirectly()
        }
    }

    private fun showLoadingScreenAndPrepareDatabase() {
        binding.loadingLayout.visibility = View.VISIBLE
        binding.mainContent.visibility = View.GONE

        // The copy runs before getAllBooks so the read sees the copied files; the flag is cleared
        // only after the books are shown, so a launch stopped earlier repeats the copy next time.
        lifecycleScope.launch(Dispatchers.IO) {
            dbHelper.copyDatabasesFromAssets()
            val books = dbHelper.getAllBooks()

            withContext(Dispatchers.Main) {
                updateBookList(books)
                binding.loadingLayout.visibility = View.GONE
                binding.mainContent.visibility = View.VISIBLE
                sharedPreferences.edit().putBoolean("isFirstLaunch", false).apply()
            }
        }
    }

    private fun loadBooksDirectly() {
        binding.loadingLayout.visibility = View.GONE
        binding.mainContent.visibility = View.VISIBLE
        
        lifecycleScope.launch(Dispatchers.IO) {
            val books = dbHelper.getAllBooks()
            withContext(Dispatchers.Main) {
                updateBookList(books)
            }
        }
    }

    fun updateBookList(newBooks: List<BookModel>) {
        // An empty result keeps whatever is already shown instead of blanking the list.
        if (newBooks.isNotEmpty()) {
            // bookList is the same list the adapter was built with, so it is refreshed in place
            // alongside the adapter's own update.
            bookList.clear()
            bookList.addAll(newBooks)
            bookAdapter.updateData(newBooks)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            startActivity(Intent(this, SearchActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupRecyclerView() {
        bookAdapter = BookAdapter(bookList) { clickedBook ->
            val intent = Intent(this, HadithReaderActivity::class.java).apply {
                putExtra("DB_NAME", clickedBook.dbName)
                putExtra("TABLE_NAME", clickedBook.tableName)
                // The range spans the whole book, e.g. totalHadith 7563 gives "1-7563".
                putExtra("HADITH_RANGE", "1-${clickedBook.totalHadith}")
                putExtra("BOOK_NAME_BENGALI", clickedBook.banglaName)
                putExtra("BOOK_NAME_ARABIC", clickedBook.arabicName)
            }
            startActivity(intent)
        }
        binding.rvBooks.layoutManager = LinearLayoutManager(this)
        binding.rvBooks.adapter = bookAdapter
    }

    private fun setupSearchView() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the view's default handling; filtering happens on
            // every text change instead.
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                bookAdapter.getFilter().filter(newText)
                return true
            }
        })
    }
}
