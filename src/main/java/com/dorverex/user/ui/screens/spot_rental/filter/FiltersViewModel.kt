/*
 * Backs a rental filter screen that narrows spots by brand, car type, colour, store and price.
 * loadAllFiltersData is the entry point: it restores earlier choices, fetches the price range,
 * then fetches the four option lists through the repositories. Two snapshotFlow observers watch
 * the Compose state. One refetches the price range when a committed selection changes. The other
 * keeps isLoading on until all four lists are non-empty. Brands, stores and colours are edited in
 * bottom sheets on a staged list that is copied to the selected list on submit, while car types
 * change the selected list directly. getFilterAppliedIntent packs the result into an Intent as a
 * query path plus Gson JSON.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dorverex.user.data.models.car.Store
import com.dorverex.user.data.models.carcolor.CarColor
import com.dorverex.user.data.models.cartype.Type
import com.dorverex.user.data.models.company.Company
import com.dorverex.user.data.models.filters.FilterAppliedData
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.ColorRepository
import com.dorverex.user.data.remote.repositories.CompanyRepository
import com.dorverex.user.data.remote.repositories.FiltersRepository
import com.dorverex.user.data.remote.repositories.ModelRepository
import com.dorverex.user.data.remote.repositories.StoreRepository
import com.dorverex.user.data.remote.repositories.TypeRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class FiltersViewModel(
    private val companyRepository: CompanyRepository,
    private val modelRepository: ModelRepository,
    private val typeRepository: TypeRepository,
    private val colorRepository: ColorRepository,
    private val storeRepository: StoreRepository,
    private val filtersRepository: FiltersRepository,
) : BaseViewModel() {
    /**
     * Set only by loadAllFiltersData; while it is 0 the selection observer never triggers a price
     * reload, so loadAllFiltersData must be called before sheet submits have any effect on the
     * price range.
     */
    private var numOfRentalDays = 0

    // Selections used by the most recent price range request.
    private var lastPriceSelections: List<List<Int>>? = null

    /**
     * The order of the four lists is fixed so that two snapshots compare equal element by element
     * against lastPriceSelections.
     */
    private fun priceSelections() = listOf(
        state.selectedBrandsIds,
        state.selectedCarTypesIds,
        state.selectedCarColorsIds,
        state.selectedStoresIds,
    )

    /**
     * Backed by Compose snapshot state, so the snapshotFlow blocks in init re-run whenever a field
     * they read is replaced through copy.
     */
    var state by mutableStateOf(FiltersState())
        private set
    /**
     * A rendezvous channel: send suspends until a collector of errorsFlow receives, and each
     * message reaches only one collector.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    init {
        // Reload the price range whenever the selected filters change
        viewModelScope.launch {
            // snapshotFlow emits only when the list differs from its previous value. The
            // lastPriceSelections check skips the emission caused by loadAllFiltersData itself,
            // because that call has already requested prices for the same selections.
            snapshotFlow { priceSelections() }.collectLatest {
                if (numOfRentalDays != 0 && it != lastPriceSelections)
                    loadMinAndMaxPrice(numOfRentalDays)
            }
        }
        // Stay in loading state until every filter list has been loaded
        viewModelScope.launch {
            // Also runs once at start with four empty lists, so the screen begins in loading
            // state. An empty list returned by any fetch keeps isLoading true.
            snapshotFlow {
                listOf(
                    state.brands,
                    state.carTypes,
                    state.carColors,
                    state.stores
                )
            }.collectLatest {
                state = if (state.brands.isNotEmpty() && state.carTypes.isNotEmpty()
                    && state.carColors.isNotEmpty() && state.stores.isNotEmpty()
                ) state.copy(isLoading = false)
                else
                    state.copy(isLoading = true)
            }
        }
    }

    /**
     * Order matters here. The restored selections must be in state before the price query is built
     * from them, and passing true chains the list fetches after the price response.
     */
    fun loadAllFiltersData(filterAppliedData: FilterAppliedData) {
        updateFilterStates(filterAppliedData)
        numOfRentalDays = filterAppliedData.numOfDays
        loadMinAndMaxPrice(numOfRentalDays, true)
    }

    private fun updateFilterStates(filterAppliedData: FilterAppliedData) {
        state = state.copy(
            selectedCarTypesIds = filterAppliedData.selectedCarTypesIds,
            selectedBrandsIds = with(filterAppliedData) {
                selectedBrandsIds
            },
            selectedCarColorsIds = filterAppliedData.selectedCarColorsIds,
            selectedStoresIds = filterAppliedData.selectedStoresIds,
            selectedPriceFrom = filterAppliedData.minPrice,
            selectedPriceTo = filterAppliedData.maxPrice
        )
    }

    /**
     * loadFiltersData is true only on the first call from loadAllFiltersData. Later calls come
     * from the selection observer and only refresh the range.
     */
    private fun loadMinAndMaxPrice(numOfDays: Int, loadFiltersData: Boolean = false) {
        // While this is true, the guarded UI handlers ignore input.
        state = state.copy(isLoading = true)
        // Recorded before the request, so the observer will not send a second request for the same
        // selections while this one is in flight.
        lastPriceSelections = priceSelections()
        // forGetPrice = true adds numOfDays and leaves out the price bounds, so the server
        // computes the range for the other filters alone.
        val fullQueryParam = getFullQueryParam(numOfDays, true)
        // The query is empty only when numOfDays is 0 and nothing is selected. In that case no
        // request is sent. The first load still fetches the filter lists; otherwise loading is
        // switched off here.
        if (fullQueryParam.isEmpty()) {
            if (loadFiltersData) getFilterLists() else
                state = state.copy(isLoading = false)
            return
        }

        // Handles only Error and Success; Loading and Finished are ignored.
        emit { filtersRepository.getMinAndMaxPriceInFilter(fullQueryParam) }.asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    state = state.copy(isLoading = false)
                    // This call suspends until the UI collects errorsFlow, because the channel is
                    // unbuffered.
                    errors.send(it.message)
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // Each successful reload replaces the selected bounds with the full range.
                    // On the first load, non-zero bounds restored from FilterAppliedData in
                    // updateFilterStates are kept.
                    state = state.copy(
                        filterPriceInfo = it.result,
                        selectedPriceFrom = if (loadFiltersData && state.selectedPriceFrom != 0) state.selectedPriceFrom else it.result.minPrice,
                        selectedPriceTo = if (loadFiltersData && state.selectedPriceTo != 0) state.selectedPriceTo else it.result.maxPrice,
                    )
                    // On the first load, loading is cleared later by the list observer in init
                    // once all lists arrive, not here.
                    if (loadFiltersData) {
                        getFilterLists()
                    } else {
                        state = state.copy(isLoading = false)
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The four requests run independently in viewModelScope and may finish in any order. Their
     * handlers only replace their own list, so the order does not matter.
     */
    private fun getFilterLists() {
        getStores()
        getBrands()
        getCarTypes()
        getColors()
    }

    private fun getBrands() =
        emit { companyRepository.getCompanies(true) }.asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    state = state.copy(brands = it.result)
                    // Detects "all brands" by count, not by ids. For example, 5 brands with 5
                    // restored ids turns on the all flag and stages every id. onAllBrandsClicked
                    // toggles the flag, so this relies on it being false at this point.
                    if (state.brands.size == state.selectedBrandsIds.size)
                        onAllBrandsClicked()
                }
            }
        }.launchIn(viewModelScope)

    private fun getCarTypes() =
        emit { typeRepository.getCarTypes() }.asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    state = state.copy(carTypes = it.result)
                    // Sets the flag directly instead of calling onAllCarTypeClicked. That method
                    // returns early while isLoading is true, which it still is during the list
                    // fetch.
                    if (state.carTypes.size == state.selectedCarTypesIds.size)
                        state = state.copy(isAllCarTypesSelected = true)
                }
            }
        }.launchIn(viewModelScope)

    private fun getColors() =
        emit { colorRepository.getColors() }.asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    state = state.copy(carColors = it.result)
                    // Same count-based "all" detection as brands, going through the toggle in
                    // onAllColorClicked.
                    if (state.carColors.size == state.selectedCarColorsIds.size)
                        onAllColorClicked()
                }
            }
        }.launchIn(viewModelScope)

    private fun getStores() =
        emit { storeRepository.getStores(100) }.asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    state = state.copy(stores = it.result)
                    // Same count-based "all" detection as brands, going through the toggle in
                    // onAllStoresClicked.
                    if (state.stores.size == state.selectedStoresIds.size)
                        onAllStoresClicked()
                }
            }
        }.launchIn(viewModelScope)

    /**
     * Builds an ampersand-joined query from state. Example with numOfDays 3, forGetPrice true,
     * brands [1,2] and stores [7]: "numOfDays=3&companyIds=1,2&storeIds=7".
     */
    private fun getFullQueryParam(numOfDays: Int, forGetPrice: Boolean = false): String {
        var fullQueryParam = ""
        // The day count is sent only for the price-range request, never in the applied path.
        fullQueryParam += if (numOfDays != 0 && forGetPrice)
            "numOfDays=$numOfDays&"
        else ""
        fullQueryParam += if (state.selectedBrandsIds.isNotEmpty()) {
            "companyIds=${state.selectedBrandsIds.joinToString(",")}&"
        } else ""
        fullQueryParam += if (state.selectedCarTypesIds.isNotEmpty()) {
            "typeIds=${state.selectedCarTypesIds.joinToString(",")}&"
        } else ""
        fullQueryParam += if (state.selectedCarColorsIds.isNotEmpty()) {
            "colorIds=${state.selectedCarColorsIds.joinToString(",")}&"
        } else ""
        fullQueryParam += if (state.selectedStoresIds.isNotEmpty()) {
            "storeIds=${state.selectedStoresIds.joinToString(",")}&"
        } else ""
        // With forGetPrice false, both bounds are always appended, so the result is never empty.
        // Example with no selections: "priceFrom=10&priceTo=50".
        if (!forGetPrice) {
            fullQueryParam += "priceFrom=${state.selectedPriceFrom}&"
            fullQueryParam += "priceTo=${state.selectedPriceTo}&"
        }
        // Every appended part ends with '&', so dropping the last character removes the trailing
        // separator. An empty string is returned unchanged.
        return if (fullQueryParam.isNotBlank())
            fullQueryParam.substring(0, fullQueryParam.length - 1)
        else
            fullQueryParam
    }

    /**
     * Bounds equal to the full server range are saved as 0. When the data is restored, the Success
     * branch of loadMinAndMaxPrice treats 0 as "use the full range". For example, with range
     * 20..200 and selection 20..150, the saved values are minPrice 0 and maxPrice 150.
     */
    fun getFilterAppliedIntent(filterAppliedData: FilterAppliedData): Intent {
        val newFilterAppliedData = filterAppliedData.copy(
            selectedCarTypesIds = state.selectedCarTypesIds,
            selectedBrandsIds = state.selectedBrandsIds,
            selectedCarColorsIds = state.selectedCarColorsIds,
            selectedStoresIds = state.selectedStoresIds,
            minPrice = if (state.selectedPriceFrom == state.filterPriceInfo.minPrice) 0 else state.selectedPriceFrom,
            maxPrice = if (state.selectedPriceTo == state.filterPriceInfo.maxPrice) 0 else state.selectedPriceTo
        )
        val gson = Gson()
        val json = gson.toJson(newFilterAppliedData)

        return Intent().apply {
            // The path uses forGetPrice false, so it carries the real price bounds (not the zeroed
            // ones) and no numOfDays.
            putExtra("path", getFullQueryParam(filterAppliedData.numOfDays, false))
            putExtra("filterAppliedData", json)
        }
    }

    /**
     * Toggles one type in the committed list, ignored while loading. If "all" was on, the list is
     * cleared first, so tapping a type after "all" leaves only that type selected.
     */
    fun onCarTypeSelected(car: Type) {
        if (state.isLoading)
            return
        if (state.isAllCarTypesSelected) {
            state = state.copy(
                selectedCarTypesIds = emptyList(),
                isAllCarTypesSelected = false,
            )
        }

        state = if (state.selectedCarTypesIds.contains(car.id)) {
            val selectedCarTypesIds = state.selectedCarTypesIds.toMutableList()
            selectedCarTypesIds.remove(car.id)
            state.copy(
                selectedCarTypesIds = selectedCarTypesIds
            )
        } else {
            val selectedCarTypesIds = state.selectedCarTypesIds.toMutableList()
            selectedCarTypesIds.add(car.id)
            state.copy(
                selectedCarTypesIds = selectedCarTypesIds
            )
        }
    }

    /**
     * Edits only the staged sheet list, which is committed by onSubmitButtonClickedOnBrandsSheet.
     * Unlike car types, there is no loading guard. After "all", the first tap leaves just that
     * brand staged.
     */
    fun onBrandSelected(brand: Company) {
        if (state.isAllBrandsSelected) {
            state = state.copy(
                addedBrandsIdsInSheet = emptyList(),
                isAllBrandsSelected = false
            )
        }

        state = if (state.addedBrandsIdsInSheet.contains(brand.id)) {
            val selectedBrandsIds = state.addedBrandsIdsInSheet.toMutableList()
            selectedBrandsIds.remove(brand.id)
            state.copy(
                addedBrandsIdsInSheet = selectedBrandsIds
            )
        } else {
            val selectedBrandsIds = state.addedBrandsIdsInSheet.toMutableList()
            selectedBrandsIds.add(brand.id)
            state.copy(
                addedBrandsIdsInSheet = selectedBrandsIds
            )
        }
    }

    /**
     * Same staged toggle as onBrandSelected, applied to stores.
     */
    fun onStoreSelected(store: Store) {
        if (state.isAllStoresSelected)
            state = state.copy(
                addedStoresIdsInSheet = emptyList(),
                isAllStoresSelected = false
            )
        state = if (state.addedStoresIdsInSheet.contains(store.id)) {
            val selectedStoresIds = state.addedStoresIdsInSheet.toMutableList()
            selectedStoresIds.remove(store.id)
            state.copy(
                addedStoresIdsInSheet = selectedStoresIds
            )
        } else {
            val selectedStoresIds = state.addedStoresIdsInSheet.toMutableList()
            selectedStoresIds.add(store.id)
            state.copy(
                addedStoresIdsInSheet = selectedStoresIds
            )
        }
    }

    /**
     * Same staged toggle as onBrandSelected, applied to colours.
     */
    fun onColorSelected(color: CarColor) {
        if (state.isAllCarColorsSelected)
            state = state.copy(
                addedCarColorsIdsInSheet = emptyList(),
                isAllCarColorsSelected = false
            )

        state = if (state.addedCarColorsIdsInSheet.contains(color.id)) {
            val selectedColorsIds = state.addedCarColorsIdsInSheet.toMutableList()
            selectedColorsIds.remove(color.id)
            state.copy(
                addedCarColorsIdsInSheet = selectedColorsIds
            )
        } else {
            val selectedColorsIds = state.addedCarColorsIdsInSheet.toMutableList()
            selectedColorsIds.add(color.id)
            state.copy(
                addedCarColorsIdsInSheet = selectedColorsIds
            )
        }
    }

    /**
     * The flag is flipped first, and the branch below reads the new value. "Select all" copies the
     * ids of the car types loaded so far.
     */
    fun onAllCarTypeClicked() {
        if (state.isLoading)
            return
        state = state.copy(
            isAllCarTypesSelected = !state.isAllCarTypesSelected
        )
        state = if (state.isAllCarTypesSelected) {
            // Select all
            val selectedCarTypesIds = state.carTypes.map { it.id }
            state.copy(
                selectedCarTypesIds = selectedCarTypesIds
            )
        } else {
            // Deselect all
            state.copy(
                selectedCarTypesIds = emptyList()
            )
        }
    }

    /**
     * Has no loading guard, so getBrands can call it while lists are still loading. It fills the
     * staged sheet list, not selectedBrandsIds.
     */
    fun onAllBrandsClicked() {
        state = state.copy(
            isAllBrandsSelected = !state.isAllBrandsSelected
        )
        state = if (state.isAllBrandsSelected) {
            // Select all
            val selectedBrandsIds = state.brands.map { it.id }
            state.copy(
                addedBrandsIdsInSheet = selectedBrandsIds
            )
        } else {
            // Deselect all
            state.copy(
                addedBrandsIdsInSheet = emptyList()
            )
        }
    }

    fun onAllStoresClicked() {
        state = state.copy(
            isAllStoresSelected = !state.isAllStoresSelected
        )
        state = if (state.isAllStoresSelected) {
            // Select all
            val selectedStoresIds = state.stores.map { it.id }
            state.copy(
                addedStoresIdsInSheet = selectedStoresIds
            )
        } else {
            // Deselect all
            state.copy(
                addedStoresIdsInSheet = emptyList()
            )
        }
    }

    fun onAllColorClicked() {
        state = state.copy(
            isAllCarColorsSelected = !state.isAllCarColorsSelected
        )
        state = if (state.isAllCarColorsSelected) {
            // Select all
            val selectedColorsIds = state.carColors.map { it.id }
            state.copy(
                addedCarColorsIdsInSheet = selectedColorsIds
            )
        } else {
            // Deselect all
            state.copy(
                addedCarColorsIdsInSheet = emptyList()
            )
        }
    }

    /**
     * toInt truncates toward zero, so 49.9 becomes 49. Price bounds are not part of
     * priceSelections, so changing them never triggers a range reload.
     */
    fun onPriceRangeChanged(minPrice: Float, maxPrice: Float) {
        if (state.isLoading)
            return
        state = state.copy(
            selectedPriceFrom = minPrice.toInt(),
            selectedPriceTo = maxPrice.toInt(),
        )
    }

    /**
     * Clearing the four id lists changes priceSelections, so the observer refetches the range when
     * numOfRentalDays is non-zero. That response resets the bounds again to the new full range.
     */
    fun onResetBtnClicked() {
        if (state.isLoading)
            return
        state = state.copy(
            selectedCarTypesIds = emptyList(),
            selectedBrandsIds = emptyList(),
            selectedCarColorsIds = emptyList(),
            selectedStoresIds = emptyList(),
            selectedPriceFrom = state.filterPriceInfo.minPrice,
            selectedPriceTo = state.filterPriceInfo.maxPrice,
        )
    }

    /**
     * Only raises a state flag while not loading.
     */
    fun onApplyFiltersClicked() {
        if (state.isLoading)
            return
        state = state.copy(
            applyFiltersAndClose = true,
        )
    }

    /**
     * Seeds the sheet from the committed selection, so dismissing without submit discards edits.
     * The "all" flag is recomputed by count.
     */
    fun onCarBrandClicked() {
        if (state.isLoading)
            return
        state = state.copy(
            showBrandsSheet = true,
            addedBrandsIdsInSheet = state.selectedBrandsIds,
            isAllBrandsSelected = state.selectedBrandsIds.size == state.brands.size
        )
    }

    fun onCarStoreClicked() {
        if (state.isLoading)
            return
        state = state.copy(
            showStoresSheet = true,
            addedStoresIdsInSheet = state.selectedStoresIds,
            isAllStoresSelected = state.selectedStoresIds.size == state.stores.size
        )
    }

    fun onCarColorClicked() {
        if (state.isLoading)
            return
        state = state.copy(
            showCarColorsSheet = true,
            addedCarColorsIdsInSheet = state.selectedCarColorsIds,
            isAllCarColorsSelected = state.selectedCarColorsIds.size == state.carColors.size
        )
    }

    /**
     * Hides the sheet only. Staged ids are left in place but are reseeded the next time the sheet
     * opens.
     */
    fun onDismissCarBrandSheet() {
        state = state.copy(
            showBrandsSheet = false
        )
    }

    fun onDismissCarStoreSheet() {
        state = state.copy(
            showStoresSheet = false
        )
    }

    fun onDismissCarColorSheet() {
        state = state.copy(
            showCarColorsSheet = false
        )
    }

    /**
     * Only stores the text in state; no filtering of the list happens in this class.
     */
    fun onBrandSearchTextChanged(searchText: String) {
        state = state.copy(
            brandsSearchText = searchText
        )
    }

    fun onStoreSearchTextChanged(searchText: String) {
        state = state.copy(
            storesSearchText = searchText
        )
    }

    fun onCarColorSearchTextChanged(searchText: String) {
        state = state.copy(
            carColorsSearchText = searchText
        )
    }

    /**
     * Committing changes selectedBrandsIds, which the init observer sees, so it reloads the price
     * range.
     */
    fun onSubmitButtonClickedOnBrandsSheet() {
        state = state.copy(
            selectedBrandsIds = state.addedBrandsIdsInSheet
        )
        onDismissCarBrandSheet()
    }

    /**
     * Committing changes selectedStoresIds, which also triggers the price-range reload.
     */
    fun onSubmitButtonClickedOnStoresSheet() {
        state = state.copy(
            selectedStoresIds = state.addedStoresIdsInSheet
        )
        onDismissCarStoreSheet()
    }

    /**
     * Committing changes selectedCarColorsIds, which also triggers the price-range reload.
     */
    fun onSubmitButtonClickedOnCarColorsSheet() {
        state = state.copy(
            selectedCarColorsIds = state.addedCarColorsIdsInSheet
        )
        onDismissCarColorSheet()
    }
}
