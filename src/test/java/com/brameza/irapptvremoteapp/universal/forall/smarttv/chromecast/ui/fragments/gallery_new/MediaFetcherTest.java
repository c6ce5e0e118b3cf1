/*
 * Checks MediaFetcher against the phone storage that Host.start fills: folderPaths lists the
 * folders it finds for a media kind, and scanMedia on one folder returns only files of the asked
 * kind. Once a folder holds a .nomedia file, scanMedia returns nothing for it and adds the folder
 * to the list the caller passes in. Every call goes through the scan helper, which fixes all the
 * other flags.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brameza.irapptvremoteapp.host.Host;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.Medium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The folder scans' rules (J34): which folders hold media of a kind, which files a scan keeps, what .nomedia hides. */
@RunWith(RobolectricTestRunner.class)
public class MediaFetcherTest {

    @Test
    public void scansKeepOnlyTheirKindAndANomediaFolderYieldsNothingAndIsHidden() throws IOException {
        // Host.start copies stubs/host/data/phone into external storage and fills the media store,
        // so the folders and files checked below come from that data.
        Host.start();
        MediaFetcher fetcher = new MediaFetcher(RuntimeEnvironment.getApplication());
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> photoFolders = fetcher.folderPaths(MediaFetcher.TYPE_IMAGES, false);
        // Sorting with a null comparator uses natural String order, so the check does not depend
        // on the order folderPaths returns.
        photoFolders.sort(null);
        assertEquals(Arrays.asList(root + "/DCIM/Camera", root + "/Pictures"), photoFolders);
        assertEquals(Arrays.asList(root + "/Movies"), fetcher.folderPaths(MediaFetcher.TYPE_VIDEOS, false));

        // Movies holds a video, yet a photo scan finds nothing there, so the scan filters by kind
        // and not only by folder.
        assertEquals(0, scan(fetcher, root + "/Movies", true, new ArrayList<>()).size());
        assertEquals("clip.mp4", scan(fetcher, root + "/Movies", false, new ArrayList<>()).get(0).getName());

        // The .nomedia file is created after the earlier scans so they still see their files;
        // createNewFile returns true only if the file did not exist before.
        assertTrue(new File(root + "/DCIM/Camera/.nomedia").createNewFile());
        ArrayList<String> hidden = new ArrayList<>();
        assertEquals(0, scan(fetcher, root + "/DCIM/Camera", true, hidden).size());
        // The hidden folder comes back in the caller's list instead of as media.
        assertEquals(Arrays.asList(root + "/DCIM/Camera"), hidden);
    }

    /**
     * Sets every other scanMedia flag to false and derives the rest from photos: true asks for
     * images only with TYPE_IMAGES, false for videos only with TYPE_VIDEOS, and both maps start
     * empty.
     */
    private static List<Medium> scan(MediaFetcher fetcher, String folder, boolean photos, ArrayList<String> hidden) {
        return fetcher.scanMedia(folder, photos, !photos, false, false, false, hidden, false, false,
                photos ? MediaFetcher.TYPE_IMAGES : MediaFetcher.TYPE_VIDEOS, new HashMap<>(), new HashMap<>());
    }
}
