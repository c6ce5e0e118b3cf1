package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.provider.MediaStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.settingsStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.Medium
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.MediaUtils
import java.io.File
import java.util.Locale

/**
 * Finds the phone's photos and videos: the folders holding them (from the media store and the
 * included folders setting) and the files in a folder (read from the folder itself). A filter is a
 * set of TYPE_ flags.
 */
class MediaFetcher(val context: Context) {

    companion object {
        const val TYPE_IMAGES = 1
        const val TYPE_VIDEOS = 2
        const val TYPE_GIFS = 4
        const val TYPE_RAWS = 8

        // sort order flags of the settings
        private const val SORT_BY_DATE_MODIFIED = 2
        private const val SORT_BY_SIZE = 4
        private const val SORT_BY_DATE_TAKEN = 8
        private const val SORT_DESCENDING = 1024

        /** The TYPE_ flag of a file by its extension, or 0 when it is no photo or video. */
        fun typeOf(path: String): Int {
            val name = path.lowercase(Locale.getDefault())
            return when {
                name.endsWith(".gif") -> TYPE_GIFS
                MediaUtils.getImageExtensions()!!.any { name.endsWith(it!!) } -> TYPE_IMAGES
                MediaUtils.getVideoExtensions()!!.any { name.endsWith(it!!) } -> TYPE_VIDEOS
                MediaUtils.getRawImageExtensions()!!.any { name.endsWith(it!!) } -> TYPE_RAWS
                else -> 0
            }
        }

        /** Orders the list by the sort flags (name, modified, size or taken; descending with 1024). */
        fun sortBy(media: MutableList<Medium>, sorting: Int) {
            val comparator: Comparator<Medium> = when {
                sorting and SORT_BY_DATE_MODIFIED != 0 -> compareBy { it.modified }
                sorting and SORT_BY_SIZE != 0 -> compareBy { it.size }
                sorting and SORT_BY_DATE_TAKEN != 0 -> compareBy { it.taken }
                else -> compareBy { it.name.lowercase(Locale.getDefault()) }
            }
            media.sortWith(if (sorting and SORT_DESCENDING != 0) comparator.reversed() else comparator)
        }
    }

    /** When each file of the media store was last modified, in milliseconds, by path. */
    fun modifiedTimes(): HashMap<String, Long> = mediaStoreTimes(MediaStore.MediaColumns.DATE_MODIFIED, 1000L)

    /** When each photo of the media store was taken, in milliseconds, by path. */
    fun durations(): HashMap<String, Long> = mediaStoreTimes(MediaStore.Images.ImageColumns.DATE_TAKEN, 1L)

    private fun mediaStoreTimes(column: String, factor: Long): HashMap<String, Long> {
        val times = HashMap<String, Long>()
        try {
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.MediaColumns.DATA, column), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0) ?: continue
                    times[path] = cursor.getLong(1) * factor
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return times
    }

    /**
     * The folders holding media of the filter: those of the media store's files plus the included
     * folders, less the excluded ones. With includeSubfolders a folder inside another listed one is
     * dropped, as the outer folder's scan covers it.
     */
    fun folderPaths(filterType: Int, includeSubfolders: Boolean): ArrayList<String> {
        val folders = LinkedHashSet<String>()
        try {
            context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.MediaColumns.DATA), null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0) ?: continue
                    if (typeOf(path) and filterType != 0) {
                        File(path).parent?.let { folders.add(it) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        folders.addAll(context.settingsStore.getIncludedFolders())
        val excluded = context.settingsStore.getExcludedFolders()
        folders.removeAll { folder -> excluded.any { folder == it || folder.startsWith("$it/") } }
        if (includeSubfolders) {
            val all = ArrayList(folders)
            folders.removeAll { folder -> all.any { it != folder && folder.startsWith("$it/") } }
        }
        return ArrayList(folders)
    }

    /**
     * The files of the folder (and of its subfolders with includeSubfolders) that match the filter;
     * only photos when picking images, only videos when picking videos. A folder with a .nomedia
     * file yields nothing and is added to hiddenFolders. Modified and taken times come from the maps
     * when they hold the file, else from the file.
     */
    fun scanMedia(
        path: String,
        isPickImage: Boolean,
        isPickVideo: Boolean,
        getProperDateTaken: Boolean,
        getProperLastModified: Boolean,
        getProperFileSize: Boolean,
        hiddenFolders: ArrayList<String>,
        getVideoDurations: Boolean,
        includeSubfolders: Boolean,
        filterType: Int,
        lastModifieds: HashMap<String, Long>,
        dateTakens: HashMap<String, Long>
    ): ArrayList<Medium> {
        val media = ArrayList<Medium>()
        val folder = File(path)
        if (File(folder, ".nomedia").exists()) {
            hiddenFolders.add(path)
            return media
        }
        val files = folder.listFiles() ?: return media
        for (file in files) {
            if (file.isDirectory) {
                if (includeSubfolders && !file.name.startsWith(".")) {
                    media.addAll(
                        scanMedia(
                            file.absolutePath, isPickImage, isPickVideo, getProperDateTaken, getProperLastModified,
                            getProperFileSize, hiddenFolders, getVideoDurations, true, filterType, lastModifieds, dateTakens
                        )
                    )
                }
                continue
            }
            val type = typeOf(file.name)
            if (type == 0 || type and filterType == 0 || file.name.startsWith(".")) continue
            if (isPickImage && type != TYPE_IMAGES && type != TYPE_GIFS) continue
            if (isPickVideo && type != TYPE_VIDEOS) continue
            val filePath = file.absolutePath
            val modified = lastModifieds[filePath] ?: file.lastModified()
            val taken = dateTakens[filePath] ?: modified
            media.add(Medium(file.name, filePath, path, modified, taken, file.length(), type))
        }
        return media
    }

    /** Orders the media in place by the sort flags. */
    fun applyOrder(media: ArrayList<Medium>, sorting: Int) {
        sortBy(media, sorting)
    }

    /** The media in the given sort order (flags as in the settings; 1 is by name). */
    fun sortMedia(media: ArrayList<Medium>, path: String, sorting: Int): ArrayList<Medium> {
        val sorted = ArrayList(media)
        sortBy(sorted, sorting)
        return sorted
    }
}
