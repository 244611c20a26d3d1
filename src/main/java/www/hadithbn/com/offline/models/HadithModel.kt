/*
 * Holds one hadith record; all fields except id are nullable Strings, so absent values stay null.
 */
package www.hadithbn.com.offline.models

/**
 * bookName is the only mutable field and defaults to null, so it can be set after construction.
 */
data class HadithModel(
    val id: Int,
    val bookId: String?,
    val hadithNo: String?,
    val arabic: String?,
    val bangla: String?,
    val explanation: String?,
    val grade: String?,
    val bb: String?,
    val man: String?,
    val tahkik: String?,
    val tika: String?,
    val dd: String?,
    val ee: String?,
    val ff: String?,
    val gg: String?,
    var bookName: String? = null
)
