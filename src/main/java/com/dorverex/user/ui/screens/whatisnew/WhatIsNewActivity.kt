/*
 * Lists the features from AppHelper.newFeatures in a vertical RecyclerView with the content
 * layout's title hidden; all setup happens once, when the activity is created.
 */
package com.dorverex.user.ui.screens.whatisnew

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.databinding.ActivityWhatIsNewBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.whatisnew.model.Feature

class WhatIsNewActivity : BaseActivity<ActivityWhatIsNewBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityWhatIsNewBinding
        get() = ActivityWhatIsNewBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.content.txtTitle.gone()
        handleRecyclerAdapter(AppHelper.newFeatures)
    }

    /**
     * The adapter keeps the given list as is, so rows show the features in list order from top to
     * bottom.
     */
    private fun handleRecyclerAdapter(features: List<Feature>) {
        binding.content.recyclerFeatures.adapter = NewFeaturesAdapter(features)
        binding.content.recyclerFeatures.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }
}
