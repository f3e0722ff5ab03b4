/*
 * Runs the sign-in, registration, password-reset and house-lot-list requests for the auth screens,
 * giving each one its own StateFlow of State. Each public action first checks its input
 * synchronously, then sets Loading and launches a coroutine in viewModelScope that calls
 * AuthRepository. The returned Result is mapped to Success or Error. Login and register also call
 * the caller's onSuccess only after Success has been published. clearErrors returns three of the
 * four flows to Idle.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.example.data.repository.AuthRepository
import com.example.data.repository.RegisterException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Declaring T as out with Nothing lets Idle, Loading and Error serve all four flows whatever
     * their data type. Idle is the initial value, and Loading covers the time a repository call is
     * running.
     */
    sealed interface State<out T> {
        object Idle : State<Nothing>
        object Loading : State<Nothing>
        data class Success<T>(val data: T) : State<T>
        data class Error(val message: String, val adminWa: String? = null) : State<Nothing>
    }

    private val _loginState = MutableStateFlow<State<Unit>>(State.Idle)
    val loginState: StateFlow<State<Unit>> = _loginState.asStateFlow()

    private val _forgotPasswordState = MutableStateFlow<State<String>>(State.Idle)
    val forgotPasswordState: StateFlow<State<String>> = _forgotPasswordState.asStateFlow()

    private val _registerState = MutableStateFlow<State<String>>(State.Idle)
    val registerState: StateFlow<State<String>> = _registerState.asStateFlow()

    private val _lotsState = MutableStateFlow<State<List<String>>>(State.Idle)
    val lotsState: StateFlow<State<List<String>>> = _lotsState.asStateFlow()

    /**
     * There is no input check here, so every call launches a new request. If two requests overlap,
     * the one that finishes last sets the final value.
     */
    fun loadLots() {
        _lotsState.value = State.Loading
        viewModelScope.launch {
            authRepository.getLots()
                .onSuccess { lots ->
                    _lotsState.value = State.Success(lots)
                }
                .onFailure { err ->
                    _lotsState.value = State.Error(err.message ?: "Gagal mengambil daftar nomor rumah")
                }
        }
    }

    fun login(email: String, password: String, onSuccess: () -> Unit) {
        // A blank entry, including one of spaces only, goes straight to Error without reaching the
        // repository, and Loading is never shown.
        if (email.isBlank() || password.isBlank()) {
            _loginState.value = State.Error("Email dan password tidak boleh kosong")
            return
        }
        _loginState.value = State.Loading
        viewModelScope.launch {
            authRepository.login(email, password)
                .onSuccess {
                    _loginState.value = State.Success(Unit)
                    // This runs only after loginState holds Success, so a screen that navigates
                    // here sees the finished state.
                    onSuccess()
                }
                .onFailure { err ->
                    _loginState.value = State.Error(err.message ?: "Login gagal")
                }
        }
    }

    fun forgotPassword(username: String) {
        if (username.isBlank()) {
            _forgotPasswordState.value = State.Error("Username atau WhatsApp tidak boleh kosong")
            return
        }
        _forgotPasswordState.value = State.Loading
        viewModelScope.launch {
            authRepository.forgotPassword(username)
                .onSuccess { waReceived ->
                    _forgotPasswordState.value = State.Success(waReceived)
                }
                .onFailure { err ->
                    _forgotPasswordState.value = State.Error(err.message ?: "Gagal memproses lupa password")
                }
        }
    }

    fun register(
        name: String,
        email: String,
        password: String,
        lotNumber: String,
        whatsapp: String,
        username: String,
        onSuccess: () -> Unit
    ) {
        // Only these three fields are required; name, email and username may be blank and are
        // passed on as they are.
        if (lotNumber.isBlank() || whatsapp.isBlank() || password.isBlank()) {
            _registerState.value = State.Error("Form Nomor Rumah, WhatsApp, dan Password wajib diisi")
            return
        }
        _registerState.value = State.Loading
        viewModelScope.launch {
            authRepository.register(name, email, password, lotNumber, whatsapp, username)
                .onSuccess { statusMessage ->
                    _registerState.value = State.Success(statusMessage)
                    onSuccess()
                }
                .onFailure { err ->
                    val adminWa = (err as? RegisterException)?.adminWa
                    _registerState.value = State.Error(err.message ?: "Registrasi gagal", adminWa)
                }
        }
    }

    /**
     * lotsState is not reset here, so a loaded lot list stays available.
     */
    fun clearErrors() {
        _loginState.value = State.Idle
        _registerState.value = State.Idle
        _forgotPasswordState.value = State.Idle
    }

    companion object {
        fun Factory(authRepository: AuthRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // An AuthViewModel is built for whatever modelClass is requested, and each
                    // call builds a new instance around the same repository.
                    return AuthViewModel(authRepository) as T
                }
            }
        }
    }
}
