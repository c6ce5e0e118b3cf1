/*
 * Loads the media for one folder path, or for every folder when showAllFolders is set, and returns
 * it as MediaItem objects through onResult on the UI thread. The sort and grouping saved for that
 * folder decide which timestamp maps are fetched and what scanMedia is asked to read. The scanned
 * Medium list is then ordered by sortMedia with sortMode. Each result is mapped to a MediaItem,
 * with type 2 becoming VIDEO and every other type becoming IMAGE.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.settingsStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.Medium

class MediaLoadTask(
    val context: Context,
    private val path: String,
    val isPickImageIntent: Boolean,
    val isPickVideoIntent: Boolean,
    private val showAllFolders: Boolean,
    val filterType: Int,
    private val sortMode: Int,
    val isIncludeSubfolders: Boolean,
    private val onResult: (ArrayList<MediaItem>) -> Unit
)
    : AsyncTask<Void, Void, ArrayList<MediaItem>>() {

    private val fetcher = MediaFetcher(context)

    override fun doInBackground(vararg params: Void?): ArrayList<MediaItem> {
        Log.d("TAG", "setupAdapter: doInBackground")
        // When all folders are shown, their settings are stored under the "show_all" key rather
        // than under a real path.
        val folder = if (showAllFolders) "show_all" else path
        val grouping = context.settingsStore.getFolderGrouping(folder)
        val currSorting = context.settingsStore.getFolderSortOrder(folder)
        // sort and group flags that need the file size, date taken or last modified time
        val getProperFileSize = (currSorting and 4) != 0
        // The 4 and 0x80 grouping bits, along with the 8 sort bit, require date-taken values; the
        // 2 and 0x40 grouping bits and the 2 sort bit require last-modified times.
        val getProperDateTaken = ((currSorting and 8) != 0 || (grouping and 4) != 0 || (grouping and 0x80) != 0)
        val getProperLastModified = ((currSorting and 2) != 0 || (grouping and 2) != 0 || (grouping and 0x40) != 0)
        val getVideoDurations = context.settingsStore.getShowThumbnailVideoDuration()

        // The map queries are skipped when unneeded, and empty maps are passed instead.
        val lastModifieds = if (getProperLastModified) fetcher.modifiedTimes() else HashMap()
        val dateTakens = if (getProperDateTaken) fetcher.durations() else HashMap()
        val media = if (showAllFolders) {
            // Entries named "recycle_bin" and "favorites" are removed so they are not scanned as
            // real folders.
            val foldersToScan = fetcher.folderPaths(filterType, isIncludeSubfolders)
                .filter { it != "recycle_bin" && it != "favorites" }

            val newMedia = ArrayList<Medium>()
            for (folderToScan in foldersToScan) {
                val currMedia = fetcher.scanMedia(
                    folderToScan,
                    isPickImageIntent,
                    isPickVideoIntent,
                    getProperDateTaken,
                    getProperLastModified,
                    getProperFileSize,
                    ArrayList(),
                    getVideoDurations,
                    isIncludeSubfolders,
                    filterType,
                    lastModifieds,
                    dateTakens
                )
                // applyOrder runs on the media already collected before this folder's media is
                // appended, so on the first pass it sees an empty list. The final order comes from
                // sortMedia further down.
                fetcher.applyOrder(newMedia, context.settingsStore.getFolderSortOrder("show_all"))
                newMedia.addAll(currMedia)
            }
            newMedia
        } else {
            fetcher.scanMedia(
                path,
                isPickImageIntent,
                isPickVideoIntent,
                getProperDateTaken,
                getProperLastModified,
                getProperFileSize,
                ArrayList(),
                getVideoDurations,
                isIncludeSubfolders,
                filterType,
                lastModifieds,
                dateTakens
            )
        }
        Log.d("TAG", "setupAdapter: doInBackground" + media.size)

        val mm=ArrayList<MediaItem>()
        // sortMedia's result is checked with is Medium, and only those entries are converted. The
        // path is used for both the second and the third MediaItem argument.
        for (m in fetcher.sortMedia(media, folder, sortMode)) {
            if (m is Medium) {
                mm.add(MediaItem(m.name, m.path, m.path, if (m.type == 2) MediaType.VIDEO else MediaType.IMAGE))
            }
        }
        return mm
    }

    override fun onPostExecute(media: ArrayList<MediaItem>) {
        super.onPostExecute(media)
        // AsyncTask calls onPostExecute on the main thread, so onResult is called there too.
        onResult(media)
    }



}
