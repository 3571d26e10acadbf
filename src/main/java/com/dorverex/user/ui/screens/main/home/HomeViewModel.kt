/*
 * Drives the home screen by holding one HomeScreenState snapshot that the composables read, and
 * filling it from several repositories. A refresh marks the state as refreshing. For a logged-in
 * user it then fetches the wash offer before the competitions, services, rent content, car types
 * and wash content requests, while guests go straight to that second group. Each request is a
 * LiveData from emit, turned into a flow and collected in viewModelScope. Each success copies its
 * result into the state through setState, and errors are pushed to errorsFlow. Other public
 * members expose one-off requests, preference reads and writes, favourite toggling and UI flags
 * such as the address sheet and the post-location action.
 */
package com.dorverex.user.ui.screens.main.home

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.activeorders.ActiveOrders
import com.dorverex.user.data.models.category.Category
import com.dorverex.user.data.models.competition.Competition
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.favorite.ChangeFavoriteStatus
import com.dorverex.user.data.models.forceupdate.ValidateVersion
import com.dorverex.user.data.models.homerentcontent.CarRentContent
import com.dorverex.user.data.models.homeservicesection.ServiceSection
import com.dorverex.user.data.models.homewashcontent.CarWashContent
import com.dorverex.user.data.models.service.Service
import com.dorverex.user.data.models.wash_offer.UserWashOffer
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.AppConfigurationRepository
import com.dorverex.user.data.remote.repositories.CarRepository
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.data.remote.repositories.CompetitionRepository
import com.dorverex.user.data.remote.repositories.CountryRepository
import com.dorverex.user.data.remote.repositories.HomeRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.ValidateVersionRepository
import com.dorverex.user.data.remote.repositories.WashOfferRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Every update is made with copy on the state read at that moment, so each handler keeps the
 * fields that other handlers have already written.
 */
class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val appConfigurationRepository: AppConfigurationRepository,
    private val validateVersionRepository: ValidateVersionRepository,
    private val countryRepository: CountryRepository,
    private val competitionRepository: CompetitionRepository,
    private val carWashHomeRepository: CarWashHomeRepository,
    private val addressRepository: AddressRepository,
    private val userRepository: UserRepository,
    private val washOfferRepository: WashOfferRepository,
    private val carRepository: CarRepository
) : BaseViewModel() {


    /**
     * Read once, at construction, from the app's key-value configuration under "tc-credit".
     */
    private val tcCredit = AppHelper.getKeyValues("tc-credit")
    /**
     * The percentage arrives as a Double and is truncated to a whole number before becoming text,
     * so 15.0 gives "15" and 12.7 gives "12".
     */
    val percentage = (tcCredit?.value?.get("percentage") as? Double)?.toInt().toString()
    /**
     * A Compose MutableState, so each setState replaces the whole snapshot and recomposes its
     * readers.
     */
    private val stateHolder: MutableState<HomeScreenState> = mutableStateOf(HomeScreenState())
    /**
     * Created with the default capacity, which makes it a rendezvous channel: send suspends until
     * a collector of errorsFlow receives the message. receiveAsFlow hands each message to only one
     * collector.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()
    /**
     * Read once when the view model is built. saveLatestVersionNumber writes to preferences but
     * does not change this val, so getLatestVersionNumber keeps returning the value from
     * construction.
     */
    private val latestVersionNumber = sharedPreferenceManagerRepo.getLatestVersionNumber()
    val state: HomeScreenState
        get() = stateHolder.value


    private fun setState(state: HomeScreenState) {
        stateHolder.value = state
    }

    val getLatestVersionNumber: String
        get() = latestVersionNumber


    private fun loadHomeScreenData() {

        // isRefreshing is raised before any fetch starts. The login flag is stored in state here
        // so that the branch below and the UI see the same value for this refresh.
        setState(state.copy(isRefreshing = true, isUserLoggedIn = isUserLoggedIn()))


        if (state.isUserLoggedIn) {
            getUserWashOffer()
        } else {
            loadAllData()
        }
    }


    // Loads the user's wash offer first, then the rest of the home content on every emission
    private fun getUserWashOffer() {
        emit { washOfferRepository.getUserOffer() }.asFlow().onEach { res ->
            when (res) {


                is Resource.Success -> {
                    // On success the offer is stored before the other content loads. On error only
                    // the refresh flag is cleared, and the rest of the load still runs.
                    setState(state.copy(userWashOffer = res.result))
                }

                is Resource.Error -> {
                    setState(state.copy(isRefreshing = false))
                }

                is Resource.Finished -> {}

                is Resource.Loading -> {}

            }
            loadAllData()

        }
            .launchIn(viewModelScope)

    }

    private fun loadAllData() {
        handleActiveCompetition()
        fetchServices()
        // The service types are read from state when loadAllData runs, so a change to
        // car_service_type or wash_service_type only takes effect on the next load.
        fetchRentContent(state.car_service_type.service)
        fetchAllCarTypes()
        fetchWashContent(state.wash_service_type.service)
    }

    /**
     * Each read of this getter, like the other getters below, calls emit again and starts a new
     * request with a new LiveData. Keep the returned LiveData if it must be observed more than
     * once.
     */
    val washOffer: LiveData<Resource<UserWashOffer>>
        get() = emit { washOfferRepository.getUserOffer() }

    val carTypes: LiveData<Resource<List<Category>>>
        get() = emit { carRepository.getCategories() }

    /**
     * The type string is passed through unchanged to the repository, so the rent content shown
     * depends on the service type the caller picks.
     */
    fun getCarRentContent(type: String): LiveData<Resource<CarRentContent>> =
        emit {
            homeRepository.getCarRentContent(type)
        }

    fun getCarWashContent(type: String): LiveData<Resource<CarWashContent>> =
        emit { homeRepository.getCarWashContent(type) }

    val carRentDescription: LiveData<Resource<ServiceSection>>
        get() = emit { homeRepository.getCarRentDescription() }

    val carWashDescription: LiveData<Resource<ServiceSection>>
        get() = emit { homeRepository.getCarWashDescription() }

    val activeOrders: LiveData<Resource<List<ActiveOrders>>>
        get() = emit { homeRepository.getActiveOrders() }

    val services: LiveData<Resource<List<Service>>>
        get() = emit { appConfigurationRepository.getServices() }

    fun saveAboutUsDismissed() {
        sharedPreferenceManagerRepo.saveAboutUsDismissed()
    }

    /**
     * Returns the flag written by saveAboutUsDismissed, letting the screen hide the about-us
     * section once the user has closed it.
     */
    fun hasAboutUsDismissed(): Boolean {
        return sharedPreferenceManagerRepo.hasAboutUsDismissed()
    }


    fun validateVersion(): LiveData<Resource<ValidateVersion>> {
        return emit { validateVersionRepository.validateVersion() }
    }

    fun saveLatestVersionNumber(versionNumber: String) {
        sharedPreferenceManagerRepo.saveLatestVersionNumber(versionNumber)
    }

    fun fetchCountry(): LiveData<Resource<List<Country>>> {
        // After the countries load, the first one whose ISO code equals "kw" in any letter case is
        // saved to preferences. If none matches, nothing is saved and the stored country stays as
        // it was.
        return emit({ countryRepository.getCountries("1") }, onComplete = {
            val country = it.data.firstOrNull { it.isoCode.lowercase() == "kw" }
            country?.let {
                sharedPreferenceManagerRepo.saveCountry(country)
            }
        })
    }

    /**
     * Public so the screen can observe it directly. handleActiveCompetition collects a fresh
     * request from it on every load.
     */
    fun fetchActiveCompetition(): LiveData<Resource<List<Competition>>> {
        return emit { competitionRepository.getActiveCompetition() }
    }

    private fun handleActiveCompetition() {
        fetchActiveCompetition().asFlow().onEach { res ->
            when (res) {
                is Resource.Success -> {
                    // An empty list keeps whatever competitions the state already had, rather than
                    // clearing them.
                    if (res.result.isNotEmpty()) {
                        setState(state.copy(competitions = res.result))
                    }
                }

                is Resource.Error -> {
                    // Because send waits for a collector, isRefreshing is only cleared after the
                    // message has been received.
                    errors.send(res.message)
                    setState(state.copy(isRefreshing = false))
                }

                is Resource.Loading -> {}
                is Resource.Finished -> {}
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchServices() {
        // Collects a new request on each load, since the services getter calls emit on every read.
        services.asFlow().onEach { res ->
            when (res) {
                is Resource.Success -> {

                    // Active services and those coming soon are kept; a tap on a "soon" one
                    // answers that it will be available soon (HomeFragment).
                    setState(state.copy(services = res.result.filter {
                        it.status == "active" || it.status == "soon"

                    }))


                }

                is Resource.Error -> {
                    errors.send(res.message)
                }

                is Resource.Loading -> {}
                is Resource.Finished -> {}
            }
        }.launchIn(viewModelScope)
    }


    private fun fetchRentContent(type: String) {
        getCarRentContent(type).asFlow().onEach { res ->
            when (res) {

                is Resource.Success -> {
                    // Logs the featured cars before they replace the rent content in state.
                    Log.d("TAG , fetchRentContent", res.result.featuredCars.toString())
                    setState(
                        state.copy(
                            carRentContent = res.result
                        )
                    )

                }

                is Resource.Error -> {
                    errors.send(res.message)
                }

                is Resource.Loading -> {}
                is Resource.Finished -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchActiveOrders() {
        if (isUserLoggedIn()) {
            activeOrders.asFlow().onEach { res ->
                when (res) {
                    is Resource.Success -> {
                        setState(state.copy(activeOrders = res.result))
                    }

                    is Resource.Error -> {
                        errors.send(res.message)
                    }

                    is Resource.Loading -> {}
                    is Resource.Finished -> {}
                }
            }
        }
    }


    private fun fetchAllCarTypes() {
        // A successful result replaces the whole car type list. An error only reports the message
        // and leaves the previous list and the refresh flag as they were.
        carTypes.asFlow().onEach { res ->
            when (res) {
                is Resource.Success -> {
                    setState(state.copy(carTypes = res.result))
                }

                is Resource.Error -> {
                    errors.send(res.message)
                }

                is Resource.Loading -> {}
                is Resource.Finished -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun fetchWashContent(type: String) {
        getCarWashContent(type).asFlow().onEach { res ->
            when (res) {
                is Resource.Success -> {

                    // This is the only success path that clears isRefreshing. Errors in the
                    // services, rent and car type fetches leave the refresh indicator on.
                    setState(
                        state.copy(
                            isRefreshing = false,
                            carWashContent = res.result
                        )
                    )

                }

                is Resource.Error -> {
                    // Here the refresh flag is cleared before sending, so the indicator stops even
                    // while the send is waiting for a collector.
                    setState(state.copy(isRefreshing = false))
                    errors.send(res.message)
                }

                is Resource.Loading -> {}
                is Resource.Finished -> {}
            }
        }.launchIn(viewModelScope)
    }


    fun changeFavoriteStatus(carId: Int) {


        // isLoading covers the favourite call and is cleared on both the success path and the
        // error path.
        setState(state.copy(isLoading = true))

        emit {
            userRepository.changeFavorite(
                ChangeFavoriteStatus(carId)
            )
        }.asFlow().onEach { res ->
            when (res) {
                is Resource.Success -> {

                    // The new flag is flipped locally from the current state, not read from the
                    // response. For example, with carId 7, an item with id 7 and isFavorite false
                    // becomes true, and every other item is kept as it is.
                    val updatedFarvoriteList =
                        state.carRentContent?.featuredCars?.content?.map { item ->
                            if (item.id == carId) {
                                item.copy(
                                    isFavorite = !item.isFavorite
                                )
                            } else {
                                item
                            }
                        }

                    setState(state.copy(isLoading = false))

                    // The featured list is only replaced when rent content exists; if it does not,
                    // the toggled result is dropped and only isLoading changes.
                    state.carRentContent?.let {
                        setState(
                            state.copy(
                                carRentContent = it.copy(
                                    featuredCars = it.featuredCars.copy(
                                        content = updatedFarvoriteList!!.toMutableList()
                                    )
                                )
                            )
                        )
                    }

                }

                is Resource.Error -> {
                    setState(state.copy(isLoading = false))
                    errors.send(res.message)
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
            }
        }.launchIn(viewModelScope)

    }

    /**
     * The refresh entry point, which reruns the whole load, including the wash offer step for
     * logged-in users.
     */
    fun onRefreshTriggered() {
        loadHomeScreenData()
    }


    fun onAddressTitleClicked() {
        // Logged-in users get the address sheet, while guests are sent to the login route instead.
        if (isUserLoggedIn()) {
            setState(state.copy(showAddressBottomSheet = true))
        } else {
            NavigationRoute.go(
                NavigationRoute.openLogin()
            )
        }
    }

    fun onServiceClicked(context: Context, it: Service) {

    }

    val washOfferDetails: AppHelper.WashOfferDetails?
        get() {
            // Returns null only when the whole "wash_offer_values" entry is missing.
            val washOfferValues = AppHelper.getKeyValues("wash_offer_values")
            return if (washOfferValues != null) {
                // Numbers in this configuration arrive as Double and are truncated with toInt, so
                // 3.0 becomes 3. Every key must be present with the expected type, or the cast
                // throws.
                val numberOfWashes = (washOfferValues.value["number_of_washes"] as Double).toInt()
                val numberOfFree = (washOfferValues.value["number_of_free"] as Double).toInt()
                val periodInMonths = (washOfferValues.value["period_in_months"] as Double).toInt()
                val offerStartDate = washOfferValues.value["offer_start_date"] as String
                // The flag is stored as a string and parsed with toBoolean, so only "true" in any
                // letter case gives true, and any other text gives false.
                val active = (washOfferValues.value["active"] as String).toBoolean()
                AppHelper.WashOfferDetails(
                    active = active,
                    number_of_washes = numberOfWashes,
                    number_of_free = numberOfFree,
                    period_in_months = periodInMonths,
                    offer_start_date = offerStartDate
                )
            } else {
                null
            }
        }

    fun onPostActionSelectionChanged(postAction: HomePostLocationSelectionAction) {
        // Stores which action should follow a location pick. resetPostLocationSelectionAction sets
        // it back to null once the screen has handled it.
        setState(
            state.copy(homePostLocationSelectionAction = postAction)
        )
    }

    fun resetPostLocationSelectionAction() {
        setState(
            state.copy(homePostLocationSelectionAction = null)
        )
    }


}
