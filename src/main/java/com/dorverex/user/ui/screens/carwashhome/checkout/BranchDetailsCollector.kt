/*
 * Turns branch-detail resource updates into checkout view model state: loading and finished
 * signals set the isLoading flag, and a success stores the branch details.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import com.dorverex.user.data.models.carwashhome.branchdetails.BranchDetails
import com.dorverex.user.data.remote.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class BranchDetailsCollector(
    private val viewModel: CarWashHomeCheckoutViewModel
) : FlowCollector<Resource<BranchDetails>> {

    override suspend fun emit(value: Resource<BranchDetails>) {
        // Each branch copies the current state and writes it back, so any field not named in the
        // copy keeps its value.
        when (value) {
            is Resource.Loading -> {
                viewModel.state = viewModel.state.copy(isLoading = true)
            }
            is Resource.Finished -> {
                viewModel.state = viewModel.state.copy(isLoading = false)
            }
            is Resource.Error -> {

            }
            is Resource.Success -> {
                // Success leaves isLoading untouched; the flag drops only when Finished arrives.
                viewModel.state = viewModel.state.copy(branchDetails = value.result)
            }
        }
    }
}
