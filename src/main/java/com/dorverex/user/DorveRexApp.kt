/*
 * Application entry point that, in onCreate, sets up Koin dependency injection, encrypted
 * preferences, Zendesk chat, the Facebook and Adjust SDKs, and a notification channel. The
 * device's ANDROID_ID is read and saved as the local ad id through SharedPreferenceManager, which
 * is looked up lazily from Koin. Adjust learns of activity resume and pause through lifecycle
 * callbacks it registers at the end of its own setup.
 */
package com.dorverex.user

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.facebook.FacebookSdk
import com.prashantsolanki.secureprefmanager.SecurePrefManagerInit
import com.dorverex.user.app.notifications.NotificationHelper
import com.dorverex.user.data.local.SharedPreferenceManager
import com.dorverex.user.di.dataModule
import com.dorverex.user.di.repositoryModule
import com.dorverex.user.di.viewModelModule
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import zendesk.chat.Chat

open class DorveRexApp : Application() {

    /**
     * Resolved from the Koin scope on first access, so it must not be read before initKoin has
     * run. SYNCHRONIZED makes that first lookup happen once, even across threads.
     */
    private val sharedPreferenceManager: SharedPreferenceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<SharedPreferenceManager>()
    }

    override fun onCreate() {
        super.onCreate()
        // Koin has to start first, because the initPrefs callback calls fetchAdId, which reads
        // sharedPreferenceManager from the Koin scope.
        initKoin()
        initPrefs {
            fetchAdId()
        }
        initZendDesk()
        initFacebookSdk()
        initAdjustSDK()

        // The helper is only used to set up the channel and is not kept afterwards.
        val notificationHelper = NotificationHelper(this)
        notificationHelper.initChannel()
    }

    private fun initFacebookSdk() {
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.fullyInitialize()
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@DorveRexApp)
            modules(listOf(viewModelModule, dataModule, repositoryModule))
        }
    }

    /**
     * onComplete runs synchronously, right after the encrypted preference manager's initialize
     * call returns, so it never runs before that setup.
     */
    private fun initPrefs(onComplete: () -> Unit) {
        SecurePrefManagerInit.Initializer(this)
            .useEncryption(true)
            .initialize()
        onComplete()
    }

    private fun initZendDesk() {
        Chat.INSTANCE.init(this, "YOUR_ZENDESK_CHAT_ACCOUNT_KEY")
    }

    private fun fetchAdId() {
        // ANDROID_ID can come back null (no id yet); the ad id is then empty.
        val id = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        Log.d("android-id", "Fetched Android Id $id")
        sharedPreferenceManager.setLocalAdId(id.orEmpty())
    }

    /**
     * Forwards every activity's resume and pause to Adjust.onResume and Adjust.onPause. One
     * instance serves the whole application.
     */
    private class AdjustLifecycleCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        // Other callbacks you can leave un-implemented.
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    private fun initAdjustSDK() {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION

        val config = AdjustConfig(this, appToken, environment, false)
        config.setLogLevel(LogLevel.VERBOSE) // Set enable for more logs.
        config.enableSendingInBackground()
        Adjust.initSdk(config)
        // Both lookups only print their result to standard output, and both use the same label.
        Adjust.getLastDeeplink(this) {
            val str = "Adjust Url : $it"
            print(str)
        }
        Adjust.isEnabled(applicationContext) {
            val str = "Adjust Url : $it"
            print(str)
        }

        // Registered after Adjust.initSdk, so the resume and pause calls reach an initialized SDK.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }
}
