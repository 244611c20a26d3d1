/*
 * Shows books as cards in a RecyclerView and narrows them by a text query. The full list is kept
 * in books and the shown list in booksFiltered. Binding, item count and clicks all read
 * booksFiltered. The filter always starts again from books, so each query is matched against the
 * whole set rather than the previous result. updateData replaces both lists at once, which also
 * drops any filter in effect until the filter runs again.
 */
package www.hadithbn.com.offline.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Locale
import www.hadithbn.com.offline.R
import www.hadithbn.com.offline.models.BookModel

class BookAdapter(
    private var books: List<BookModel>,
    private val onItemClick: (BookModel) -> Unit
) : RecyclerView.Adapter<BookAdapter.BookViewHolder>(), Filterable {

    /**
     * Starts as the same list as books, so every book shows before any filter has run.
     */
    var booksFiltered: List<BookModel> = books

    inner class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvId: TextView = view.findViewById(R.id.tvBookId)
        val tvArabic: TextView = view.findViewById(R.id.tvArabicName)
        val tvEnglish: TextView = view.findViewById(R.id.tvEnglishName)
        val tvBangla: TextView = view.findViewById(R.id.tvBanglaName)
        val tvTotalHadith: TextView = view.findViewById(R.id.tvTotalHadith)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_book_card, parent, false)
        return BookViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        // Positions index the filtered list, not books, because getItemCount reports its size.
        val book = booksFiltered[position]

        holder.tvId.text = book.id.toString()
        holder.tvArabic.text = book.arabicName
        holder.tvEnglish.text = book.englishName
        holder.tvBangla.text = book.banglaName
        holder.tvTotalHadith.text = book.totalHadith.toString()

        // The listener captures this position's model, so a recycled holder reports the book it
        // now shows.
        holder.itemView.setOnClickListener { onItemClick(book) }
    }

    override fun getItemCount() = booksFiltered.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint.toString().lowercase(Locale.getDefault())
                // Case-insensitive substring match on any of the three names using the default
                // locale; an empty query returns the full list, e.g. "bu" keeps a book whose
                // English name contains "Bu".
                val filtered = if (query.isEmpty()) books else books.filter {
                    it.banglaName.lowercase(Locale.getDefault()).contains(query) ||
                            it.englishName.lowercase(Locale.getDefault()).contains(query) ||
                            it.arabicName.lowercase(Locale.getDefault()).contains(query)
                }
                return FilterResults().apply { values = filtered }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                booksFiltered = results?.values as ArrayList<BookModel>
                // The whole list is refreshed because the filtered set can change anywhere.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Both lists are reset together so positions stay consistent with the new data.
     */
    fun updateData(newBooks: List<BookModel>) {
        books = newBooks
        booksFiltered = newBooks
        notifyDataSetChanged()
    }
}
