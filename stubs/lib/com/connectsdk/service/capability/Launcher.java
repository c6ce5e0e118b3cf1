// Stands in for Connect SDK's Launcher (com.connectsdk, not served by any registry): the TV's apps.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;

public interface Launcher {

    interface AppInfoListener extends ResponseListener<AppInfo> {
    }

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }

    /** The TV's launch points (its app list) as the TV sends them: objects with id, title, icon. */
    void getLaunchPoints(WebOSTVService.LaunchPointsListener listener);

    void launchAppWithInfo(AppInfo appInfo, Object params, AppLaunchListener listener);

    /** The app in the foreground, now and after each change. */
    ServiceSubscription<AppInfoListener> subscribeRunningApp(AppInfoListener listener);
}
