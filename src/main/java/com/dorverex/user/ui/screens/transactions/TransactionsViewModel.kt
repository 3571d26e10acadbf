/*
 * Loads the transactions once when the ViewModel is created. The result is exposed as
 * Compose-observed state, and errors arrive through a separate one-shot stream. Results are
 * collected in viewModelScope: success replaces the list, and an error clears the loading flag and
 * then sends its message.
 */
package com.dorverex.user.ui.screens.transactions

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.base.BaseViewModel

class TransactionsViewModel(
    private val userRepository: UserRepository
): BaseViewModel() {

    private val stateHolder = mutableStateOf(TransactionsState())
    val state: TransactionsState get() = stateHolder.value
    private fun setState(state: TransactionsState) { stateHolder.value = state }

    /**
     * This is a rendezvous channel, so each send waits for a receiver. receiveAsFlow gives each
     * message to only one collector.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    init {
        // Loading is set before the request starts, so the first read of state already shows it.
        setState(state.copy(isLoading = true))
        getTransactions()
    }

    private fun getTransactions() = emit { userRepository.getTransactions() }
        .asFlow()
        .onEach { resource ->
            if(resource is Resource.Success) {
                setState(state.copy(isLoading = false, transactions = resource.result))
            } else if(resource is Resource.Error) {
                setState(state.copy(isLoading = false))
                // The collector suspends here until the message is received.
                errors.send(resource.message)
            }
        }
        .launchIn(viewModelScope)
}
