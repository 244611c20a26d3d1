/*
 * Helpers that let tests observe work done on IO threads and read RecyclerView rows under
 * Robolectric's paused main looper.
 */
package www.hadithbn.com.offline

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds; IO coroutines finish on their own threads. */
fun waitUntil(done: () -> Boolean) {
    // Polls for up to ten seconds, sleeping so background threads can progress, then idling the
    // looper to run the results they posted.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    // A final check turns a timeout into a test failure.
    assertTrue("timed out", done())
}

/** Lays the list out (the paused looper does not), so its rows can be read. */
fun RecyclerView.layOut(height: Int = 50_000): RecyclerView {
    // The default height of 50,000 px is tall enough to bind every row these tests read.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
    return this
}

/**
 * Throws if the position has no view holder after layout.
 */
fun RecyclerView.row(position: Int): View = layOut().findViewHolderForAdapterPosition(position)!!.itemView

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
