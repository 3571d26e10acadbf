/*
 * Gives the date-and-time sheet a view model that loads one branch's car wash dates and times from
 * the repository and returns them as observable LiveData through the base class's emit helper.
 */
package com.dorverex.user.ui.sheets.datetimeselection

import androidx.lifecycle.LiveData
import com.dorverex.user.data.models.carwashdateandtime.CarWashDateAndTime
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

class DateAndTimeViewModel(
    private val carWashRepository: CarWashHomeRepository
) : BaseViewModel() {

    fun fetchDateAndTime(branchId: Int): LiveData<Resource<List<CarWashDateAndTime>>> =
        emit {
            // The repository takes the branch id as a string, so the Int is converted here.
            carWashRepository.getBranchDateAndTimes(branchId.toString())
        }
}
