/*
 * Runs a storage read-permission request and reports the result through a callback.
 * requestStoragePermission answers true at once when the permission is already granted; otherwise
 * it keeps the callback and asks through the fragment with request code 100. The fragment's result
 * must then be passed to onRequestPermissionsResult, which records the first grant result in
 * isPermissionGranted and invokes the stored callback.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PermissionViewModel extends ViewModel {

    /**
     * Holds the result callback between a request and its result; null when none is waiting.
     */
    public Function1<? super Boolean, Unit> callback;

    /**
     * Starts true and changes only when a result for code 100 arrives.
     */
    public MutableLiveData<Boolean> isPermissionGranted = new MutableLiveData<>(Boolean.TRUE);

    public final MutableLiveData<Boolean> permissionState;

    public MutableLiveData<Boolean> rationaleShown;

    public PermissionViewModel() {
        Boolean bool = Boolean.FALSE;
        permissionState = new MutableLiveData<>(bool);
        rationaleShown = new MutableLiveData<>(bool);
    }

    public final void requestStoragePermission(Fragment fragment, Context context, int type, Function1<? super Boolean, Unit> onResult) {
        Log.e("TAG", "mo34453c: for permission");
        // Any earlier pending callback is dropped, so only the latest request is answered.
        this.callback = null;
        Log.e("TAG", "mo34453c: " + (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0));
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Log.e("TAG", "mo34453c: set true");
            onResult.invoke(Boolean.TRUE);
            return;
        }
        this.callback = onResult;
        // Only type 1 names READ_EXTERNAL_STORAGE in the request.
        String[] permissions = {type != 1 ? "" : "android.permission.READ_EXTERNAL_STORAGE"};
        fragment.requestPermissions(permissions, 100);
    }

    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        Log.e("TAG", "mo34454d: check ==> " + (requestCode == 100));
        // Results for other request codes and empty result arrays are ignored; only the first
        // entry is read.
        if (requestCode == 100) {
            Log.e("TAG", "mo34454d: check 23 ==> " + (grantResults.length != 0));
            if (grantResults.length != 0) {
                this.isPermissionGranted.setValue(Boolean.valueOf(grantResults[0] == 0));
                Function1<? super Boolean, Unit> listener = this.callback;
                if (listener != null) {
                    boolean granted = grantResults[0] == 0;
                    Log.e("TAG", "mo34454d:check condition " + granted);
                    listener.invoke(Boolean.valueOf(granted));
                }
            }
        }
    }
}
