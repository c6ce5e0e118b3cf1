/*
 * Lets the user browse external storage in a grid that shows media files and only those folders
 * that hold media somewhere beneath them. loadFolder rebuilds two parallel static lists, names and
 * paths, where index i of one matches index i of the other, and hands both lists to
 * MediaBrowserAdapter. hasMediaFiles decides folder visibility by recursing through every
 * subfolder. onCreate records the storage root and loads it first.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class BrowseGallery extends Activity {

    public static GridView mGridContainer;
    public static ArrayList<String> displayNames;
    public static ArrayList<String> filePaths;
    public static String sdcardRoot;

    public static int folderResource = R.drawable.ic_folder_open_black_24dp;


    /**
     * Returns true when any direct entry ends in one of the listed extensions, or when any
     * subfolder does so recursively. It never stops early, so every level below path is listed
     * once per call. Because the test is on the path, a folder named "x.mp3" also counts.
     */
    private boolean hasMediaFiles(String path) {
        boolean hide = true;
        File f = new File(path);
        File[] files = f.listFiles();

        // listFiles gives null for an unreadable path or one that is not a folder, and such a path
        // counts as having no media.
        if (files == null) {
            return false;
        }

        for (File inFile : files) {
            if (
                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp3")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mpeg")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".flv")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".swf")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".m4a")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".wmv")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mov")

                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".amr")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".avi")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".wav")

                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".png")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif")
                            ||
                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp")
                            ||
                            (inFile.isDirectory() && hasMediaFiles(inFile.getPath()))

                    ) {
                hide = false;
            }
        }
        return !hide;
    }

    public void loadFolder(String path) {

        // New lists are built on each call; the adapter for the previous folder keeps the old
        // ones.
        displayNames = new ArrayList<String>();
        filePaths = new ArrayList<String>();
        ArrayList<String> _fNames = new ArrayList<String>();
        String fileManagerString = path;

        File f = new File(fileManagerString);

        File[] files = f.listFiles();
        // An unreadable folder becomes empty, so only the navigation entries are shown.
        if (files == null) {
            files = new File[0];
        }

        // add root and parent directory entries to navigate out
        if (!fileManagerString.equals(sdcardRoot)) {
            // The root entry is labelled with its full path.
            displayNames.add(sdcardRoot);
            filePaths.add(sdcardRoot);

            displayNames.add("Previous Folder");
            filePaths.add(f.getParent());
        }

        // Entries keep the order listFiles returns; nothing is sorted.
        for (File inFile : files) {
            // A folder is listed only when hasMediaFiles finds media under it, which scans its
            // whole subtree.
            if (inFile.isDirectory() && hasMediaFiles(inFile.getPath())) {
                filePaths.add(inFile.getPath());
                displayNames.add(inFile.getName());
            } else if (
                    inFile.isFile() && (

                            inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp3")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mp4")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mpeg")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".flv")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".swf")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".m4a")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".wmv")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".mov")

                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".amr")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".avi")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".wav")

                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".png")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif")
                                    ||
                                    inFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp")
                    )
            ) {
                filePaths.add(inFile.getPath());
                displayNames.add(inFile.getName());
            }
        }
        // Folder entries and file entries share one list; the adapter receives the folder icon
        // resource to use for folders.
        mGridContainer.setAdapter(new MediaBrowserAdapter(this, displayNames, filePaths, folderResource));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        mGridContainer = (GridView) findViewById(R.id.gridView1_lg);
        final TextView folder_path = (TextView) findViewById(R.id.path);
        new ArrayList<String>();
        // Both this root and the root check in loadFolder compare strings, so the path passed in
        // must match this string exactly.
        sdcardRoot = Environment.getExternalStorageDirectory().toString();

        loadFolder(sdcardRoot);

        LinearLayout bannerAdContainer = findViewById(R.id.ll_framelayout_wifi_gallery);
    }
}
