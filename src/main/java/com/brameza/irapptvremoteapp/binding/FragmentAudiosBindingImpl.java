/*
 * Concrete binding for a layout that declares no variables: a root linear layout, a tab strip and
 * a pager. The public constructor finds the three views through mapBindings, and the private one
 * casts them into fields and marks the binding dirty. Because nothing depends on data,
 * executeBindings only clears the dirty bits that hasPendingBindings reports and that
 * invalidateAll sets.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentAudiosBindingImpl extends FragmentAudiosBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids land in slots 1 and 2 of the array from mapBindings; slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }
    private final LinearLayout rootLayout;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"unchecked","RedundantCast"})
    public FragmentAudiosBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three is the array size: the root plus the two views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a pass only clears the pending flag.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private FragmentAudiosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager2) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues one pass so hasPendingBindings turns false after the first frame.
        invalidateAll();
    }

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
