/*
 * Holds one book's catalog entry for Gson, binding each property to the snake_case JSON key in its
 * annotation instead of its Kotlin name.
 */
package www.hadithbn.com.offline.models

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys db and table populate dbName and tableName; totalhadith is read as an Int.
 */
data class BookModel (
    @SerializedName("id") val id : Int,
    @SerializedName("bangla_name") val banglaName : String,
    @SerializedName("arabic_name") val arabicName : String,
    @SerializedName("english_name") val englishName : String,
    @SerializedName("author") val author : String,
    @SerializedName("totalhadith") val totalHadith : Int,
    @SerializedName("db") val dbName: String,
    @SerializedName("table") val tableName: String
)
