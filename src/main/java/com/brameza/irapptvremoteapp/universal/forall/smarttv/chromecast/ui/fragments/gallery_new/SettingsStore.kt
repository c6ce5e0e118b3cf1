/*
 * Reads and writes the gallery settings in the default SharedPreferences of the context. Each
 * getter supplies a default when a key is missing. Some defaults are computed, such as the locale
 * date format, the storage paths and the default set of ever-shown folders. Per-folder sort and
 * grouping are stored under keys built from the lowercased path and fall back to the global
 * sort_order and group_by. Album covers are stored as JSON and parsed with Gson on each call.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.internalStoragePath
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.sdCardPath
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.AlbumCover
import java.text.SimpleDateFormat
import java.util.Locale

class SettingsStore(private val context: Context) {
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        // Every instance reads the same default preferences file, so separate instances see the
        // same values.
        fun create(context: Context): SettingsStore =
            SettingsStore(context)
    }


    private fun getDefaultDateFormat(): String {
        val format = android.text.format.DateFormat.getDateFormat(context) as SimpleDateFormat
        val pattern = format.toLocalizedPattern()
        // The locale pattern is lowercased and its spaces removed before matching. For example,
        // "MM/dd/y" becomes "mm/dd/y" and maps to "MM/dd/yyyy"; any pattern not in the table gets
        // "dd MMM,yyyy".
        return when ((pattern.lowercase(Locale.getDefault())).replace(" ", "")) {
            "dmmmmy" -> "d MMMM yyyy"
            "mmmmdy" -> "MMMM d yyyy"
            "mm-dd-y" -> "MM-dd-yyyy"
            "mm/dd/y" -> "MM/dd/yyyy"
            "y-mm-dd" -> "yyyy-MM-dd"
            "dd-mm-y" -> "dd-MM-yyyy"
            "dd/mm/y" -> "dd/MM/yyyy"
            else -> "dd MMM,yyyy"
        }
    }

    // paths
    private fun getDefaultInternalPath(): String {
        // The empty string is returned only when the key exists, and getString then returns the
        // stored value anyway. Callers therefore get either the stored path or
        // context.internalStoragePath.
        val hasInternalStorageBeenShared = prefs.contains("internal_storage_path")
        return if (hasInternalStorageBeenShared) "" else context.internalStoragePath
    }

    private fun getDefaultSdCardPath(): String {
        val hasSdCardBeenShared = prefs.contains("sd_card_path_2")
        return if (hasSdCardBeenShared) "" else context.sdCardPath
    }

    /**
     * The non-null assertion relies on getString returning the non-null default when the key is
     * missing.
     */
    fun getTreeUri() = prefs.getString("tree_uri_2", "")!!

    fun getSdCardPath() = prefs.getString("sd_card_path_2", getDefaultSdCardPath())!!

    fun setSdCardPath(sdCardPath: String) {
        prefs.edit().putString("sd_card_path_2", sdCardPath).apply()
    }

    fun getOTGTreeUri() = prefs.getString("otg_tree_uri_2", "")!!

    fun getOTGPartition() = prefs.getString("otg_partition_2", "")!!
    fun getOTGRealPath() = prefs.getString("otg_real_path_2", "")!!
    fun getInternalStoragePath() = prefs.getString("internal_storage_path", getDefaultInternalPath())!!


    // main
    fun getFileLoadingPriority() = prefs.getInt("file_loading_priority", 0)

    fun getUse24HourFormat() =
        prefs.getBoolean(
            "use_24_hour_format",
            android.text.format.DateFormat.is24HourFormat(context)
        )

    fun getDateFormat() = prefs.getString("date_format", getDefaultDateFormat())!!

    fun getScrollHorizontally() = prefs.getBoolean("scroll_horizontally", false)

    fun getFilterMedia() = prefs.getInt("filter_media", getDefaultFilterMedia())

    fun getShowThumbnailVideoDuration() = prefs.getBoolean("show_thumbnail_video_duration", false)


    fun getAlbumCoversJson() = prefs.getString("album_covers", "")!!

    fun getAlbumCovers(): ArrayList<AlbumCover> {
        val token = object : TypeToken<List<AlbumCover>>() {}.type
        // With the default empty JSON, Gson returns null, so the elvis operator yields an empty
        // list.
        val albums = Gson().fromJson<ArrayList<AlbumCover>>(getAlbumCoversJson(), token)
        return albums ?: ArrayList(1)
    }

    // sorting
    fun getDirectorySortOrder() = prefs.getInt("directory_sort_order", 1026)


    fun getSortOrder() = prefs.getInt("sort_order", 1026)

    // folders that are shown by default
    private fun getDefaultEverShownFolders() = hashSetOf(
        getInternalStoragePath(),
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath,
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath + "/Screenshots",
        getInternalStoragePath() + "/WhatsApp/Media/WhatsApp Images",
        getInternalStoragePath() + "/WhatsApp/Media/WhatsApp Images/Sent",
        getInternalStoragePath() + "/WhatsApp/Media/WhatsApp Video",
        getInternalStoragePath() + "/WhatsApp/Media/WhatsApp Video/Sent"
    )

    fun getFolderGrouping(path: String): Int {
        val key = path.lowercase(Locale.getDefault())
        val groupBy =  prefs.getInt("group_folder_$key", this.getGroupBy())
        // grouping by folder only applies to the "show_all" view
        return if (path != "show_all" && (groupBy and 0x20) != 0) groupBy - 33 else groupBy
    }

    /**
     * Any folder or setting without a saved filter_media value gets 7.
     */
    fun getDefaultFilterMedia() = 7
    fun getFolderSortOrder(path: String): Int {
        val key = path.lowercase(Locale.getDefault())
        // A folder with no saved order falls back to the global sort_order, and from there to
        // 1026.
        return prefs.getInt("sort_folder_$key", getSortOrder())
    }


    fun getGroupBy() = prefs.getInt("group_by", 2)

    /**
     * The non-null assertion holds because the default passed in is a non-null empty set.
     */
    fun getExcludedFolders(): MutableSet<String> {
        return prefs.getStringSet("excluded_folders", HashSet<String>())!!
    }

    fun getIncludedFolders(): MutableSet<String> {
        return prefs.getStringSet("included_folders", HashSet<String>())!!
    }

    fun getEverShownFolders2(): Set<String> {
        return prefs.getStringSet("ever_shown_folders", getDefaultEverShownFolders())!!
    }

}
