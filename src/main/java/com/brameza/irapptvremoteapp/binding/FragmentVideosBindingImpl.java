/*
 * Concrete binding for the videos layout: it maps the root, tab layout and view pager into three
 * slots and binds no expressions. Its dirty-flag handling therefore only tracks a pending full
 * refresh.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.PhilcoSmartTv.irappTvRemoteApp.R;

public class FragmentVideosBindingImpl extends FragmentVideosBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The tab layout fills slot 1 and the view pager slot 2, while slot 0 is the root
        // LinearLayout cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;

    public FragmentVideosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentVideosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local fields because the layout observes nothing, so onFieldChange never
        // has an id to handle.
        super(bindingComponent, root, 0
                , (com.google.android.material.tabs.TabLayout) bindings[1]
                , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the only flag set here, and the initial -1 also makes the first pass
            // count as pending.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
     * With no expressions to evaluate, a pass only clears the flags, which makes
     * hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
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
