package com.dorverex.user.app.deepLinks

import androidx.lifecycle.ViewModel
import com.dorverex.user.data.local.SharedPreferenceManager

/**
 * Registered in di/ViewModelModule with the stored app state. Nothing in the app obtains it yet.
 */
class DeepLinkViewModel(val sharedPreferenceManager: SharedPreferenceManager) : ViewModel()
