/*
 * Handles a newly selected pickup branch. A non-null branch is first copied into
 * state.returnBranch, using the matching entry from the return branch list. Its store info is then
 * requested through getStoreInfo, and that LiveData is turned into a flow. On Success the flow
 * fills pickupBranchInfo, and on Error it forwards the message; either way it clears isLoading.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.lifecycle.asFlow
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.remote.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

private class PickupBranchCollector(
    private val viewModel: CarDetailsViewModel,
    private val scope: CoroutineScope
) : FlowCollector<AvailableBranch?> {

    override suspend fun emit(value: AvailableBranch?) {
        value?.let {
            // The match is made by id; if no return branch shares that id, find yields null and
            // returnBranch is cleared.
            viewModel.state = viewModel.state.copy(
                returnBranch = viewModel.state.returnAvailableBranches.find { branch -> branch.id == value.id }
            )
        }
        if (value == null) return
        // Each non-null emission launches a separate collection in scope and emit returns at once;
        // earlier launches keep running.
        viewModel.getStoreInfo(value.id).asFlow().onEach { state ->
            when (state) {
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // Loading and Finished leave state untouched, so isLoading is reset only here
                    // and on Error.
                    viewModel.pickupBranchInfo.value = state.result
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
