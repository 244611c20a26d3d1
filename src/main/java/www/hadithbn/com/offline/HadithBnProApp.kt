/*
 * On every process start, before any activity opens, has DatabaseHelper run
 * copyDatabasesFromAssets.
 */
package www.hadithbn.com.offline

import android.app.Application
import www.hadithbn.com.offline.database.DatabaseHelper

class HadithBnProApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val dbHelper = DatabaseHelper(this)
        dbHelper.copyDatabasesFromAssets()
    }
}
