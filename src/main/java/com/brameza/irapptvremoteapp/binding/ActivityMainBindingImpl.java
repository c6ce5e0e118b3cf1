/*
 * Concrete binding for the main activity layout: it maps the inflated views into seven slots,
 * keeps the included content_main binding as a child and forwards every rebind to it. The layout
 * has no variables or expressions of its own, so mDirtyFlags only tracks a pending full refresh
 * and changes reported by the child.
 */
package com.brameza.irapptvremoteapp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.PhilcoSmartTv.irappTvRemoteApp.BR;
import com.PhilcoSmartTv.irappTvRemoteApp.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1, the coordinator layout, hosts the include, and its binding lands in slot 2 of
        // the seven-slot array that mapBindings fills.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[]{"content_main"}
                , new int[]{2}
                , new int[]{R.layout.content_main});
        // Views found by id fill slots 3 to 6, and the constructor casts each slot back to its
        // view type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.iv_temp, 5);
        sViewsWithIds.put(R.id.layout_ads, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;

    /**
     * Starts with every bit set so the first pass runs. Bit 0x1 marks a child change and 0x2 a
     * full invalidation.
     */
    private long mDirtyFlags = -1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[3]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (AbstractBinding) bindings[2]
                , (Toolbar) bindings[4]
        );
        // Registers contentMain as local field 0, the single field declared in the super call, so
        // its changes arrive in onFieldChange.
        setContainedBinding(contentMain);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The included binding is invalidated as well, so a full refresh reaches its views too.
        contentMain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings delegates to
        // it.
        if (contentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContentMain((AbstractBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContentMain(AbstractBinding ContentMain, int fieldId) {
        // BR._all means the child reported a whole-object change, and returning true lets the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentMain);
    }

    /**
     * The layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
