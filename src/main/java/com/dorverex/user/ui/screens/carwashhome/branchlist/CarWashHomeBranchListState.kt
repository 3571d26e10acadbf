/*
 * Immutable state for a screen listing car wash branches, grouped into available, unavailable and
 * sponsored lists. It also tracks the selected branch, its price and the total with extra items,
 * the chosen items and quantities, and open sheets for items and time slots. It further holds the
 * chosen schedule shift and hour indices.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts

/**
 * A default-constructed state starts loading, with empty lists, zero prices and null branches, and
 * every index at -1, which lies outside the range of any list.
 */
data class CarWashHomeBranchListState(
    val summaryHeader: String = "",
    val dateHeader: String = "",
    val isLoading: Boolean = true,
    val availableBranches: List<WashHomeBranches> = listOf(),
    val unAvailableBranches: List<WashHomeBranches> = listOf(),
    val sponsoredBranches: List<WashHomeBranches> = listOf(),
    val currentSelectedBranch: WashHomeBranches? = null,
    val currentClickedUnAvailableBranch: WashHomeBranches? = null,
    val selectedAvailableBranchIndex: Int = -1,
    val selectedSponsoredBranchIndex: Int = -1,
    val selectedUnAvailableBranchIndex: Int = -1,
    val clickedUnAvailableBranchIndex: Int = -1,
    val selectedBranchPrice: Float = 0f,
    val totalPriceWithItems: Float = 0f,
    val showSubmitButton: Boolean = false,
    val branchItems: List<Items> = listOf(),
    val selectedItemsIds: List<Int> = listOf(),
    val quantities: List<Int> = listOf(),
    val showBranchItemsSheet: Boolean = false,
    val showTimeSheet: Boolean = false,
    val scheduleList: List<WashHomeShifts> = listOf(),
    val selectedWashShiftIndex: Int = -1,
    val selectedHourIndex: Int = -1,
    val isMovingToCheckout: Boolean = false,
    val isActionButtonOnSelectTimeSheetEnabled: Boolean = false,
    val confirmedScheduleIndex: Int = -1,
)
