// Stands in for the phone's service manager under Robolectric, whose context shadow only records started and bound
// services (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the phone's service manager under Robolectric, whose context shadow only records started and bound
 * services: a service of the app's own manifest runs as on a phone, one instance a service, each start, stop, bind
 * and unbind handled in its turn on the main looper. The first start or bind creates it; each start runs
 * onStartCommand; a bind gets onBind's binder in onServiceConnected; it is destroyed once stopped (stopService) and
 * unbound, and a later start or bind creates it anew (stopSelf and the unbinding of a destroyed activity are not
 * followed). Robolectric's records of started and stopped services stay. Registered for all tests in
 * src/test/resources/robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class PhoneServices extends ShadowContextImpl {
    private static final Map<ComponentName, Running> services = new HashMap<>();
    private static final Map<ServiceConnection, Running> bound = new HashMap<>();
    private static Application phone;

    private static final class Running {
        final ComponentName name;
        ServiceController<? extends Service> controller;
        IBinder binder;
        boolean started;
        int startId;
        final Set<ServiceConnection> connections = new HashSet<>();

        Running(ComponentName name) {
            this.name = name;
        }
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        Running r = running(service);
        if (r != null) post(() -> {
            r.started = true;
            create(r, service).withIntent(service).startCommand(0, ++r.startId);
        });
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent service) {
        boolean stopped = super.stopService(service);
        Running r = running(service);
        if (r != null) post(() -> {
            r.started = false;
            release(r);
        });
        return stopped;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        Running r = running(service);
        if (r == null) return super.bindService(service, connection, flags);
        bound.put(connection, r);
        post(() -> {
            if (bound.get(connection) != r || r.controller == null && (flags & Context.BIND_AUTO_CREATE) == 0) return;
            r.connections.add(connection);
            if (r.binder == null) r.binder = create(r, service).get().onBind(service);
            connection.onServiceConnected(r.name, r.binder);
        });
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        Running r = bound.remove(connection);
        if (r == null) {
            super.unbindService(connection);
            return;
        }
        post(() -> {
            r.connections.remove(connection);
            release(r);
        });
    }

    /** The app's own service the intent names, or null for another app's. */
    private static Running running(Intent service) {
        Application app = RuntimeEnvironment.getApplication();
        if (app != phone) {
            services.clear();
            bound.clear();
            phone = app;
        }
        ResolveInfo info = app.getPackageManager().resolveService(service, 0);
        if (info == null || !app.getPackageName().equals(info.serviceInfo.packageName)) return null;
        return services.computeIfAbsent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), Running::new);
    }

    private static ServiceController<? extends Service> create(Running r, Intent service) {
        if (r.controller == null) {
            try {
                r.controller = Robolectric.buildService(Class.forName(r.name.getClassName()).asSubclass(Service.class), service);
                r.controller.create(); // which runs the main looper's posted steps
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return r.controller;
    }

    private static void release(Running r) {
        if (r.controller != null && !r.started && r.connections.isEmpty()) {
            ServiceController<? extends Service> gone = r.controller;
            r.controller = null;
            r.binder = null;
            gone.destroy(); // which runs the main looper's posted steps
        }
    }

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }
}
