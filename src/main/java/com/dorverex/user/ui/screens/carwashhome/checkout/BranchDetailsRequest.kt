/*
 * Fetches details for the view model's selected branch and package through its car-wash-home
 * repository.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashhome.branchdetails.BranchDetails

internal class BranchDetailsRequest(
    private val viewModel: CarWashHomeCheckoutViewModel
) {

    /**
     * Both ids are turned into strings for the call, and the repository's Model is returned as it
     * is.
     */
    suspend operator fun invoke(): Model<BranchDetails> =
        viewModel.washHomeRepository.getCarWashHomeBranchDetails(
            viewModel.selectedBranch.id.toString(),
            viewModel.selectedBranch.packageId.toString()
        )

}
