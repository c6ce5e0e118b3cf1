package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.extenstion

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.MediaFetcher
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.SettingsStore
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.AlbumCover
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.MediaFolder
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.Medium
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o.DateTakenDao
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o.DirectoryTable
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o.GalleryDatabase
import com.brameza.irapptvremoteapp.universal.forall.smarttv.utilities.MediaUtils
import java.io.File
import java.util.Locale

val Context.settingsStore: SettingsStore
    get() = SettingsStore.create(this)

/** The stored photo folders (written by DirectoryScanTask). */
val Context.directoryDb: DateTakenDao
    get() = DirectoryTable(GalleryDatabase.getInstance(this), GalleryDatabase.PHOTO_FOLDERS)

/** The stored video folders (written by FolderScanTask). */
val Context.folderDb: DateTakenDao
    get() = DirectoryTable(GalleryDatabase.getInstance(this), GalleryDatabase.VIDEO_FOLDERS)

val Context.bucketDao: GalleryDatabase
    get() = GalleryDatabase.getInstance(this)

/** The folders of the media store that hold a .nomedia file. */
val Context.hiddenFolders: ArrayList<String>
    get() {
        val folders = ArrayList<String>()
        try {
            contentResolver.query(
                MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.MediaColumns.DATA),
                MediaStore.MediaColumns.DATA + " LIKE ?", arrayOf("%/.nomedia"), null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { path -> File(path).parent?.let { folders.add(it) } }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return folders
    }

val Context.internalStoragePath: String
    get() = Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

/** The removable card's root, or "" when there is none. */
val Context.sdCardPath: String
    get() = getExternalFilesDirs(null).drop(1).firstOrNull { it != null }
        ?.absolutePath?.substringBefore("/Android/data/") ?: ""

/** The stored photo folders that hold photos, in the directory sort order. */
fun Context.getPhotos(callback: (ArrayList<MediaFolder>) -> Unit) {
    callback(storedFolders(directoryDb, 1))
}

/** The stored video folders, in the directory sort order. */
fun Context.getVideos(callback: (ArrayList<MediaFolder>) -> Unit) {
    callback(storedFolders(folderDb, 2))
}

private fun Context.storedFolders(table: DateTakenDao, mediaType: Int): ArrayList<MediaFolder> {
    val folders = table.all.map {
        MediaFolder(it.path, it.thumbnail, it.name, it.mediaCount, it.modified, it.taken, it.size, it.types, it.sortValue, mediaType)
    }
    val sorting = settingsStore.getDirectorySortOrder()
    val comparator: Comparator<MediaFolder> = when {
        sorting and 2 != 0 -> compareBy { it.modified }
        sorting and 4 != 0 -> compareBy { it.size }
        sorting and 8 != 0 -> compareBy { it.taken }
        else -> compareBy { it.sortValue }
    }
    return ArrayList(folders.sortedWith(if (sorting and 1024 != 0) comparator.reversed() else comparator))
}

/**
 * The folder of the scanned media: its cover is the one chosen in the settings or its first file,
 * a hidden folder's name is marked with the hidden text, and the times are those of its newest file.
 */
fun createMediaFolder(
    context: Context,
    path: String,
    media: ArrayList<Medium>,
    covers: ArrayList<AlbumCover>,
    hidden: String,
    includedFolders: MutableSet<String>,
    getProperFileSize: Boolean,
    hiddenFolders: ArrayList<String>
): MediaFolder {
    val thumbnail = covers.firstOrNull { it.path == path && File(it.tmb).exists() }?.tmb ?: media.first().path
    var name = File(path).name
    if (hiddenFolders.contains(path)) {
        name += " $hidden"
    }
    var types = 0
    media.forEach { types = types or it.type }
    val mediaType = if (types and MediaFetcher.TYPE_IMAGES == 0 && types and MediaFetcher.TYPE_VIDEOS != 0) 2 else 1
    return MediaFolder(
        path, thumbnail, name, media.size,
        media.maxOf { it.modified }, media.maxOf { it.taken },
        if (getProperFileSize) media.sumOf { it.size } else 0L,
        types, name.lowercase(Locale.getDefault()), mediaType
    )
}

fun showToast(context: Context, message: String, duration: Int) {
    Toast.makeText(context, message, duration).show()
}

/** The file path the media store keeps for the content URI, or null. */
fun getPathFromUri(context: Context, uri: Uri): String? {
    try {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(0)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun createMediumFromPath(path: String): Medium {
    val file = File(path)
    return Medium(
        file.name, path, file.parent ?: "", file.lastModified(), file.lastModified(), file.length(),
        MediaFetcher.typeOf(path)
    )
}

/** Rescans the medium's folder and stores it again, or forgets it when it holds no media any more. */
fun upsertInsertImage(context: Context, medium: Medium) {
    val isVideo = medium.type == MediaFetcher.TYPE_VIDEOS
    val table = if (isVideo) context.folderDb else context.directoryDb
    val fetcher = MediaFetcher(context)
    val media = fetcher.scanMedia(
        medium.parentPath, !isVideo, isVideo, false, false, false, ArrayList(), false, false,
        if (isVideo) MediaFetcher.TYPE_VIDEOS else MediaFetcher.TYPE_IMAGES, HashMap(), HashMap()
    )
    if (media.isEmpty()) {
        table.delete(medium.parentPath)
    } else {
        val folder = createMediaFolder(
            context, medium.parentPath, media, context.settingsStore.getAlbumCovers(), context.getString(R.string.hidden),
            context.settingsStore.getIncludedFolders(), false, context.hiddenFolders
        )
        table.insert(folder.toDirectoryRecord())
    }
}

/** Tells the folder screens that the media at the path changed, so they reload. */
fun insertMediaPath(context: Context, path: String) {
    val action = if (MediaFetcher.typeOf(path) == MediaFetcher.TYPE_VIDEOS) {
        MediaUtils.getRefreshVideoAction()
    } else {
        MediaUtils.getRefreshAction()
    }
    context.sendBroadcast(Intent(action).setPackage(context.packageName))
}
