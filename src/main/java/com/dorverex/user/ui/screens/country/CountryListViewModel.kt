/*
 * Supplies the phone country list that the country picker displays.
 */
package com.dorverex.user.ui.screens.country

import com.dorverex.user.data.models.phone.PhoneLibCountry
import com.dorverex.user.ui.screens.base.BaseViewModel

class CountryListViewModel : BaseViewModel() {

    /**
     * This getter has no backing field, so each access reads again from the repository.
     */
    val phoneLipCountry: ArrayList<PhoneLibCountry> get() = sharedPreferenceManagerRepo.getPhoneLipCountry()

}
