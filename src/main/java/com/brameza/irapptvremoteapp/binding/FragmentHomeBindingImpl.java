/*
 * Concrete binding for the home layout. It maps 28 view slots from the inflated tree and passes
 * them to FragmentHomeBinding in that class's fixed parameter order. The layout has no variables
 * or observed data, so the dirty-flag cycle only marks a pending bind, and executeBindings simply
 * clears it. Slot 0 is the root ScrollView, found by its tag; slots 1 to 27 come from the id
 * table.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
        private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_adplaceholder, 1);
        sViewsWithIds.put(R.id.btn_photo, 2);
        sViewsWithIds.put(R.id.image_photo, 3);
        sViewsWithIds.put(R.id.llPhoto, 4);
        sViewsWithIds.put(R.id.textview_title_photo, 5);
        sViewsWithIds.put(R.id.tv_photo_desc, 6);
        sViewsWithIds.put(R.id.arrow_1, 7);
        sViewsWithIds.put(R.id.btn_video, 8);
        sViewsWithIds.put(R.id.image_video, 9);
        sViewsWithIds.put(R.id.llVideo, 10);
        sViewsWithIds.put(R.id.tv_video_desc, 11);
        sViewsWithIds.put(R.id.arrow_2, 12);
        sViewsWithIds.put(R.id.btn_audio, 13);
        sViewsWithIds.put(R.id.image_audio, 14);
        sViewsWithIds.put(R.id.llAudio, 15);
        sViewsWithIds.put(R.id.tv_audio_desc, 16);
        sViewsWithIds.put(R.id.arrow_3, 17);
        sViewsWithIds.put(R.id.btn_iptv, 18);
        sViewsWithIds.put(R.id.image_iptv, 19);
        sViewsWithIds.put(R.id.llIptv, 20);
        sViewsWithIds.put(R.id.tv_iptv_desc, 21);
        sViewsWithIds.put(R.id.arrow_4, 22);
        sViewsWithIds.put(R.id.btn_youtube, 23);
        sViewsWithIds.put(R.id.image_youtube, 24);
        sViewsWithIds.put(R.id.llYoutube, 25);
        sViewsWithIds.put(R.id.tv_youtube_desc, 26);
        sViewsWithIds.put(R.id.arrow_5, 27);
    }
    @NonNull
        private final ScrollView scrollView;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 28 is one more than the highest slot, 27, which leaves slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[23]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        this.scrollView.setTag(null);

        // Marks the root view so this binding can be looked up from it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing is bound separately. It keeps hasPendingBindings
            // true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 1 before
     * any bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so clearing the flags is what ends the pending
        // state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
