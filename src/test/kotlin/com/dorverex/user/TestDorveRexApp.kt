package com.dorverex.user

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * DorveRexApp as Robolectric hosts it: Android creates the content providers that the manifest
 * declares (the Facebook SDK's init provider among them) before Application.onCreate, and
 * Robolectric does not, so this does it first. On a phone Android's own handler of uncaught exceptions is in
 * place before the app starts, and Mixpanel's crash handler hands on to it; a test JVM has none, and Mixpanel would
 * end it with System.exit: this one reports the exception instead.
 */
class TestDorveRexApp : DorveRexApp() {
    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught exception in $thread")
            error.printStackTrace()
        }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
