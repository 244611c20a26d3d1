/*
 * Shows one hadith at a time from a numbered range of a book, using the database, table, range and
 * book names passed in the launching intent. onCreate parses the range, then builds the list,
 * loads the first number, wires up the number field and jump button, and fills the book header.
 * HadithAdapter shares hadithList, so loadHadith changes it in place and then tells the adapter
 * what happened to row 0. Jumps are limited to startHadith..endHadith.
 */
package www.hadithbn.com.offline

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import www.hadithbn.com.offline.adapters.HadithAdapter
import www.hadithbn.com.offline.database.DatabaseHelper
import www.hadithbn.com.offline.databinding.ActivityHadithReaderBinding
import www.hadithbn.com.offline.models.HadithModel

class HadithReaderActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHadithReaderBinding
    private lateinit var dbHelper: DatabaseHelper
    private lateinit var hadithAdapter: HadithAdapter
    /**
     * Given to HadithAdapter as its data, so every change here must be followed by a matching
     * notify call.
     */
    private val hadithList = mutableListOf<HadithModel>()

    private var dbName: String? = null
    private var tableName: String? = null
    private var bookName: String? = null
    private var bookNameArabic: String? = null
    /**
     * These bounds come from HADITH_RANGE; currentHadithNumber only changes after a lookup
     * succeeds.
     */
    private var startHadith = 1
    private var endHadith = 1
    private var currentHadithNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHadithReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dbHelper = DatabaseHelper(this)

        dbName = intent.getStringExtra("DB_NAME")
        tableName = intent.getStringExtra("TABLE_NAME")
        val hadithRange = intent.getStringExtra("HADITH_RANGE")
        bookName = intent.getStringExtra("BOOK_NAME_BENGALI")
        bookNameArabic = intent.getStringExtra("BOOK_NAME_ARABIC")

        // If this returns early, the adapter and listeners are never set up and the screen shows
        // only the toast.
        if (dbName.isNullOrEmpty() || tableName.isNullOrEmpty() || hadithRange.isNullOrEmpty()) {
            Toast.makeText(this, "Could not load hadiths.", Toast.LENGTH_SHORT).show()
            return
        }

        // Example: "7 - 12" gives [7, 12]; a plain "7" makes start and end both 7.
        val rangeParts = hadithRange.split("-").map { it.trim().toInt() }
        startHadith = rangeParts[0]
        endHadith = if (rangeParts.size > 1) rangeParts[1] else startHadith
        currentHadithNumber = startHadith

        // The adapter must exist before loadHadith runs, because loadHadith notifies it.
        setupRecyclerView()
        loadHadith(currentHadithNumber)
        setupNavigation()
        updateBookInfo()
    }
    
    private fun updateBookInfo() {
        binding.tvBookNameBengali.text = this.bookName
        binding.tvBookNameArabic.text = this.bookNameArabic
    }

    private fun setupRecyclerView() {
        // Finds the book whose dbName matches and uses its Bengali name, or an empty string if
        // none matches.
        val banglaBookName = dbHelper.getAllBooks().find { it.dbName == dbName }?.banglaName ?: ""
        // Pass the Bengali book name to the adapter
        hadithAdapter = HadithAdapter(this, hadithList, banglaBookName)
        binding.hadithRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.hadithRecyclerView.adapter = hadithAdapter
    }

    private fun loadHadith(hadithNumber: Int) {
        if (dbName == null || tableName == null) return

        // The same number is passed as both bounds, so only the requested hadith is fetched.
        val newHadiths = dbHelper.getHadithsByRange(dbName!!, tableName!!, hadithNumber, hadithNumber)

        val notFound = newHadiths.isEmpty()
        // Read before the list is cleared, so the right notification can be chosen below.
        val hadContentBefore = hadithList.isNotEmpty()

        hadithList.clear()
        if (!notFound) {
            hadithList.addAll(newHadiths)
        }
        
        // Before and after decide the call: full to full is a change, empty to full an insert,
        // full to empty a removal, and empty to empty needs no call.
        if(hadContentBefore && !notFound) {
            hadithAdapter.notifyItemChanged(0)
        } else if (!hadContentBefore && !notFound) {
            hadithAdapter.notifyItemInserted(0)
        } else if (hadContentBefore && notFound) {
            hadithAdapter.notifyItemRemoved(0)
        }
        
        if (!notFound) {
            currentHadithNumber = hadithNumber
            binding.etHadithNumber.setText(currentHadithNumber.toString())
            // Moves the cursor to the end of the number just written into the field.
            binding.etHadithNumber.setSelection(binding.etHadithNumber.text.length)
        } else {
            Toast.makeText(this, "Hadith not found.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupNavigation() {
        binding.btnJump.setOnClickListener {
            jumpToHadith()
        }

        // Only the keyboard's Go action is handled here; other actions return false and keep their
        // default handling.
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
        val hadithNumberStr = binding.etHadithNumber.text.toString()
        // Empty input is ignored with no message.
        if (hadithNumberStr.isNotEmpty()) {
            try {
                val hadithNumber = hadithNumberStr.toInt()
                // Checked before any query; for a range of 7-12, entering 13 only shows the toast.
                if (hadithNumber in startHadith..endHadith) {
                    loadHadith(hadithNumber)
                } else {
                    Toast.makeText(this, "Please enter a number between $startHadith and $endHadith", Toast.LENGTH_SHORT).show()
                }
            } catch (e: NumberFormatException) {
                // Reached for text that is not a number or does not fit in an Int.
                Toast.makeText(this, "Invalid number", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
