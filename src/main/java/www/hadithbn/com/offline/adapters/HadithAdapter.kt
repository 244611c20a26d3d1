/*
 * Binds hadith entries to cards showing a book title, number, Arabic and Bangla text, tika and a
 * tahkik block, highlights the current search query in them, and copies a formatted entry to the
 * clipboard on button press. The list passed to the constructor is kept and mutated in place by
 * updateData and addHadiths, so the caller's list changes with it. Highlighting takes one of two
 * paths: Arabic queries become a regex that tolerates diacritics after each letter, other queries
 * use case-insensitive index search. bookName and searchQuery are read at bind time, so they only
 * affect rows bound after they change.
 */
package www.hadithbn.com.offline.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.regex.Pattern
import www.hadithbn.com.offline.R
import www.hadithbn.com.offline.models.HadithModel

class HadithAdapter(
    private val context: Context,
    private var hadiths: MutableList<HadithModel>,
    private var bookName: String,
    private var searchQuery: String = ""
) : RecyclerView.Adapter<HadithAdapter.HadithViewHolder>() {

    inner class HadithViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBookName: TextView = itemView.findViewById(R.id.tvBookName)
        val tvHadithNo: TextView = itemView.findViewById(R.id.tvHadithNo)
        val tvArabicText: TextView = itemView.findViewById(R.id.tvArabicText)
        val tvBanglaText: TextView = itemView.findViewById(R.id.tvBanglaText)
        val tvTahkik: TextView = itemView.findViewById(R.id.tvTahkik)
        val tvTika: TextView = itemView.findViewById(R.id.tvTika)
        val btnCopy: Button = itemView.findViewById(R.id.btnCopy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HadithViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hadith, parent, false)
        return HadithViewHolder(view)
    }

    override fun onBindViewHolder(holder: HadithViewHolder, position: Int) {
        val hadith = hadiths[position]

        // A per-hadith book name wins over the adapter-wide one; when the chosen name is empty the
        // title row is hidden.
        val currentBookName = hadith.bookName ?: bookName
        if (currentBookName.isNotEmpty()) {
            holder.tvBookName.text = currentBookName
            holder.tvBookName.visibility = View.VISIBLE
        } else {
            holder.tvBookName.visibility = View.GONE
        }

        holder.tvHadithNo.text = "হাদিস নম্বরঃ ${hadith.hadithNo ?: ""}"
        highlightText(holder.tvArabicText, hadith.arabic, searchQuery)
        highlightText(holder.tvBanglaText, hadith.bangla, searchQuery)
        highlightText(holder.tvTika, hadith.tika, searchQuery)
        setTahkik(holder.tvTahkik, hadith)

        // Tika visibility is set after highlighting, and the copy action later reads this
        // visibility to decide whether tika is included.
        if (hadith.tika.isNullOrBlank()) holder.tvTika.visibility = View.GONE else holder.tvTika.visibility = View.VISIBLE

        // Copy Functionality
        holder.btnCopy.setOnClickListener {
            // The text is gathered at click time from the holder's views. The visibility set
            // during bind therefore decides which sections appear, and span styling is lost when
            // view text is turned into a string.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val title = holder.tvBookName.text
            val no = holder.tvHadithNo.text
            val arabic = hadith.arabic
            val bangla = hadith.bangla
            val tika = if (holder.tvTika.visibility == View.VISIBLE) "ব্যাখ্যাঃ ${holder.tvTika.text}" else ""
            val tahkik = if (holder.tvTahkik.visibility == View.VISIBLE) holder.tvTahkik.text else ""

            // trimMargin strips each line up to its leading '|' and drops the first and last blank
            // lines; a hidden section still leaves its blank separator lines.
            val copyText = """
                |$title
                |
                |$no
                |
                |$arabic
                |
                |$bangla
                |
                |$tika
                |
                |$tahkik
            """.trimMargin()

            val clip = ClipData.newPlainText("hadith", copyText)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "হাদিস কপি করা হয়েছে", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Joins the non-blank dd, ee, ff and gg values with newlines and prefixes two line breaks. For
     * example, dd="A", ee blank, ff="B" and gg null give "A\nB\n"; the trailing newline is cut and
     * the view shows "\n\nA\nB".
     */
    private fun setTahkik(textView: TextView, hadith: HadithModel) {
        val stringBuilder = StringBuilder()

        // 1. null বা খালি চেক করে কন্টেন্ট যোগ করার জন্য একটি ছোট ফাংশন
        fun appendIfNotNull(value: String?) {
            if (!value.isNullOrBlank()) {
                stringBuilder.append("$value\n")
            }
        }

        // প্রতিবার চেক না করে সরাসরি কল করা
        appendIfNotNull(hadith.dd)
        appendIfNotNull(hadith.ee)
        appendIfNotNull(hadith.ff)

        // শেষটির জন্য অতিরিক্ত লাইন ব্রেক (\n) দরকার নেই
        if (!hadith.gg.isNullOrBlank()) {
            stringBuilder.append(hadith.gg)
        }

        val finalText = stringBuilder.toString()

        if (finalText.isNotBlank()) {
            // শেষে একটি নতুন লাইন থাকলে তা সরিয়ে ফেলা
            if (finalText.endsWith("\n")) {
                // Removes one trailing newline, which the dd, ee or ff appends leave when gg adds
                // nothing.
                stringBuilder.setLength(stringBuilder.length - 1)
            }

            stringBuilder.insert(0, "\n\n")
            textView.text = stringBuilder.toString()
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    // ডায়াকিটিক ইগনোর করার জন্য রেগুলার এক্সপ্রেশন জেনারেটর
    private fun createRegexWithHarakats(originalText: String): String {
        // আরবি হরকতের তালিকা (ফাত্হা, কাসরা, দম্মা, সুকুন, শাদ্দা ইত্যাদি)
        val harakats = listOf("\u064B", "\u064C", "\u064D", "\u064E", "\u064F", "\u0650", "\u0651", "\u0652")
        // Each query character is quoted so regex symbols match literally, then followed by an
        // optional run of the listed marks. A two-letter query XY becomes \QX\E(?:…)*\QY\E(?:…)*,
        // so text with marks after its letters still matches, while marks typed in the query must
        // appear in the text.
        val regexPattern = StringBuilder()

        for (i in originalText.indices) {
            // প্রতিটি অক্ষরের সাথে সম্ভাব্য হরকতগুলো যোগ করা
            regexPattern.append(Pattern.quote(originalText[i].toString()))
            regexPattern.append("(?:${harakats.joinToString("|")})*")
        }
        return regexPattern.toString()
    }

    /**
     * Null or empty text clears the view, and an empty query shows the text unstyled; otherwise
     * every match gets a background span in highlight_color.
     */
    private fun highlightText(textView: TextView, text: String?, query: String) {
        if (text.isNullOrEmpty()) {
            textView.text = ""
            return
        }

        if (query.isEmpty()) {
            textView.text = text
            return
        }

        val spannable = SpannableString(text)
        val color = ContextCompat.getColor(context, R.color.highlight_color)

        // চেক করা ইনপুটটি আরবি কি না (ডায়াকিটিক ইগনোর করার জন্য)
        val isArabic = query.any { it in '\u0600'..'\u06FF' }

        if (isArabic) {
            // হরকত উপেক্ষা করে কেস-ইনসেনসিটিভ Regex দিয়ে ম্যাচ করা
            val regex = createRegexWithHarakats(query)
            val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(text)

            // find resumes after the previous match, so regex highlights never overlap.
            while (matcher.find()) {
                spannable.setSpan(
                    BackgroundColorSpan(color),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            // বাংলা বা ইংরেজির জন্য ইন্ডেক্স খোঁজা
            var startPos = text.indexOf(query, 0, ignoreCase = true)
            while (startPos != -1) {
                val endPos = startPos + query.length
                spannable.setSpan(
                    BackgroundColorSpan(color),
                    startPos,
                    endPos,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // পরবর্তী ম্যাচ খোঁজা
                startPos = text.indexOf(query, startPos + 1, ignoreCase = true)
            }
        }
        textView.text = spannable
    }

    override fun getItemCount() = hadiths.size

    /**
     * Replaces the contents, title and query together, then redraws every row so the new
     * highlights apply.
     */
    fun updateData(newHadiths: List<HadithModel>, bookName: String, query: String = "") {
        hadiths.clear()
        hadiths.addAll(newHadiths)
        this.bookName = bookName
        this.searchQuery = query
        notifyDataSetChanged()
    }

    /**
     * Only the appended range is announced, starting at the old size: 20 rows plus 10 new ones
     * inserts positions 20–29, and existing rows keep their current highlighting.
     */
    fun addHadiths(newHadiths: List<HadithModel>) {
        val start = hadiths.size
        hadiths.addAll(newHadiths)
        notifyItemRangeInserted(start, newHadiths.size)
    }
}
