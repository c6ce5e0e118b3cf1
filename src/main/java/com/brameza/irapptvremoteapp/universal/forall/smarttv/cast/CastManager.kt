package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import android.util.Log
import android.widget.Toast
import com.PhilcoSmartTv.irappTvRemoteApp.R
import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.MediaItem
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.MediaType
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.activities.SlidePhotoActivity
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import java.io.File
import java.io.FileInputStream

/**
 * The cast session of the cast screens: the TV chosen in the device list, what is playing on it and
 * the callbacks the screens register. A local file (photo, video, song) is served over HTTP from the
 * phone and the TV is told to open its URL; a remote URL (IPTV, YouTube) is handed to the TV as it is.
 */
object CastManager {
    private const val TAG = "CastManager"

    @JvmField
    var connectedDevice: ConnectableDevice? = null

    @JvmField
    var launchSession: LaunchSession? = null

    @JvmField
    var mediaControl: MediaControl? = null

    /** Serves the file being cast; stopped when the cast ends or the next local file is cast. */
    @JvmField
    var streamServer: NanoHTTPD? = null

    @JvmField
    var currentMedia: MediaItem? = null

    /** The TV's volume in percent, as last reported. */
    @JvmField
    var volume: Int? = null

    /** Pairing is over (the TV is ready or the cast ends): the pairing dialogs are dismissed. */
    @JvmField
    var finishedCallback: (() -> Unit)? = null

    /** The TV asks to pair in the given way. */
    @JvmField
    var pairingCallback: ((DeviceService.PairingType) -> Unit)? = null

    /** The connection came up (true) or went down (false). */
    @JvmField
    var stateCallback: ((Boolean) -> Unit)? = null

    /** Nothing is cast any more. */
    @JvmField
    var clearCallback: (() -> Unit)? = null

    /** Added to the connected device: hands the connection's events to the callbacks above. */
    @JvmField
    val deviceListener: ConnectableDeviceListener = object : ConnectableDeviceListener {
        override fun onDeviceReady(device: ConnectableDevice) {
            finishedCallback?.invoke()
            stateCallback?.invoke(true)
        }

        override fun onDeviceDisconnected(device: ConnectableDevice) {
            onConnectionLost(device)
        }

        override fun onPairingRequired(
            device: ConnectableDevice,
            service: DeviceService,
            pairingType: DeviceService.PairingType
        ) {
            pairingCallback?.invoke(pairingType)
        }

        override fun onCapabilityUpdated(device: ConnectableDevice, added: List<String>, removed: List<String>) {
        }

        override fun onConnectionFailed(device: ConnectableDevice, error: ServiceCommandError) {
            Log.e(TAG, "onConnectionFailed: " + error.message)
            onConnectionLost(device)
        }
    }

    @JvmField
    val castListener = CastListener()

    /** The TV is gone: the cast ends and the device is forgotten, so the device list opens again. */
    private fun onConnectionLost(device: ConnectableDevice) {
        device.removeListener(deviceListener)
        if (connectedDevice === device) {
            connectedDevice = null
        }
        streamServer?.stop()
        streamServer = null
        launchSession = null
        mediaControl = null
        finishedCallback?.invoke()
        clearCallback?.invoke()
        stateCallback?.invoke(false)
    }

    class CastListener {
        /** Opens the item on the connected TV: a photo is shown, a video or song is played. */
        fun castMedia(item: MediaItem, activity: Activity) {
            val device = connectedDevice ?: return
            currentMedia = item
            val player = device.getCapability(MediaPlayer::class.java)
            val path = item.path
            if (player == null || path == null) {
                Log.e(TAG, "castMedia: nothing to cast or no media player on " + device.friendlyName)
                return
            }
            val mimeType = mimeTypeOf(path, item.mediaType)
            val url = if (path.startsWith("http://") || path.startsWith("https://")) {
                path
            } else {
                serve(File(path), mimeType, activity) ?: return
            }
            Log.d(TAG, "castMedia: $url ($mimeType)")
            val mediaInfo = MediaInfo.Builder(url, mimeType).setTitle(item.title).build()
            val listener = LaunchResult(activity)
            if (item.isImage) {
                player.displayImage(mediaInfo, listener)
            } else {
                player.playMedia(mediaInfo, false, listener)
            }
        }
    }

    /** Shows the slideshow's new photo on the TV. */
    object SlidePhotoLoader {
        @JvmStatic
        fun load(item: MediaItem, activity: SlidePhotoActivity) {
            castListener.castMedia(item, activity)
        }
    }

    /** Keeps what the TV opened, so the cast can be controlled and closed. */
    private class LaunchResult(private val activity: Activity) : MediaPlayer.LaunchListener {
        override fun onSuccess(result: MediaPlayer.MediaLaunchObject) {
            launchSession = result.launchSession
            mediaControl = result.mediaControl
        }

        override fun onError(error: ServiceCommandError) {
            Log.e(TAG, "castMedia: " + error.message)
            if (!activity.isFinishing) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Starts a server for the file (stopping the previous one) and returns the file's URL on it. */
    private fun serve(file: File, mimeType: String, context: Context): String? {
        streamServer?.stop()
        streamServer = null
        val server = FileServer(file, mimeType)
        try {
            server.start()
        } catch (e: Exception) {
            Log.e(TAG, "serve: " + e.message)
            return null
        }
        streamServer = server
        val encodedPath = file.absolutePath.split("/").joinToString("/") { Uri.encode(it) }
        return "http://" + hostAddress(context) + ":" + server.listeningPort + encodedPath
    }

    /** The address the TV reaches the phone at: its Wi-Fi address, or the tvremote.castHost setting. */
    private fun hostAddress(context: Context): String {
        System.getProperty("tvremote.castHost")?.let { return it }
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = wifiManager.connectionInfo.ipAddress
        return String.format("%d.%d.%d.%d", ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff, ip shr 24 and 0xff)
    }

    private fun mimeTypeOf(path: String, type: MediaType): String {
        val known = NanoHTTPD.getMimeTypeForFile(Uri.parse(path).path ?: path)
        if (known != null && known != "application/octet-stream") {
            return known
        }
        return when (type) {
            MediaType.IMAGE -> "image/jpeg"
            MediaType.AUDIO -> "audio/mpeg"
            MediaType.VIDEO -> "video/mp4"
        }
    }

    /** Serves one file at its own path, with byte ranges so the TV can seek. */
    private class FileServer(private val file: File, private val mimeType: String) : NanoHTTPD(0) {
        override fun serve(session: IHTTPSession): Response {
            if (session.uri != file.absolutePath || !file.isFile) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
            }
            val length = file.length()
            val range = session.headers["range"]
            if (range != null && range.startsWith("bytes=")) {
                val bounds = range.substring(6).split("-")
                val suffix = if (bounds[0].isBlank()) bounds.getOrNull(1)?.trim()?.toLongOrNull() else null
                val start = if (suffix != null) maxOf(0L, length - suffix) else (bounds[0].trim().toLongOrNull() ?: 0L)
                val end = if (suffix != null) length - 1 else minOf(bounds.getOrNull(1)?.trim()?.toLongOrNull() ?: (length - 1), length - 1)
                if (start > end) {
                    val response = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "")
                    response.addHeader("Content-Range", "bytes */$length")
                    return response
                }
                val input = FileInputStream(file)
                input.skip(start)
                val response = newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mimeType, input, end - start + 1)
                response.addHeader("Content-Range", "bytes $start-$end/$length")
                response.addHeader("Accept-Ranges", "bytes")
                return response
            }
            val response = newFixedLengthResponse(Response.Status.OK, mimeType, FileInputStream(file), length)
            response.addHeader("Accept-Ranges", "bytes")
            return response
        }
    }
}
