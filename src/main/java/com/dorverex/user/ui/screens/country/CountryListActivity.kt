/*
 * Shows the phone countries from the view model in a vertical list and closes as soon as one is
 * picked. The pick is stored in AppHelper.selectedPhoneCountry rather than in the result intent,
 * so the caller must read it from there after RESULT_OK.
 */
package com.dorverex.user.ui.screens.country

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.databinding.ActivityCountryListBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountryListActivity : BaseActivity<ActivityCountryListBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityCountryListBinding get() {
        return ActivityCountryListBinding::inflate
    }

    private val viewModel: CountryListViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        fillCountryList()
    }

    /**
     * The list is read once here; later changes to the stored countries are not shown.
     */
    private fun fillCountryList(): RecyclerView = binding.recyclerCountries.apply {
        adapter = CountryAdapter(viewModel.phoneLipCountry) {
            AppHelper.selectedPhoneCountry = it
            // The result is set before finish() so the caller receives RESULT_OK.
            setResult(RESULT_OK)
            finish()
        }
        layoutManager = LinearLayoutManager(this@CountryListActivity)
    }
}
