/*
 * Exposes the referral repository's invite link fetch as LiveData of Resource states, built
 * through the base class emit helper.
 */
package com.dorverex.user.ui.screens.referrals

import androidx.lifecycle.LiveData
import com.dorverex.user.data.models.user.User
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.ReferralRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

class ReferralViewModel(
        private val referralRepository: ReferralRepository
) : BaseViewModel() {


    fun getLink(): LiveData<Resource<User>> {
        return emit {
            referralRepository.getLink()
        }
    }
}
