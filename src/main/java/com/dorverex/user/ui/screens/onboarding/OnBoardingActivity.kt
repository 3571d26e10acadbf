/*
 * Hosts a Compose tree in the binding's root view. The view model's onboarding state feeds
 * OnBoardingScreen, and the screen's button, skip and swipe events go straight back to the view
 * model's handlers. A retry button and a spinner are overlaid on the pages while the state reports
 * an error or loading.
 */
package com.dorverex.user.ui.screens.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.dorverex.user.R
import com.dorverex.user.databinding.ActivityOnBoardingBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the onboarding pages from OnBoardingViewModel; done and skip save the first run and open
 * the main screen.
 */
class OnBoardingActivity : BaseActivity<ActivityOnBoardingBinding>() {

    private val viewModel: OnBoardingViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityOnBoardingBinding
        get() = ActivityOnBoardingBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.root.setContent {
            val state = viewModel.onBoardingState
            // Later children of the Box draw on top, so the retry button and spinner sit centred
            // over the pages, and both show at once if error and loading are both set.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                OnBoardingScreen(
                    onBoardingItems = state.items,
                    selectedIndex = state.selectedIndex,
                    onControllerBtnClicked = viewModel::onControllerBtnClicked,
                    onSkipClicked = viewModel::onSkipClicked,
                    onNewPageSwiped = viewModel::onNewPageSwiped,
                )
                if (state.error != null) {
                    // Retry reruns getAllBoardingItems; the button stays until the state's error
                    // becomes null.
                    Button(onClick = viewModel::getAllBoardingItems, content = tryAgainButtonContent)
                }
                if (state.isLoading) {
                    CircularProgressIndicator(color = colorResource(R.color.primaryColor))
                }
            }
        }
    }
}
