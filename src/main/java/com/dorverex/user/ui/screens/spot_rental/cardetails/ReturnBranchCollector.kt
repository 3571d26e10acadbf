/*
 * Loads store info for each selected return branch and writes the result into the view model. It
 * leaves state.returnBranch alone. It fills returnBranchInfo, clears isLoading and sends error
 * messages to errors.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.lifecycle.asFlow
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.remote.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private class ReturnBranchCollector(
    private val viewModel: CarDetailsViewModel,
    private val scope: CoroutineScope
) : FlowCollector<AvailableBranch?> {

    override suspend fun emit(value: AvailableBranch?) {
        // A null branch triggers no request and leaves returnBranchInfo as it was.
        if (value == null) return
        // The collection is launched in scope so emit returns at once, and every emission starts a
        // new request flow.
        viewModel.getStoreInfo(value.id).asFlow().onEach { state ->
            when (state) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    viewModel.returnBranchInfo.value = state.result
                    viewModel.state = viewModel.state.copy(isLoading = false)
                }
                is Resource.Error -> {
                    viewModel.state = viewModel.state.copy(isLoading = false)
                    viewModel.errors.send(state.message)
                }
                is Resource.Finished -> {
                }
            }
        }.launchIn(scope)
    }

}
