/*
 * Builds the directory list in the background and keeps the directory database in step with it. It
 * takes folder paths from MediaFetcher with value 1 and reads the media of each one with
 * scanMedia. Settings such as covers, included folders, hidden folders and the directory sort
 * order are read once before the loop; sort order and grouping are read again for each folder. A
 * folder with no media is deleted from directoryDb. Any other folder becomes a MediaFolder, which
 * is inserted on its own thread and followed by a refresh broadcast. These threads are not
 * awaited, so the broadcast sent by onPostExecute can arrive before some inserts finish.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.util.Log
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.createMediaFolder
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.directoryDb
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.hiddenFolders
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.settingsStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.MediaUtils

class DirectoryScanTask(private val context: Context) : AsyncTask<Void, Void, String>() {
    private val logTag = DirectoryScanTask::class.java.simpleName
    private var addedCount = 0
    private val fetcher = MediaFetcher(context)

    override fun doInBackground(vararg params: Void?): String {
        Log.d("TAG", "setupAdapter: doInBackground")
        val newDirs = ArrayList<MediaFolder>()
        val fetcher = MediaFetcher(context)
        val bf = context.getString(R.string.hidden)
        val covers = context.settingsStore.getAlbumCovers()
        val includedFolders = context.settingsStore.getIncludedFolders()
        val hiddenFolders = context.hiddenFolders

        // A size-based sort is detected by the 4 bit of the directory sort order, e.g. the default
        // 1026 (0x402) gives 1026 and 4 = 0, so false; the flag is shared by every folder in the
        // loop.
        val getProperFileSize = (context.settingsStore.getDirectorySortOrder() and 4) != 0
        val favoritePaths = ArrayList<String>()
        val temporaryHiddenFolders = ArrayList<String>()

        // Both timestamp maps are fetched once and handed to every scanMedia call instead of being
        // queried again for each folder.
        val lastModifieds = fetcher.modifiedTimes()
        val dateTakens = fetcher.durations()

        // The 1 passed here matches the value passed to scanMedia below, so the folder list and
        // the per-folder scan use the same setting.
        val folders = fetcher.folderPaths(1, false)
        Log.d(logTag, "gotDirectories: Folder to scan --->"+folders.size)
        for (directory in folders) {

            val sorting = context.settingsStore.getFolderSortOrder(directory)
            val grouping = context.settingsStore.getFolderGrouping(directory)
            // sort and group flags that need the date taken or last modified time
            val getProperDateTaken = (context.settingsStore.getDirectorySortOrder() and 8) != 0
                || (sorting and 8) != 0
                || (grouping and 4) != 0
                || (grouping and 0x80) != 0
            // With the default directory sort order 1026, 1026 and 2 = 2, so last-modified times
            // are requested for every folder whatever its own sort and grouping are.
            val getProperLastModified = (context.settingsStore.getDirectorySortOrder() and 2) != 0
                || (sorting and 2) != 0
                || (grouping and 2) != 0
                || (grouping and 0x40) != 0

            // The arguments are positional, and temporaryHiddenFolders is one list shared by all
            // iterations, so anything added to it carries over to later folders.
            val media = fetcher.scanMedia(
                directory,
                true,
                false,
                getProperDateTaken,
                getProperLastModified,
                getProperFileSize,
                temporaryHiddenFolders,
                false,
                false,
                1,
                lastModifieds,
                dateTakens
            )

            Log.d(logTag, "gotDirectories:folder --> "+directory+"  newMedia --> "+media.size)

            // Deleting the row for a folder that now has no media keeps stale directories out of
            // the database.
            if (media.isEmpty()) {
                context.directoryDb.delete(directory)
            } else {
                val newDir = createMediaFolder(context, directory, media, covers, bf, includedFolders, getProperFileSize, hiddenFolders)
                newDirs.add(newDir)
                addedCount++
                Thread {
                    try {
                        context.directoryDb.insert(newDir.toDirectoryRecord())
                    }catch (e:Exception){
                        Log.e(logTag, "gotDirectories: catch${e.printStackTrace()}")
                        e.printStackTrace()
                    }
                    Log.d(logTag, "gotDirectories: Data Inserted")
                    context.sendBroadcast(Intent().setAction(MediaUtils.getRefreshAction()))
                }.start()
            }
        }
        Log.d(logTag, "gotDirectories: newDirs-->"+newDirs.size)

        // The empty string is only handed to onPostExecute, which does not read it.
        return ""
    }

    override fun onPostExecute(media: String) {
        super.onPostExecute(media)
        Log.d(logTag, "gotDirectories: Post execute-->")
        // Sent once the loop ends, in addition to the broadcast from each insert thread.
        context.sendBroadcast(Intent().setAction(MediaUtils.getRefreshAction()))
    }
}
