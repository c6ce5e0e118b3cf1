/*
 * Scans folders in the background into folderDb, as the directory task does, but with some
 * differences. It uses value 2 for folderPaths and scanMedia and passes different image/video
 * flags to scanMedia. It drops media whose type is 4 before deciding anything. For each remaining
 * folder it sets the thumbnail and count from the filtered list. It passes an empty hidden-folder
 * list to createMediaFolder. It sends no refresh broadcast. Inserts run on threads that are never
 * joined, so the database can still be changing after onPostExecute.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.createMediaFolder
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.folderDb
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion.settingsStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.Medium
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder

class FolderScanTask(private val context: Context) : AsyncTask<Void, Void, String>() {
    private val logTag = FolderScanTask::class.java.simpleName
    private var addedCount = 0
    private val fetcher = MediaFetcher(context)


    override fun doInBackground(vararg params: Void?): String {
        val newDirs = ArrayList<MediaFolder>()
        val fetcher = MediaFetcher(context)
        val bf = context.getString(R.string.hidden)
        val covers = context.settingsStore.getAlbumCovers()
        val includedFolders = context.settingsStore.getIncludedFolders()
        // An empty list is given to createMediaFolder here, whereas the directory scan passes
        // context.hiddenFolders.
        val hiddenFolders = ArrayList<String>()

        val getProperFileSize = (context.settingsStore.getDirectorySortOrder() and 4) != 0
        val favoritePaths = ArrayList<String>()
        val temporaryHiddenFolders = ArrayList<String>()

        val lastModifieds = fetcher.modifiedTimes()
        val dateTakens = fetcher.durations()

        // The value 2 is passed again as the matching argument of scanMedia, so both calls work
        // under the same setting.
        val folders = fetcher.folderPaths(2, false)

        Log.d(logTag, "gotDirectories: Folder to scan --->"+folders.size)
        for (directory in folders) {

            val sorting = context.settingsStore.getFolderSortOrder(directory)
            val grouping = context.settingsStore.getFolderGrouping(directory)
            // sort and group flags that need the date taken or last modified time
            val getProperDateTaken = (context.settingsStore.getDirectorySortOrder() and 8) != 0
                || (sorting and 8) != 0
                || (grouping and 4) != 0
                || (grouping and 0x80) != 0
            val getProperLastModified = (context.settingsStore.getDirectorySortOrder() and 2) != 0
                || (sorting and 2) != 0
                || (grouping and 2) != 0
                || (grouping and 0x40) != 0

            // The arguments false and true appear in the reverse order from the directory scan.
            val m = fetcher.scanMedia(
                directory,
                false,
                true,
                getProperDateTaken,
                getProperLastModified,
                getProperFileSize,
                temporaryHiddenFolders,
                false,
                false,
                2,
                lastModifieds,
                dateTakens
            )

            // Type-4 items are removed before the emptiness check. A folder that holds only such
            // items is therefore deleted from folderDb rather than stored.
            val media: ArrayList<Medium> = ArrayList()
            for (medium in m) {
                if (medium.type == 4) {
                    continue
                }
                media.add(medium)
            }


            if (media.isEmpty()) {
                context.folderDb.delete(directory)
            } else {
                Log.d(logTag, "gotDirectories:folder --> "+directory+"  newMedia --> "+media.size)
                val newDir = createMediaFolder(context, directory, media, covers, bf, includedFolders, getProperFileSize, hiddenFolders)
                // Thumbnail and count are assigned from the filtered list. For example, 5 scanned
                // items, 2 of them type 4, give mediaCount 3 and the first non-type-4 item as the
                // thumbnail.
                newDir.thumbPath = media[0].path
                newDir.mediaCount = media.size
                newDirs.add(newDir)
                addedCount++
                Thread {
                    try {
                        context.folderDb.insert(newDir.toDirectoryRecord())
                    }catch (e:Exception){
                        // If logging the failure throws in turn, the inner catch returns from the
                        // thread lambda. That skips the success log below.
                        try {
                            Log.e(logTag, "gotDirectories: catch${e.printStackTrace()}")
                            e.printStackTrace()
                        }catch (e:Exception){
                            e.printStackTrace()
                            return@Thread
                        }
                    }
                    try {
                        Log.d(logTag, "gotDirectories: Data Inserted")
                    }catch (e :Exception){
                        e.printStackTrace()
                    }
                }.start()
            }
        }

        return ""
    }

    /**
     * Nothing is broadcast here, so listeners are not told when this scan ends.
     */
    override fun onPostExecute(media: String) {
        super.onPostExecute(media)
        Log.d(logTag, "gotDirectories: Post execute-->")

    }
}
