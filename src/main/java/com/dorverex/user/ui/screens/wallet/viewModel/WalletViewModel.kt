/*
 * Drives the wallet screen by chaining remote loads: construction fetches the balance, a
 * successful balance logs and stores it and then loads packages, and successful packages then load
 * transactions. Each step replaces the Compose-observed state with a modified copy, and isLoading
 * stays true until transactions arrive or any step fails. Every failure sends its message through
 * a channel exposed as errorsFlow. The other public methods return LiveData from emit for callers
 * to observe directly and leave state unchanged.
 */
package com.dorverex.user.ui.screens.wallet.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.data.models.gift.ApplyGiftRequest
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.data.models.wallet.CreditPurchases
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.GiftRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.WalletRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.wallet.WalletScreenState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class WalletViewModel(
    private val walletRepository: WalletRepository,
    private val userRepository: UserRepository,
    private val allLogServicesRepository: AllLogServicesRepository,
    private val giftRepository: GiftRepository
) : BaseViewModel() {
    var packages: MutableList<CreditPackage> = mutableListOf()
    var purchases: MutableList<CreditPurchases> = mutableListOf()

    var state by mutableStateOf(WalletScreenState())
        private set

    /**
     * The channel is unbuffered, so send in the error branches suspends until a collector of
     * errorsFlow takes the message, and receiveAsFlow delivers each message to only one collector.
     */
    private val errors = Channel<String>()

    val errorsFlow = errors.receiveAsFlow()

    init {
        // Loading is raised before any request, so the screen shows loading for the whole balance,
        // packages and transactions chain.
        state = state.copy(isLoading = true)
        // A missing "percentage" entry falls back to 0, and the cast requires the stored value to
        // be numeric.
        AppHelper.getKeyValues("tc-credit")?.let { values ->
            state = state.copy(bonusPercentage = ((values.value["percentage"] ?: 0) as Number).toFloat())
        }
        // Starts the chain; packages and transactions are requested only after the balance
        // succeeds.
        getBalanceFlow()
    }

    private fun loadPackages(): Job {
        return emit { walletRepository.getPackages() }
            .asFlow()
            .onEach { newData ->
                when (newData) {
                    is Resource.Success -> {

                        // A zero-valued package with a localized "Add New Balance" label is
                        // appended as the last entry, so three server packages give four in state.
                        val addButton = CreditPackage(
                            0f,
                            0f,
                            country,
                            country.id,
                            0,
                            hashMapOf(
                                "en" to "Add New Balance",
                                "ar" to "إضافة رصيد جديد"
                            ),
                            emptyList(),
                            emptyList(),
                            "active"
                        )
                        val resultingList = newData.result + addButton
                        state = state.copy(packages = resultingList)
                        // Transactions load only after packages succeed, and that success is the
                        // point where isLoading is cleared.
                        getTransactions()
                    }

                    is Resource.Error -> {
                        state = state.copy(isLoading = false)
                        errors.send(newData.message)

                    }
                    else -> {}
                }

            }
            .launchIn(viewModelScope)
    }
    private fun getTransactions() {
        emit { userRepository.getTransactions() }
            .asFlow()
            .onEach { newData ->
                when (newData) {
                    is Resource.Success -> {
                        // Keeps at most the first five transactions, so eight become five and
                        // three stay three.
                        val resultingList = if (newData.result.size > 5) {
                            newData.result.take(5)
                        } else {
                            newData.result
                        }

                        state = state.copy(isLoading = false, transactions = resultingList)
                    }

                    is Resource.Error -> {
                        state = state.copy(isLoading = false)
                        errors.send(newData.message)
                    }
                    else -> {}
                }

            }
            .launchIn(viewModelScope)
    }

    fun getPackageById(id: Int): LiveData<Resource<CreditPackage>> {
        // The id is sent as a string, and the result is returned without being written into state.
        return emit { walletRepository.getPackageById(id.toString()) }
    }

    private fun getBalanceFlow(): Job {
        return emit { userRepository.getUserBalance() }
            .asFlow()
            .onEach { newData ->
                when (newData) {
                    is Resource.Success -> {
                        // Each balance success also reloads packages and, through them,
                        // transactions.
                        logWallet(newData.result)
                        onBalanceChanged(newData.result)
                        loadPackages()
                    }

                    is Resource.Error -> {
                        state = state.copy(isLoading = false)
                        errors.send(newData.message)
                    }
                    else -> {}
                }
            }
            .launchIn(viewModelScope)

    }

    fun getBalance(): LiveData<Resource<Float>> {
        // Fetches the balance again without updating state, so a caller wanting the screen
        // refreshed must pass the value to onBalanceChanged.
        return emit { userRepository.getUserBalance() }
    }


    fun purchasesLiveData(): LiveData<Resource<List<CreditPurchases>>> {
        return emit { walletRepository.getPurchases() }
    }

    fun redeemGift(code: String): LiveData<Resource<Float>> {
        // The code is wrapped in ApplyGiftRequest, and the returned balance is not written into
        // state here.
        return emit {
            giftRepository.redeemGift(ApplyGiftRequest(code))
        }
    }

    fun logWallet(balance: Float) {
        allLogServicesRepository.wallet(balance = balance);
    }

    fun onBalanceChanged(newBalance: Float) {
        state = state.copy(balance = newBalance)
    }

    fun onCouponTextFieldChanged(newCoupon: String) {
        state = state.copy(couponTextField = newCoupon)
    }
}
