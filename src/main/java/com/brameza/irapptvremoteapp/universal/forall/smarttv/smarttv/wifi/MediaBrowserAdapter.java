/*
 * Lists folders and media files from parallel name and path lists, with thumbnails and a short
 * vibration on each tap. Tapping a readable folder asks BrowseGallery to load it. Tapping a file
 * stops any running local server, serves the file over HTTP on port 8088 at its absolute path, and
 * passes that URL to WifiTv's media player. The launch listeners store the returned session and
 * controls in the shared fields. currentServer is static, so only one file is served at a time
 * across all instances.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.server.LocalMediaServer;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi.server.ServedMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

public class MediaBrowserAdapter extends BaseAdapter {
    /**
     * Static and reassigned by every constructor; getView uses whichever instance was created
     * last.
     */
    private static LayoutInflater inflater = null;
    /**
     * The one server shared by all adapters; onClick stops and clears it before a new file is
     * served.
     */
    public static ServedMedia currentServer = null;

    public Context context;
    /**
     * names and paths are indexed by the same position; getCount counts names, while getView and
     * onClick read paths, so paths must be at least as long.
     */
    ArrayList<String> names;
    ArrayList<String> paths;
    public MediaControl mediaControl;
    public PlaylistControl playlistControl;
    /**
     * Set by whichever launch listener succeeds last, replacing any earlier session.
     */
    public LaunchSession launchSession;
    public LaunchStatus launchStatus;
    boolean videoPlaying;
    boolean imageShown;
    int iconRes;

    private Timer timer;

    public MediaBrowserAdapter(BrowseGallery activity, ArrayList<String> names, ArrayList<String> paths, int iconRes) {
        this.names = names;
        this.paths = paths;
        this.context = activity;
        this.iconRes = iconRes;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    class VideoLaunchListener implements MediaPlayer.LaunchListener {
        @Override
        public void onSuccess(MediaPlayer.MediaLaunchObject mediaLaunchObject) {
            // The session, status and controls are stored before the timer is cancelled and the
            // playing flag is set.
            launchSession = mediaLaunchObject.launchSession;
            launchStatus = new LaunchStatus(true, 200, "VideoLaunched");

            mediaControl = mediaLaunchObject.mediaControl;
            playlistControl = mediaLaunchObject.playlistControl;

            cancelTimer();

            videoPlaying = true;
        }

        @Override
        public void onError(ServiceCommandError serviceCommandError) {
            Log.e("Error", "Error playing video", serviceCommandError);
            resetPlayback();
        }
    }

    class AudioLaunchListener implements MediaPlayer.LaunchListener {
        @Override
        public void onSuccess(MediaPlayer.MediaLaunchObject mediaLaunchObject) {
            Log.d("LG", "Started playing audio");

            // The same handling as the video listener, including setting videoPlaying, apart from
            // the log and status text.
            launchSession = mediaLaunchObject.launchSession;
            launchStatus = new LaunchStatus(true, 200, "AudioLaunched");

            mediaControl = mediaLaunchObject.mediaControl;
            playlistControl = mediaLaunchObject.playlistControl;

            cancelTimer();

            videoPlaying = true;
        }

        @Override
        public void onError(ServiceCommandError serviceCommandError) {
            Log.d("LG", "Error playing audio", serviceCommandError);
            resetPlayback();
        }
    }

    class ImageLaunchListener implements MediaPlayer.LaunchListener {
        @Override
        public void onSuccess(MediaPlayer.MediaLaunchObject mediaLaunchObject) {
            // An image launch stores only the session; mediaControl and playlistControl keep their
            // earlier values.
            launchSession = mediaLaunchObject.launchSession;
            launchStatus = new LaunchStatus(true, 200, "ImageLaunched");

            cancelTimer();

            imageShown = true;
        }

        @Override
        public void onError(ServiceCommandError serviceCommandError) {
            Log.e("Error", "Error displaying Image", serviceCommandError);
            resetPlayback();
        }
    }

    public void playAudio(File file, String mime) {
        final String name = file.getName();

        // A new server replaces the static reference; the previous one has already been stopped in
        // onClick.
        MediaBrowserAdapter.currentServer = new ServedMedia(mime, file.getAbsolutePath());
        MediaBrowserAdapter.currentServer.start();

        String localIp = getLocalIp();
        String url = "http://" + localIp + ":" + "8088" + Uri.encode(file.getAbsolutePath(), "/");

        Log.d("urlmedia",url);
        Log.d("urlmedia",mime);
        WifiTv.getMediaPlayer().playMedia(new MediaInfo.Builder(url, mime).setTitle(name).build(), true, new AudioLaunchListener());
    }

    public void playVideo(File file, String mime) {
        final String name = file.getName();

        MediaBrowserAdapter.currentServer = new ServedMedia(mime, file.getAbsolutePath());
        MediaBrowserAdapter.currentServer.start();
        Log.d("Httpd", file.getAbsolutePath());

        String localIp = getLocalIp();
        WifiTv.getMediaPlayer().playMedia(new MediaInfo.Builder("http://" + localIp + ":" + "8088" + Uri.encode(file.getAbsolutePath(), "/"), mime).setTitle(name).build(), true, new VideoLaunchListener());
    }

    public void showImage(File file, String mime) {
        final String name = file.getName();

        MediaBrowserAdapter.currentServer = new ServedMedia(mime, file.getAbsolutePath());
        MediaBrowserAdapter.currentServer.start();

        String localIp = getLocalIp();
        WifiTv.getMediaPlayer().displayImage(new MediaInfo.Builder("http://" + localIp + ":" + "8088" + Uri.encode(file.getAbsolutePath(), "/"), mime).setTitle(name).build(), new ImageLaunchListener());
    }

    public void resetPlayback() {

    }

    public void cancelTimer() {
        // The reference is cleared after cancelling, so a second call does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public String getLocalIp() {
        // A "tvremote.castHost" system property, when set, is returned instead of the Wi-Fi
        // address.
        if (System.getProperty("tvremote.castHost") != null) return System.getProperty("tvremote.castHost");
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wifiMan.getConnectionInfo().getIpAddress();
        String ip = String.format("%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
        return ip;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself, not a name or path.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public class GalleryViewHolder {
        TextView title;
        ImageView thumbnail;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row and a fresh holder.
        GalleryViewHolder holder = new GalleryViewHolder();

        File file = new File(paths.get(pos));

        View vi = inflater.inflate(R.layout.dirlist, null);

        holder.title = (TextView) vi.findViewById(R.id.textView1);
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        holder.title.setHorizontallyScrolling(false);
        holder.title.setSingleLine();

        holder.thumbnail = (ImageView) vi.findViewById(R.id.imageView1);

        holder.title.setText(names.get(pos));

        // Folders get the icon passed to the constructor. .mp4 files get a thumbnail from the
        // image loader. .mp3 files keep the layout's default image. Any other file is loaded as an
        // image and its title is hidden.
        if (file.isDirectory()) {
            holder.thumbnail.setImageResource(iconRes);
        } else {
            if (file.getName().endsWith(".mp4")) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        "file:///" + paths.get(pos), holder.thumbnail);
            } else if (!file.getName().endsWith(".mp3")) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                        "file:///" + paths.get(pos), holder.thumbnail);
                holder.title.setVisibility(View.GONE);
            }
        }

        // Each row gets its own listener bound to its holder and position.
        vi.setOnClickListener(new ItemClickListener(holder, pos));

        return vi;
    }


    class ItemClickListener implements View.OnClickListener {
        final GalleryViewHolder holder;
        final int position;

        ItemClickListener(GalleryViewHolder galleryViewHolder, int position) {
            this.holder = galleryViewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            holder.thumbnail.setBackgroundColor(Color.BLACK);

            // getSystemService can return null, so the vibration is skipped in that case.
            if (vibrator != null) {
                vibrator.vibrate(10);
            }

            String path = paths.get(position);
            final File file = new File(path);

            if (file.isDirectory()) {
                if (file.canRead()) {
                    ((BrowseGallery) context).loadFolder(paths.get(position));
                } else {
                    AlertDialog.Builder alD = new AlertDialog.Builder(context)
                            .setIcon(R.mipmap.ic_launcher)
                            .setTitle("[" + file.getName() + "] folder can't be read!")
                            .setPositiveButton("OK", new DialogOkListener());
                    alD.show();
                }
            } else if (file.isFile()) {
                // Any running server is stopped before the type checks, so it is stopped even when
                // the file matches no known extension.
                LocalMediaServer server = MediaBrowserAdapter.currentServer;
                if (server != null) {
                    server.stop();
                    MediaBrowserAdapter.currentServer = null;
                }

                // The checks are separate ifs rather than else-ifs, but the extensions cannot
                // overlap, so at most one branch runs. The matching is case-sensitive, so
                // "clip.MP4" starts nothing.
                if (file.getAbsolutePath().endsWith(".mp3")) {
                    playAudio(file, "audio/mpeg");
                }

                if (file.getAbsolutePath().endsWith(".m4a")) {
                    playAudio(file, "audio/mp4");
                }

                if (file.getAbsolutePath().endsWith(".mp4")) {
                    playVideo(file, "video/mp4");
                }

                if (file.getAbsolutePath().endsWith(".ogv")) {
                    playVideo(file, "video/ogg");
                }

                if (file.getAbsolutePath().endsWith(".flv")) {
                    playVideo(file, "video/x-flv");
                }

                if (file.getAbsolutePath().endsWith(".mov")) {
                    playVideo(file, "video/quicktime");
                }

                if (file.getAbsolutePath().endsWith(".jpeg") || file.getAbsolutePath().endsWith(".jpg")) {
                    showImage(file, "image/jpeg");
                }

                if (file.getAbsolutePath().endsWith(".png")) {
                    showImage(file, "image/png");
                }

                if (file.getAbsolutePath().endsWith(".gif")) {
                    showImage(file, "image/gif");
                }
            }
        }

        /**
         * The OK button only closes the dialog; nothing else happens.
         */
        class DialogOkListener implements DialogInterface.OnClickListener {
            DialogOkListener() {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int whichButton) {
            }
        }
    }
}
