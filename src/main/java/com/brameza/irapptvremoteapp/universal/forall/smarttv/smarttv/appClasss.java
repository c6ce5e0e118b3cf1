/*
 * Application class that installs MultiDex support when the app process starts.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.MultiDex;

public class appClasss extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
    }
}
