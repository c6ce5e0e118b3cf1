package com.brameza.irapptvremoteapp.universal.forall.smarttv

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Decides whether AppController sets up its SDKs, ad helpers and lifecycle observer: only in the
 * app's own main process, whose name is the package name (not in a ":remote"-style side process).
 */
object StartupChecker {

    fun canInitialize(context: Context): Boolean {
        return currentProcessName(context) == context.packageName
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val name = Application.getProcessName()
            if (!name.isNullOrEmpty()) return name
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val pid = Process.myPid()
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
