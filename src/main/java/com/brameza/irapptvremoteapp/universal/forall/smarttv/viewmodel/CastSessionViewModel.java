/*
 * Exposes cast-session connection state as LiveData and links it to CastManager through two static
 * callbacks. The constructor installs a StateCallback, which copies each connected flag into
 * isConnected, and a ClearCallback, which resets isBusy and isReady to false. Because the callback
 * fields are static and shared, the most recently created instance receives the updates. onCleared
 * removes the callbacks only if they still belong to this instance.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.model.types.CastSource;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.CastManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CastSessionViewModel extends ViewModel {

    public boolean isConnecting;
    public boolean isCasting;
    public boolean isMuted;

    public MutableLiveData<Boolean> isConnected;

    public MutableLiveData<Boolean> isBusy;

    public MutableLiveData<Boolean> isReady;

    /**
     * Defaults to CastSource.MIRROR.
     */
    public CastSource mode;

    public CastSessionViewModel() {
        Boolean bool = Boolean.FALSE;
        this.isConnected = new MutableLiveData<>(bool);
        this.isBusy = new MutableLiveData<>(bool);
        this.isReady = new MutableLiveData<>(bool);
        this.mode = CastSource.MIRROR;
        // Installing these replaces any callbacks an earlier instance set.
        CastManager.stateCallback = new StateCallback(this);
        CastManager.clearCallback = new ClearCallback(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Compares by identity, so clearing this view model does not remove callbacks that a newer
        // instance has since installed.
        if (CastManager.stateCallback instanceof StateCallback
                && ((StateCallback) CastManager.stateCallback).viewModel == this) {
            CastManager.stateCallback = null;
        }
        if (CastManager.clearCallback instanceof ClearCallback
                && ((ClearCallback) CastManager.clearCallback).viewModel == this) {
            CastManager.clearCallback = null;
        }
    }

    public static final class ClearCallback implements Function0<Unit> {
        public final CastSessionViewModel viewModel;

        public ClearCallback(CastSessionViewModel castSessionViewModel) {
            this.viewModel = castSessionViewModel;
        }

        @Override
        public Unit invoke() {
            // Resets both flags to false and leaves isConnected as it is.
            MutableLiveData<Boolean> tVar = this.viewModel.isBusy;
            Boolean bool = Boolean.FALSE;
            tVar.setValue(bool);
            this.viewModel.isReady.setValue(bool);
            return Unit.INSTANCE;
        }
    }

    public static final class StateCallback implements Function1<Boolean, Unit> {
        public final CastSessionViewModel viewModel;

        public StateCallback(CastSessionViewModel castSessionViewModel) {
            this.viewModel = castSessionViewModel;
        }

        @Override
        public Unit invoke(Boolean connected) {
            // Passes the flag through unchanged, null included.
            this.viewModel.isConnected.setValue(connected);
            return Unit.INSTANCE;
        }
    }
}
