/*
 * Turns an inflated view and its layout resource id into the binding object for one of 22 layouts.
 * getDataBinder looks the resource id up in LAYOUT_IDS to get a small index from 1 to 22. It then
 * checks that the root view's tag equals the expected "layout/<name>_0" string and constructs the
 * binding class chosen for that index. getLayoutId runs the other way, from such a tag back to the
 * resource id through TAG_LAYOUT_IDS. The two static tables and the switch cover the same 22
 * layouts and must be edited together, or a layout will resolve in one direction but not the
 * other.
 */
package com.brameza.irapptvremoteapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.brameza.irapptvremoteapp.binding.ActivityMainBindingImpl;
import com.brameza.irapptvremoteapp.binding.CardItemBinding;
import com.brameza.irapptvremoteapp.binding.DeviceItemBinding;
import com.brameza.irapptvremoteapp.binding.FragmentPlayerBindingImpl;
import com.brameza.irapptvremoteapp.binding.FragmentVideosBindingImpl;
import com.brameza.irapptvremoteapp.binding.IconItemBinding;
import com.brameza.irapptvremoteapp.binding.ImageOverlayBinding;
import com.brameza.irapptvremoteapp.binding.ImageOverlayBinding2;
import com.brameza.irapptvremoteapp.binding.MainTabsBindingImpl;
import com.brameza.irapptvremoteapp.binding.MediaItemBinding;
import com.brameza.irapptvremoteapp.binding.ProgressListBinding;
import com.brameza.irapptvremoteapp.binding.ProgressTextListBinding;
import com.brameza.irapptvremoteapp.binding.FragmentAudiosBindingImpl;
import com.brameza.irapptvremoteapp.binding.FragmentCastControlBindingImpl;
import com.brameza.irapptvremoteapp.binding.RecyclerSectionBinding;
import com.brameza.irapptvremoteapp.binding.FragmentHomeBindingImpl;
import com.brameza.irapptvremoteapp.binding.FragmentSongAlbumsBindingImpl;
import com.brameza.irapptvremoteapp.binding.FragmentSongsListBindingImpl;
import com.brameza.irapptvremoteapp.binding.FragmentSongsBindingImpl;
import com.brameza.irapptvremoteapp.binding.SimpleBinding;
import com.brameza.irapptvremoteapp.binding.TextActionBinding;
import com.brameza.irapptvremoteapp.binding.TwoButtonBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Each layout is paired with its binding class only by position in the switch below, and the class
 * names do not follow the layout names (activity_chrome yields ActivityMainBindingImpl,
 * recycler_item_album yields DeviceItemBinding), so a change must be made in the switch rather
 * than inferred from names.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to local indices used by the switch below.
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(22);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, which
        // getDataBinder reads as "not one of these layouts"; the initial capacity of 22 equals the
        // number of entries, and the fully qualified R used on these first two lines is the same
        // class as the imported R.
        LAYOUT_IDS.put(com.PhilcoSmartTv.irappTvRemoteApp.R.layout.activity_chrome, 1);
        LAYOUT_IDS.put(com.PhilcoSmartTv.irappTvRemoteApp.R.layout.activity_slide_photo, 2);
        LAYOUT_IDS.put(R.layout.content_main, 3);
        LAYOUT_IDS.put(R.layout.fragment_all_album, 4);
        LAYOUT_IDS.put(R.layout.fragment_all_media, 5);
        LAYOUT_IDS.put(R.layout.fragment_audios, 6);
        LAYOUT_IDS.put(R.layout.fragment_cast_control, 7);
        LAYOUT_IDS.put(R.layout.fragment_device_list_dialog, 8);
        LAYOUT_IDS.put(R.layout.fragment_home, 9);
        LAYOUT_IDS.put(R.layout.fragment_photos, 10);
        LAYOUT_IDS.put(R.layout.fragment_song_albums, 11);
        LAYOUT_IDS.put(R.layout.fragment_song_artists, 12);
        LAYOUT_IDS.put(R.layout.fragment_songs, 13);
        LAYOUT_IDS.put(R.layout.fragment_videos, 14);
        LAYOUT_IDS.put(R.layout.recycler_item_album, 15);
        LAYOUT_IDS.put(R.layout.recycler_item_device, 16);
        LAYOUT_IDS.put(R.layout.recycler_item_iptv, 17);
        LAYOUT_IDS.put(R.layout.recycler_item_media, 18);
        LAYOUT_IDS.put(R.layout.recycler_item_slide, 19);
        LAYOUT_IDS.put(R.layout.recycler_item_song, 20);
        LAYOUT_IDS.put(R.layout.recycler_item_song_album, 21);
        LAYOUT_IDS.put(R.layout.recycler_item_song_artist, 22);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // Listing the androidx base adapters mapper as a dependency lets layouts it handles be
        // resolved as well as the 22 listed here.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns null for a layout id not in LAYOUT_IDS, throws RuntimeException if the view has no
     * tag, and throws IllegalArgumentException naming the layout and the received tag if the tag
     * differs from the expected one; otherwise it returns a new binding for the view. Example:
     * layoutId R.layout.fragment_home maps to 9, the tag must be "layout/fragment_home_0", and a
     * FragmentHomeBindingImpl is returned.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId yields 0 here, the one value no entry uses.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only after the id is known to be listed, so views of unlisted
            // layouts may carry no tag without raising an error.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case from 1 to 22 either returns or throws, and LAYOUT_IDS holds no other
            // values, so the final return null is reached only when localizedLayoutId is 0.
            switch (localizedLayoutId) {
                case 1: {
                    // equals is called on the literal, so a non-String tag such as an Integer is
                    // treated as a mismatch and falls through to the IllegalArgumentException
                    // rather than failing some other way.
                    if ("layout/activity_chrome_0".equals(tag)) {
                        return new ActivityMainBindingImpl(bindingComponent, view);
                    }
                    // The message carries the received tag; passing a content_main root with
                    // activity_chrome's id gives "The tag for activity_chrome is invalid.
                    // Received: layout/content_main_0".
                    throw new IllegalArgumentException("The tag for activity_chrome is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_slide_photo_0".equals(tag)) {
                        return new FragmentPlayerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_slide_photo is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/content_main_0".equals(tag)) {
                        return new SimpleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_all_album_0".equals(tag)) {
                        return new ProgressListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_all_album is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_all_media_0".equals(tag)) {
                        return new ProgressTextListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_all_media is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_audios_0".equals(tag)) {
                        return new FragmentAudiosBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audios is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/fragment_cast_control_0".equals(tag)) {
                        return new FragmentCastControlBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cast_control is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/fragment_device_list_dialog_0".equals(tag)) {
                        return new RecyclerSectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device_list_dialog is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/fragment_photos_0".equals(tag)) {
                        return new MainTabsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_photos is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/fragment_song_albums_0".equals(tag)) {
                        return new FragmentSongAlbumsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_song_albums is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/fragment_song_artists_0".equals(tag)) {
                        return new FragmentSongsListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_song_artists is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/fragment_songs_0".equals(tag)) {
                        return new FragmentSongsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/fragment_videos_0".equals(tag)) {
                        return new FragmentVideosBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/recycler_item_album_0".equals(tag)) {
                        return new DeviceItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_album is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/recycler_item_device_0".equals(tag)) {
                        return new TextActionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_device is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/recycler_item_iptv_0".equals(tag)) {
                        return new ImageOverlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_iptv is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/recycler_item_media_0".equals(tag)) {
                        return new IconItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_media is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/recycler_item_slide_0".equals(tag)) {
                        return new ImageOverlayBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_slide is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/recycler_item_song_0".equals(tag)) {
                        return new MediaItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_song is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/recycler_item_song_album_0".equals(tag)) {
                        return new TwoButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_song_album is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/recycler_item_song_artist_0".equals(tag)) {
                        return new CardItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recycler_item_song_artist is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids outside the table, so callers get null instead of an
        // exception.
        return null;
    }

    /**
     * Multi-root variant: it returns null for a null or empty array and for every layout id,
     * listed or not; its only other effect is a RuntimeException when a listed layout's first view
     * has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected; the other elements are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    // Root tags to layout ids, the reverse of the tag checks in getDataBinder.
    private static final java.util.HashMap<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<>(22);

    static {
        // Keys are exactly the strings the switch compares, and values are the resource ids keyed
        // in LAYOUT_IDS, so a layout id returned by getLayoutId(tag), passed back to getDataBinder
        // with a view carrying that tag, passes the tag check.
        TAG_LAYOUT_IDS.put("layout/activity_chrome_0", R.layout.activity_chrome);
        TAG_LAYOUT_IDS.put("layout/activity_slide_photo_0", R.layout.activity_slide_photo);
        TAG_LAYOUT_IDS.put("layout/content_main_0", R.layout.content_main);
        TAG_LAYOUT_IDS.put("layout/fragment_all_album_0", R.layout.fragment_all_album);
        TAG_LAYOUT_IDS.put("layout/fragment_all_media_0", R.layout.fragment_all_media);
        TAG_LAYOUT_IDS.put("layout/fragment_audios_0", R.layout.fragment_audios);
        TAG_LAYOUT_IDS.put("layout/fragment_cast_control_0", R.layout.fragment_cast_control);
        TAG_LAYOUT_IDS.put("layout/fragment_device_list_dialog_0", R.layout.fragment_device_list_dialog);
        TAG_LAYOUT_IDS.put("layout/fragment_home_0", R.layout.fragment_home);
        TAG_LAYOUT_IDS.put("layout/fragment_photos_0", R.layout.fragment_photos);
        TAG_LAYOUT_IDS.put("layout/fragment_song_albums_0", R.layout.fragment_song_albums);
        TAG_LAYOUT_IDS.put("layout/fragment_song_artists_0", R.layout.fragment_song_artists);
        TAG_LAYOUT_IDS.put("layout/fragment_songs_0", R.layout.fragment_songs);
        TAG_LAYOUT_IDS.put("layout/fragment_videos_0", R.layout.fragment_videos);
        TAG_LAYOUT_IDS.put("layout/recycler_item_album_0", R.layout.recycler_item_album);
        TAG_LAYOUT_IDS.put("layout/recycler_item_device_0", R.layout.recycler_item_device);
        TAG_LAYOUT_IDS.put("layout/recycler_item_iptv_0", R.layout.recycler_item_iptv);
        TAG_LAYOUT_IDS.put("layout/recycler_item_media_0", R.layout.recycler_item_media);
        TAG_LAYOUT_IDS.put("layout/recycler_item_slide_0", R.layout.recycler_item_slide);
        TAG_LAYOUT_IDS.put("layout/recycler_item_song_0", R.layout.recycler_item_song);
        TAG_LAYOUT_IDS.put("layout/recycler_item_song_album_0", R.layout.recycler_item_song_album);
        TAG_LAYOUT_IDS.put("layout/recycler_item_song_artist_0", R.layout.recycler_item_song_artist);
    }

    // Names of the BR ids, by id.
    private static final String[] BR_NAMES = {"_all", "clickHandler", "item", "listener", "model", "playerViewModel", "viewModel"};

    /**
     * Example: "layout/fragment_videos_0" gives R.layout.fragment_videos, while
     * "layout/fragment_videos_1" or null gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The Integer is unboxed only after the null test, so an unknown tag returns 0 instead of
        // throwing NullPointerException.
        Integer layoutId = TAG_LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Looks a BR id up by position in BR_NAMES: 0 is "_all", 2 is "item" and 6 is "viewModel"; ids
     * below 0 or from 7 up return null instead of throwing ArrayIndexOutOfBoundsException.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
