/*
 * Backs the car-wash-at-home main screen. On creation and on each refresh it starts separate
 * repository loads for car types, an ad card and partners, plus the user's wash offer and
 * completed orders when someone is logged in. Each load is collected in viewModelScope and folds
 * its result into one immutable state object held as Compose state, so the UI recomposes as each
 * result lands. Error messages go out through a channel exposed as a flow. The screen can also
 * read a locally stored offer configuration and hold the chosen post-location action until it is
 * reset.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.mainscreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AdsRepository
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.data.remote.repositories.WashOfferRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class CarWashHomeMainFragmentViewModel(
    private val carWashHomeRepository: CarWashHomeRepository,
    private val adsRepository: AdsRepository,
    private val washOfferRepository: WashOfferRepository
) : BaseViewModel() {
    var state by mutableStateOf(WashHomeCarFragmentState())
        private set
    /**
     * A default Channel is a rendezvous channel, so send suspends the collecting coroutine until
     * the UI receives the message. receiveAsFlow hands each message to only one collector.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    init {
        loadAllData()
    }

    private fun loadAllData(){
        // Both flags are raised before any load starts. They are cleared by whichever handler
        // below copies them to false first, not after every load has finished.
        state = state.copy(isLoading = true, isRefreshing = true)
        getCarTypes()
        getWashHomeCard()
        getPartners()
        // The offer and the last orders are requested only when isUserLoggedIn from the base class
        // returns true.
        if (isUserLoggedIn()){
            state = state.copy(isLoading = true)
            getUserWashOffer()
            getLastOrders()
        }
    }

    private fun getPartners() = emit { carWashHomeRepository.getCarWashAtHomePartners() }
        .asFlow()
        .onEach {

            when (it) {
                is Resource.Error -> {
                    // Of the handlers, this one and the offer error handler are the only ones that
                    // clear isLoading on failure.
                    state = state.copy(isLoading = false, isRefreshing = false)
                    errors.send(it.message)
                }
                is Resource.Loading,
                is Resource.Finished -> {
                }
                is Resource.Success -> {
                    state = state.copy( isLoading = false, isRefreshing = false, partners = it.result)
                }
            }


        }.launchIn(viewModelScope)
    private fun getUserWashOffer() {
        emit {
            washOfferRepository.getUserOffer()
        }
            .asFlow()
            .onEach { when (it) {
                is Resource.Error -> {
                    state = state.copy( isLoading = false, isRefreshing = false)
                    errors.send(it.message)
                }
                is Resource.Loading,
                is Resource.Finished -> {}
                is Resource.Success ->  {
                    // A successful offer clears isLoading but leaves isRefreshing as it is.
                    state = state.copy( isLoading = false, userWashOffer = it.result)
                }
            } }
            .launchIn(viewModelScope)
    }

    private fun getCarTypes() = emit { carWashHomeRepository.getCarWashHomeCarTypes() }
        .asFlow()
        .onEach {

            // Car type results change only isRefreshing, never isLoading.
            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                    state = state.copy(isRefreshing = false)
                }
                is Resource.Loading,
                is Resource.Finished -> {
                }
                is Resource.Success -> {
                    state = state.copy(isRefreshing = false, carTypes = it.result)
                }
            }


        }.launchIn(viewModelScope)

    fun getWashOfferDetails(): AppHelper.WashOfferDetails? {

        // The stored map keeps its numbers as Double, so a stored 5.0 becomes 5. The active flag
        // is kept as a String and parsed with toBoolean. A missing entry or an entry of another
        // type makes the matching cast throw.
        val offerDetails = AppHelper.getKeyValues("wash_offer_values")

        return if (offerDetails != null) {
            val numOfWashes: Int = (offerDetails.value["number_of_washes"] as Double).toInt()
            val numOfFreeWashes: Int = (offerDetails.value["number_of_free"] as Double).toInt()
            val periodInMonths: Int = (offerDetails.value["period_in_months"] as Double).toInt()
            val offerStartDate: String = (offerDetails.value["offer_start_date"] as String)
            val isActive: Boolean = (offerDetails.value["active"] as String).toBoolean()


            AppHelper.WashOfferDetails(
                isActive,
                numOfWashes,
                numOfFreeWashes,
                periodInMonths,
                offerStartDate
            )


        } else {
            // No stored configuration gives null rather than a default offer.
            null
        }
    }

    private fun getWashHomeCard() = emit { adsRepository.getWashHomeCarAd() }
        .asFlow()
        .onEach {

            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                    state = state.copy(isRefreshing = false)
                }
                is Resource.Loading,
                is Resource.Finished -> {
                }
                is Resource.Success -> {
                    // The ad card is stored as the ad repository returns it.
                    state = state.copy(isRefreshing = false, washHomeCarAd = it.result)
                }
            }


        }.launchIn(viewModelScope)

    /**
     * Only orders of type "completed" are fetched for the last-orders list.
     */
    private fun getLastOrders() = emit { carWashHomeRepository.getOrders(type = "completed") }
        .asFlow()
        .onEach {

            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                    state = state.copy(isRefreshing = false)
                }
                is Resource.Loading,
                is Resource.Finished -> {
                }
                is Resource.Success -> {
                    state = state.copy(isRefreshing = false, lastOrdersList = it.result)
                }
            }


        }.launchIn(viewModelScope)

    /**
     * Reruns the full load sequence, including raising both flags again.
     */
    fun refresh (){
        loadAllData()
    }

    fun onPostActionSelectionChanged(postAction: WashHomeCarPostLocationSelectionAction) {
        // The action stays in state until resetPostLocationSelectionAction sets it back to null.
        state = state.copy( washHomeCarPostLocationSelectionAction = postAction )
    }

    fun resetPostLocationSelectionAction() { state = state.copy( washHomeCarPostLocationSelectionAction = null ) }
}
