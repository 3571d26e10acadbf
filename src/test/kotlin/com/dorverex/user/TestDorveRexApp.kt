package com.dorverex.user

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * DorveRexApp as Robolectric hosts it: Android creates the content providers that the manifest
 * declares (the Facebook SDK's init provider among them) before Application.onCreate, and
 * Robolectric does not, so this does it first.
 */
class TestDorveRexApp : DorveRexApp() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
