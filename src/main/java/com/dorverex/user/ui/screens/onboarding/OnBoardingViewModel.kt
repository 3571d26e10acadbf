/*
 * Drives the onboarding screen. On creation it loads items from the repository and folds each
 * Resource emission into onBoardingState. Button clicks and swipes change selectedIndex. Skip and
 * done both record the first launch and navigate to the main screen.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.OnBoardingRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class OnBoardingViewModel(
    private val onBoardingRepository: OnBoardingRepository
) : BaseViewModel() {

    /**
     * Holds the current load subscription. It is cancelled before each reload, so only one
     * collection writes to the state.
     */
    private var job: Job? = null

    /**
     * Compose-observable and writable only here. It is replaced as a whole via copy, so readers
     * always see a consistent snapshot.
     */
    var onBoardingState by mutableStateOf(OnBoardingState())
        private set

    init {

        getAllBoardingItems()
    }

    private fun saveFirstTime() {
        sharedPreferenceManagerRepo.saveFirstTime()
    }

    fun onControllerBtnClicked(controllerState: BtnControllerState) {
        // NEXT and BACK move selectedIndex by one, so 2 becomes 3 or 1. DONE ends onboarding.
        when (controllerState) {
            BtnControllerState.NEXT -> {
                onBoardingState = onBoardingState.copy(
                    selectedIndex = onBoardingState.selectedIndex + 1
                )
            }

            BtnControllerState.BACK -> {
                onBoardingState = onBoardingState.copy(
                    selectedIndex = onBoardingState.selectedIndex - 1
                )
            }

            BtnControllerState.DONE -> {
                moveToHomeScreen()
            }
        }
    }

    fun getAllBoardingItems() {
        job?.cancel()
        // emit's result is turned into a Flow with asFlow. Each emission replaces onBoardingState
        // on viewModelScope. An error keeps the items already loaded.
        job = emit {
            onBoardingRepository.getOnBoardingItems()
        }.asFlow().onEach { resource ->

            onBoardingState = when (resource) {
                is Resource.Error -> onBoardingState.copy(error = resource.error)
                is Resource.Finished -> onBoardingState.copy(isLoading = false)
                is Resource.Loading -> onBoardingState.copy(isLoading = true)
                is Resource.Success -> {
                    // Items are ordered by their order field, so orders 3,1,2 become 1,2,3.
                    // sortedBy is stable, so ties keep the repository's order.
                    val sortedList = resource.result.sortedBy { it.order }
                    onBoardingState.copy(items = sortedList)
                }
            }
        }.launchIn(viewModelScope)

    }

    fun onSkipClicked() {
        moveToHomeScreen()
    }

    fun onNewPageSwiped(newPageIndex: Int) {
        onBoardingState = onBoardingState.copy(selectedIndex = newPageIndex)
    }

    /**
     * The first-time flag is saved before navigating, so it is stored whether the user skipped or
     * finished.
     */
    private fun moveToHomeScreen(){
        saveFirstTime()
        NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openMain())
    }

}
