/*
 * Shows the signed-in user's favorite cars in a paginated list, or a login prompt when nobody is
 * signed in. onResume picks the path. initPage wires swipe-to-refresh. handleRecyclerAdapter
 * builds a fresh adapter, sets up pagination and starts the first fetch. fetchFavorites observes
 * the view model and sends each Resource state to the shimmer, the swipe indicator, the list or
 * the empty layout. The view model's page counter, reset by resetItemCount, decides whether an
 * empty or failed result shows the empty layout.
 */
package com.dorverex.user.ui.screens.favorite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.softrunapps.paginatedrecyclerview.PaginatedAdapter
import com.dorverex.user.R
import com.dorverex.user.app.helper.ImageHelper
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityFavoriteBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class FavoriteActivity:
    BaseActivity<ActivityFavoriteBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityFavoriteBinding
        get() = ActivityFavoriteBinding::inflate

    private val viewModel: FavoriteViewModel by viewModel()
    /**
     * Rebuilt on every handleRecyclerAdapter call. The !! uses require initPage to have run first,
     * which onResume does only for a logged-in user.
     */
    private var adapter: FavoriteAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {}

    /**
     * Runs on every return to the screen, so the list is rebuilt from page one each time, for
     * example after coming back from car details.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isUserLoggedIn())
            initPage()
        else {
            authenticateUser()
            fillEmptyLayout(false)
        }
    }

    private fun initPage() {
        handleRecyclerAdapter()

        // Each initPage call replaces this listener. A refresh clears the shown items and shows
        // the shimmer before the adapter is rebuilt.
        binding.swipe.setOnRefreshListener {
            viewModel.resetItemCount()
            adapter!!.clear()
            binding.layoutNoFavorite.gone()
            binding.shimmerLayout.visible()
            binding.shimmerLayout.startShimmer()
            binding.recyclerFavorites.gone()
            handleRecyclerAdapter()
        }
    }

    //handle favorite items adapter
    private fun handleRecyclerAdapter() {
        viewModel.resetItemCount()
        adapter = FavoriteAdapter(viewModel.country.currency,
            onCarSelected = { car ->
                viewModel.getCarById(car.id).observe(this) { carState ->
                    when (carState) {
                        is Resource.Success -> {
                            // Requires the model and store names to have an English entry and
                            // pricingList to have at least one element; otherwise these lookups
                            // throw before navigation.
                            viewModel.carClickedLog(
                                car.modelName!![Locale.ENGLISH.language]!!,
                                car.pricingList[0].pricePerDay, //price per day
                                car.store.name[Locale.ENGLISH.language]!!,
                                "CarsFragment"
                            )

                            NavigationRoute.openCarDetails().also { intent ->
                                intent.putExtra("carId", carState.result.id)
                                NavigationRoute.go(intent)
                            }
                        }
                        is Resource.Error -> {
                            showToast(getString(R.string.car_rented_already))
                        }
                        else -> {}
                    }
                }
            },
            onRemoveFavoriteClicked = { car ->
                viewModel.changeFavoriteStatus(car.id).observe(this) { state ->
                    when (state) {
                        is Resource.Success -> {
                            // After a successful removal the whole list is rebuilt from page one,
                            // so the removed car disappears.
                            initPage()
                            viewModel.userDetails
                        }
                        else -> {}
                    }
                }
            }
        )

        binding.recyclerFavorites.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Sets the adapter's page size. onNextPage below asks for another batch only while
        // viewModel.canLoadMore is true, which stops requests once the view model reports no more
        // data.
        adapter!!.pageSize = 15
        adapter!!.setRecyclerView(binding.recyclerFavorites)

        adapter!!.setOnPaginationListener(object : PaginatedAdapter.OnPaginationListener {
            override fun onCurrentPage(page: Int) {

            }

            override fun onNextPage(page: Int) {
                if (viewModel.canLoadMore)
                    fetchFavorites()
            }

            override fun onFinish() {

            }
        })

        // Loads the first page. Later pages come only through onNextPage.
        fetchFavorites()

        binding.shimmerLayout.startShimmer()
    }

    private fun fetchFavorites() {
        viewModel.getFavoriteCar().observe(this) {
            when (it) {
                is Resource.Success -> {
                    fillFavoriteCars(it.result)
                }
                is Resource.Finished -> {
                    // Finished ends both loading indicators, whether the request succeeded or
                    // failed.
                    binding.swipe.isRefreshing = false

                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.gone()
                }
                is Resource.Loading -> {
                    // The check avoids setting the indicator again when a pull-to-refresh already
                    // turned it on.
                    if (!binding.swipe.isRefreshing)
                        binding.swipe.isRefreshing = true
                }
                is Resource.Error -> {
                    // A failure on a later page leaves the loaded items visible. Only a first-page
                    // failure switches to the empty layout.
                    if (viewModel.page == 1) {
                        binding.recyclerFavorites.gone()

                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.gone()

                        binding.layoutNoFavorite.visible()
                    }
                }
                else -> {}
            }
        }
    }

    private fun fillFavoriteCars(list: List<Car>) {
        // An empty first page means the user has no favorites. An empty later page appends nothing
        // and keeps the list shown.
        if (list.isEmpty() && viewModel.page == 1) {
            binding.recyclerFavorites.gone()
            fillEmptyLayout()
            return
        } else {
            binding.layoutNoFavorite.gone()
            binding.recyclerFavorites.visible()
        }

        adapter!!.submitItems(list)
    }

    /**
     * The default true shows the "no favorites" wording. Passing false shows the login prompt and
     * a button that starts authentication.
     */
    private fun fillEmptyLayout(isLogged: Boolean = true) {
        binding.layoutNoFavorite.visible()

        if (isLogged) {
            ImageHelper.setImageResource(
                this@FavoriteActivity,
                R.drawable.bg_no_favorite,
                binding.imgNoFavorites
            )
            binding.txtEmptyTitle.text = getString(R.string.no_favorites)
            binding.txtDescription.text = getString(R.string.no_favorites_description)

            binding.btnLoginSignup.gone()
        } else {
            ImageHelper.setImageResource(this@FavoriteActivity, R.drawable.bg_no_login, binding.imgNoFavorites)
            binding.txtEmptyTitle.text = getString(R.string.login)
            binding.txtDescription.text = getString(R.string.no_login_description)

            binding.btnLoginSignup.visible()
            binding.btnLoginSignup.setOnClickListener {
                authenticateUser()
            }
        }
    }

    /**
     * A RESULT_OK for request code 1990 builds the favorites page. Every other request code is
     * passed to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            1990 -> {
                if (resultCode == Activity.RESULT_OK)
                    initPage()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
