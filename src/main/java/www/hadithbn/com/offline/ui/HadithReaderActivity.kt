/*
 * Shows a paged list of hadiths read from the database and table named in the launching intent,
 * fetching pageSize entries at a time from a chosen number. onCreate reads the extras, setupUI
 * wires the list, jump button and keyboard action, and every load goes through loadHadiths, which
 * queries on the IO dispatcher and updates the adapter on the main thread. The scroll listener,
 * the jump handler and the loader share isLoading and currentHadithNumber: the flag blocks
 * overlapping loads, and the number marks the next hadith to fetch.
 */
package www.hadithbn.com.offline.ui

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import www.hadithbn.com.offline.adapters.HadithAdapter
import www.hadithbn.com.offline.database.DatabaseHelper
import www.hadithbn.com.offline.databinding.ActivityHadithReaderBinding

class HadithReaderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHadithReaderBinding
    private lateinit var dbHelper: DatabaseHelper

    // Starts from the intent value and advances after each loaded page.
    var currentHadithNumber = 1

    /**
     * Set when a load starts; cleared on the main thread after the adapter update, or by a jump
     * that cancels the pending load.
     */
    var isLoading = false
    /**
     * Kept so a jump can cancel a query that is still running.
     */
    private var loadJob: Job? = null
    private var totalHadiths = 0
    private var dbName: String? = null
    private var tableName: String? = null
    private var bookName: String? = null
    private var arabicBookName: String? = null
    lateinit var hadithAdapter: HadithAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Page span is inclusive, so a page started at 21 asks for 21 through 40.
     */
    private val pageSize = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHadithReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dbHelper = DatabaseHelper(this)
        bookName = intent.getStringExtra("BOOK_NAME_BENGALI")
        arabicBookName = intent.getStringExtra("BOOK_NAME_ARABIC")
        dbName = intent.getStringExtra("DB_NAME")
        tableName = intent.getStringExtra("TABLE_NAME")
        val hadithRangeStr = intent.getStringExtra("HADITH_RANGE")
        // The upper bound comes from the text after the first hyphen, so "1-7563" gives 7563; if
        // the extra is missing, has no hyphen or is not numeric, TOTAL_HADITHS is used, defaulting
        // to 0.
        totalHadiths = hadithRangeStr?.split('-')?.getOrNull(1)?.toIntOrNull() ?: intent.getIntExtra("TOTAL_HADITHS", 0)
        currentHadithNumber = intent.getIntExtra("STARTING_HADITH_NUMBER", 1)

        setupUI()
        loadInitialHadiths()
    }

    private fun setupUI() {
        binding.tvBookNameBengali.text = bookName
        binding.tvBookNameArabic.text = arabicBookName ?: ""

        // The adapter starts empty and is filled only by loadHadiths.
        hadithAdapter = HadithAdapter(this, mutableListOf(), bookName ?: "")
        layoutManager = LinearLayoutManager(this)

        binding.hadithRecyclerView.apply {
            layoutManager = this@HadithReaderActivity.layoutManager
            adapter = hadithAdapter
            addOnScrollListener(scrollListener)
        }

        binding.btnJump.setOnClickListener { jumpToHadith() }
        binding.etHadithNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                jumpToHadith()
                true
            } else {
                false
            }
        }
    }

    private fun jumpToHadith() {
        val numberStr = binding.etHadithNumber.text.toString()
        if (numberStr.isNotEmpty()) {
            try {
                val number = numberStr.toInt()
                // The same totalHadiths bound limits scroll loading, so with a bound of 0 every
                // jump is rejected here.
                if (number > 0 && number <= totalHadiths) {
                    // Clear data
                    hadithAdapter.updateData(mutableListOf(), bookName ?: "")
                    // A page still loading belongs to the old position, so it is dropped.
                    loadJob?.cancel()
                    // A cancelled job never reaches the reset in loadHadiths, so without this line
                    // the guard there would block the new load.
                    isLoading = false

                    // Reset pagination
                    currentHadithNumber = number

                    // Load new data using the central loader
                    loadHadiths(number)

                    // Scroll to top
                    binding.hadithRecyclerView.scrollToPosition(0)

                    binding.etHadithNumber.text.clear()
                    hideKeyboard()
                } else {
                    Toast.makeText(this, "Please enter a valid Hadith number (1-$totalHadiths)", Toast.LENGTH_SHORT).show()
                }
            } catch (e: NumberFormatException) {
                // toInt throws for non-digit text and for values beyond the Int range.
                Toast.makeText(this, "Invalid number format", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun loadInitialHadiths() {
        loadHadiths(currentHadithNumber)
    }

    // Handles both the initial load and pagination
    private fun loadHadiths(startNumber: Int) {
        // A load already in flight causes this call to be ignored rather than queued.
        if (isLoading) return
        isLoading = true
        binding.progressBar.visibility = View.VISIBLE

        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            if (dbName != null && tableName != null) {
                val endNumber = startNumber + pageSize - 1
                val newHadiths = dbHelper.getHadithsByRange(dbName!!, tableName!!, startNumber, endNumber)

                withContext(Dispatchers.Main) {
                    // Only a start of 1 replaces the list; a jump to 50 appends to the list the
                    // jump just cleared, and the first load from a starting number other than 1
                    // appends to the empty adapter.
                    if (startNumber == 1) {
                        // This is the initial load
                        hadithAdapter.updateData(newHadiths, bookName ?: "")
                    } else {
                        // This is a paginated load
                        hadithAdapter.addHadiths(newHadiths)
                    }

                    // The number advances by the rows actually returned, so a final page of 12
                    // rows from 7541 gives 7553, and an empty result leaves it unchanged.
                    currentHadithNumber = startNumber + newHadiths.size
                    binding.progressBar.visibility = View.GONE
                    isLoading = false
                }
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (!isLoading && currentHadithNumber <= totalHadiths) {
                // With 20 items, 6 visible and the first visible at position 14, 6 + 14 reaches 20
                // and the next page loads; the non-negative check skips the position of -1 that
                // findFirstVisibleItemPosition returns when nothing is laid out.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    loadHadiths(currentHadithNumber)
                }
            }
        }
    }
}
