/*
 * Keeps the main screen's state as StateFlows and fills them from three repositories. When the
 * object is built, it reads the cached config and then collects the config and session flows, each
 * in its own long-running coroutine. Each payload fetch and form submission sets Loading or
 * Submitting at once, then launches a repository call in viewModelScope and maps the returned
 * Result to Success or Error. Most of these read _sessionState first and stop when it is null. The
 * SOS path is separate: it plays an alarm, reads the last known location, reports it, and emits
 * the configured SOS number. onCleared stops any sound still playing.
 */
package com.example.ui.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.example.data.api.AsetDto
import com.example.data.api.BeritaDto
import com.example.data.api.DashboardDataDto
import com.example.data.api.ETrashDto
import com.example.data.api.KegiatanResponse
import com.example.data.api.KeuanganGlobalResponse
import com.example.data.api.MelatiLaporanDto
import com.example.data.api.PasarDto
import com.example.data.api.ShortlinkDto
import com.example.data.api.TagihanDto
import com.example.data.local.ConfigEntity
import com.example.data.local.SessionEntity
import com.example.data.repository.AuthRepository
import com.example.data.repository.ConfigRepository
import com.example.data.repository.ResidenceRepository
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The companion Factory builds it from the three repositories it is given.
 */
class MainViewModel(
    private val configRepository: ConfigRepository,
    private val authRepository: AuthRepository,
    private val residenceRepository: ResidenceRepository
) : ViewModel() {

    // Application configuration state
    internal val _configState = MutableStateFlow(ConfigEntity())
    /**
     * Readers see a default ConfigEntity() until the first coroutine in loadBaseConfigAndSession
     * replaces it with the cached config.
     */
    val configState: StateFlow<ConfigEntity> = _configState.asStateFlow()

    // Authentication session state
    internal val _sessionState = MutableStateFlow<SessionEntity?>(null)
    /**
     * While this is null, every session-guarded form method also returns without setting any
     * FormState, so the UI gets no Error for a call made while logged out.
     */
    val sessionState: StateFlow<SessionEntity?> = _sessionState.asStateFlow()

    // Resident dashboard payload states
    sealed interface State<out T> {
        // Idle is the starting value of every payload flow and means no fetch has started yet.
        // Because State is covariant in T, Idle, Loading and Error, typed Nothing, fit any
        // State<T>.
        object Idle : State<Nothing>
        object Loading : State<Nothing>
        data class Success<T>(val data: T) : State<T>
        data class Error(val message: String) : State<Nothing>
    }

    private val _tagihanState = MutableStateFlow<State<List<TagihanDto>>>(State.Idle)
    val tagihanState: StateFlow<State<List<TagihanDto>>> = _tagihanState.asStateFlow()

    private val _beritaState = MutableStateFlow<State<List<BeritaDto>>>(State.Idle)
    val beritaState: StateFlow<State<List<BeritaDto>>> = _beritaState.asStateFlow()

    private val _shortlinksState = MutableStateFlow<State<List<ShortlinkDto>>>(State.Idle)
    val shortlinksState: StateFlow<State<List<ShortlinkDto>>> = _shortlinksState.asStateFlow()

    private val _dashboardState = MutableStateFlow<State<DashboardDataDto>>(State.Idle)
    val dashboardState: StateFlow<State<DashboardDataDto>> = _dashboardState.asStateFlow()

    private val _keuanganGlobalState = MutableStateFlow<State<KeuanganGlobalResponse>>(State.Idle)
    val keuanganGlobalState: StateFlow<State<KeuanganGlobalResponse>> = _keuanganGlobalState.asStateFlow()

    // Advanced Modules States
    private val _etrashState = MutableStateFlow<State<List<ETrashDto>>>(State.Idle)
    val etrashState: StateFlow<State<List<ETrashDto>>> = _etrashState.asStateFlow()

    private val _denahState = MutableStateFlow<State<String>>(State.Idle)
    val denahState: StateFlow<State<String>> = _denahState.asStateFlow()

    private val _asetState = MutableStateFlow<State<List<AsetDto>>>(State.Idle)
    val asetState: StateFlow<State<List<AsetDto>>> = _asetState.asStateFlow()

    private val _pasarState = MutableStateFlow<State<List<PasarDto>>>(State.Idle)
    val pasarState: StateFlow<State<List<PasarDto>>> = _pasarState.asStateFlow()

    private val _kegiatanState = MutableStateFlow<State<KegiatanResponse>>(State.Idle)
    val kegiatanState: StateFlow<State<KegiatanResponse>> = _kegiatanState.asStateFlow()

    private val _melatiState = MutableStateFlow<State<MelatiLaporanDto>>(State.Idle)
    val melatiState: StateFlow<State<MelatiLaporanDto>> = _melatiState.asStateFlow()

    // Form Submission States
    sealed interface FormState {
        // Submitting is written synchronously before the launch, so collectors see it before the
        // request starts. Success carries the message string the repository returns.
        object Idle : FormState
        object Submitting : FormState
        data class Success(val message: String) : FormState
        data class Error(val message: String) : FormState
    }

    private val _laporState = MutableStateFlow<FormState>(FormState.Idle)
    val laporState: StateFlow<FormState> = _laporState.asStateFlow()

    private val _uploadKtpState = MutableStateFlow<FormState>(FormState.Idle)
    val uploadKtpState: StateFlow<FormState> = _uploadKtpState.asStateFlow()

    private val _changePasswordState = MutableStateFlow<FormState>(FormState.Idle)
    val changePasswordState: StateFlow<FormState> = _changePasswordState.asStateFlow()

    private val _editProfileState = MutableStateFlow<FormState>(FormState.Idle)
    val editProfileState: StateFlow<FormState> = _editProfileState.asStateFlow()

    private val _sosState = MutableStateFlow<FormState>(FormState.Idle)
    val sosState: StateFlow<FormState> = _sosState.asStateFlow()

    // Emits the configured SOS number once an SOS has been submitted
    private val _sosTriggeredEvent = MutableSharedFlow<String?>()
    /**
     * With no replay and no extra buffer, an emission made while nothing collects is lost, and
     * emit suspends until every current collector has taken the value.
     */
    val sosTriggeredEvent: SharedFlow<String?> = _sosTriggeredEvent.asSharedFlow()

    /**
     * The replayed slot keeps an action until the main screen has handled it, so one emitted in
     * onCreate, before the screen collects, still reaches it; once handled it is cleared, so a
     * screen that collects again later (back from a widget, after a new login) doesn't repeat it.
     */
    private val _navigationAction = MutableSharedFlow<String?>(replay = 1)
    val navigationAction: SharedFlow<String?> = _navigationAction.asSharedFlow()

    /**
     * tryEmit never suspends, so non-suspending callers can use it. With no collector it just
     * overwrites the single replay slot, so only the latest action is kept.
     */
    fun triggerNavigationAction(action: String) {
        _navigationAction.tryEmit(action)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun navigationActionHandled() = _navigationAction.resetReplayCache()

    // Set when SessionCollector logs out a session older than three days. It holds until the main
    // screen's logout takes the user to the login, so it lands whenever that screen shows, or until
    // a new login, when an expiry that no main screen took no longer applies.
    internal val _sessionExpired = MutableStateFlow(false)
    val sessionExpired: StateFlow<Boolean> = _sessionExpired.asStateFlow()

    init {
        // loadBaseConfigAndSession is private and called only here, so both collectors live
        // exactly as long as viewModelScope and nothing restarts them after cancellation.
        loadBaseConfigAndSession()
    }

    /**
     * The two launches are not ordered against each other. A refresh triggered by the first
     * session can therefore read the default or cached config instead of the config flow's latest
     * value.
     */
    private fun loadBaseConfigAndSession() {
        // Collect Config
        viewModelScope.launch {
            // Cache quick read
            _configState.value = configRepository.getCachedConfig()
            // Reactive listening. collect suspends for as long as the flow stays open. This is
            // why session collection runs in its own coroutine.
            configRepository.configFlow.collect(ConfigCollector(this@MainViewModel))
        }

        // Collect Active Session
        viewModelScope.launch {
            // Each non-null session emission triggers a full refresh (or a logout once it is
            // older than three days). A null session, as after logout, only clears the state.
            // _sessionState is set before the refresh because every session-guarded fetch reads
            // it and returns early when it is null.
            authRepository.sessionFlow.collect(SessionCollector(this@MainViewModel))
        }
    }

    // Helper to refresh all API payloads
    fun refreshDashboardData() {
        // Without a session it returns before touching any state. The config is read once per
        // call, so turning a feature flag on or off only changes which fetches run on the next
        // refresh.
        val session = _sessionState.value ?: return
        val config = _configState.value

        // Base fetches always run
        fetchTagihan(session.token)
        // fetchDashboard is private and this is its only caller.
        fetchDashboard()
        fetchBerita()
        fetchShortlinks()
        fetchKeuanganGlobal()

        // Feature-specific refreshes based on enabled flags
        if (config.enableEtrash) fetchEtrash(session.token)
        if (config.enableDenah) fetchDenah()
        if (config.enableAset) fetchAset()
        if (config.enablePasar) fetchPasar()
        // fetchKegiatan has no enable flag and runs on every refresh. A module whose flag is off
        // keeps whatever state it had, for example Idle, or an earlier Success from a time when
        // its flag was on.
        fetchKegiatan()
        if (config.enableMelati) fetchMelati()
    }

    // Fetches
    fun fetchTagihan(token: String) {
        // The token comes from the caller but userId comes from the current session. With no
        // session it returns before Loading is set, so the flow keeps its previous value.
        val session = _sessionState.value ?: return
        // Loading is set on the calling thread before the launch. If two calls overlap, both write
        // their result and the one that finishes last decides the final state.
        _tagihanState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getTagihan(token, session.userId).onSuccess {
                _tagihanState.value = State.Success(it)
            }.onFailure {
                // Throwable.message can be null, so a fixed fallback text is used; every fetch
                // below does the same.
                _tagihanState.value = State.Error(it.message ?: "Gagal memuat tagihan")
            }
        }
    }

    /**
     * Needs no session, so it also runs while logged out; fetchShortlinks, fetchDenah, fetchPasar
     * and fetchKegiatan are the same.
     */
    fun fetchBerita() {
        _beritaState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getBerita().onSuccess {
                _beritaState.value = State.Success(it)
            }.onFailure {
                _beritaState.value = State.Error(it.message ?: "Gagal memuat berita")
            }
        }
    }

    private fun fetchDashboard() {
        val session = _sessionState.value ?: return
        _dashboardState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getDashboard(session.token, session.userId).onSuccess {
                _dashboardState.value = State.Success(it)
            }.onFailure {
                _dashboardState.value = State.Error(it.message ?: "Gagal memuat dashboard")
            }
        }
    }

    fun fetchShortlinks() {
        _shortlinksState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getShortlinks().onSuccess {
                _shortlinksState.value = State.Success(it)
            }.onFailure {
                _shortlinksState.value = State.Error(it.message ?: "Gagal memuat tautan cepat")
            }
        }
    }

    fun fetchKeuanganGlobal() {
        val session = _sessionState.value ?: return
        _keuanganGlobalState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getKeuanganGlobal(session.token, session.userId).onSuccess {
                _keuanganGlobalState.value = State.Success(it)
            }.onFailure {
                _keuanganGlobalState.value = State.Error(it.message ?: "Gagal memuat kas")
            }
        }
    }

    /**
     * Like fetchTagihan, it uses the passed token with the session's userId.
     */
    fun fetchEtrash(token: String) {
        val session = _sessionState.value ?: return
        _etrashState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getEtrash(token, session.userId).onSuccess {
                _etrashState.value = State.Success(it)
            }.onFailure {
                _etrashState.value = State.Error(it.message ?: "Gagal memuat e-Trash")
            }
        }
    }

    fun fetchDenah() {
        _denahState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getDenah().onSuccess {
                _denahState.value = State.Success(it)
            }.onFailure {
                _denahState.value = State.Error(it.message ?: "Gagal memuat denah")
            }
        }
    }

    fun fetchAset() {
        val session = _sessionState.value ?: return
        _asetState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getAset(session.token, session.userId).onSuccess {
                _asetState.value = State.Success(it)
            }.onFailure {
                _asetState.value = State.Error(it.message ?: "Gagal memuat peminjaman aset")
            }
        }
    }

    fun fetchPasar() {
        _pasarState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getPasar().onSuccess {
                _pasarState.value = State.Success(it)
            }.onFailure {
                _pasarState.value = State.Error(it.message ?: "Gagal memuat pasar warga")
            }
        }
    }

    fun fetchKegiatan() {
        _kegiatanState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getKegiatan().onSuccess {
                _kegiatanState.value = State.Success(it)
            }.onFailure {
                _kegiatanState.value = State.Error(it.message ?: "Gagal memuat jadwal kegiatan")
            }
        }
    }

    fun fetchMelati() {
        val session = _sessionState.value ?: return
        _melatiState.value = State.Loading
        viewModelScope.launch {
            residenceRepository.getMelati(session.token, session.userId).onSuccess {
                _melatiState.value = State.Success(it)
            }.onFailure {
                _melatiState.value = State.Error(it.message ?: "Gagal memuat arisan melati")
            }
        }
    }

    // Form Triggers
    fun submitLaporan(title: String, description: String, category: String) {
        // The session check comes before validation, so a logged-out call reports nothing. A blank
        // field, for example a title of "  ", sets Error without contacting the backend.
        val session = _sessionState.value ?: return
        if (title.isBlank() || description.isBlank() || category.isBlank()) {
            _laporState.value = FormState.Error("Semua data form laporan wajib diisi")
            return
        }
        _laporState.value = FormState.Submitting
        viewModelScope.launch {
            residenceRepository.lapor(session.token, session.userId, title, description, category).onSuccess {
                _laporState.value = FormState.Success(it)
            }.onFailure {
                _laporState.value = FormState.Error(it.message ?: "Gagal mengunggah laporan")
            }
        }
    }

    /**
     * No validation is done on the bytes. The upload file name is built from the userId, for
     * example userId 42 gives "ktp_42.jpg".
     */
    fun uploadKtpFile(imageBytes: ByteArray) {
        val session = _sessionState.value ?: return
        _uploadKtpState.value = FormState.Submitting
        viewModelScope.launch {
            residenceRepository.uploadKtp(
                session.token, 
                session.userId, 
                imageBytes, 
                "ktp_${session.userId}.jpg"
            ).onSuccess {
                _uploadKtpState.value = FormState.Success(it)
            }.onFailure {
                _uploadKtpState.value = FormState.Error(it.message ?: "Gagal mengunggah KTP")
            }
        }
    }

    // SOS Emergency Trigger
    private var activeRingtone: Ringtone? = null

    /**
     * Any exception thrown by the location read, or a failed location task, leads to a submission
     * with coordinates 0,0 rather than ending the SOS. Submitting is set before the sound and
     * location steps begin.
     */
    @SuppressLint("MissingPermission")
    fun triggerSosEmergency(context: Context) {
        _sosState.value = FormState.Submitting
        
        // 1. Play alarm ringtone sound immediately
        try {
            // Stopping first releases the ringtone from an earlier SOS, so repeated presses don't
            // leave an older sound playing with no reference to stop it.
            stopSirenSound()
            // Falls back to the default ringtone URI when no alarm sound is set. getRingtone can
            // return null, hence the safe call below.
            val uri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            val ringtone = RingtoneManager.getRingtone(context.applicationContext, uri)
            ringtone?.play()
            // Kept so that stopSirenSound and onCleared can stop it later.
            activeRingtone = ringtone
        } catch (e: Exception) {
            // A sound failure is only logged; the location report below still runs.
            e.printStackTrace()
        }

        // 2. Fetch the last known location and submit it to the backend
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        
        // The session is read when a location callback calls this, not when SOS was pressed. token
        // and userId stay nullable, so sendSos receives nulls when nobody is logged in.
        val submitAction = { lat: Double, lng: Double ->
            val session = _sessionState.value
            val token = session?.token
            val uid = session?.userId
            viewModelScope.launch {
                // The coordinates go straight into the text, so the fallback case reads "(0.0,
                // 0.0)".
                val coordText = "DARURAT! Sinyal SOS dipicu dari aplikasi mobile pada titik: ($lat, $lng)"
                residenceRepository.sendSos(
                    token = token,
                    lat = lat,
                    lng = lng,
                    userId = uid,
                    message = coordText
                ).onSuccess {
                    _sosState.value = FormState.Success(it)
                    // Also emit the SOS number
                    val config = _configState.value
                    // emit is a suspending call, which works here because Result.onSuccess is
                    // inline inside the launched coroutine. sosNumber is read at emit time, so a
                    // config change that arrives during the request is used.
                    _sosTriggeredEvent.emit(config.sosNumber)
                }.onFailure {
                    // The SOS number is emitted even if the backend report fails
                    _sosState.value = FormState.Error(it.message ?: "SOS masuk, gagal melapor koordinat ke admin backend")
                    val config = _configState.value
                    _sosTriggeredEvent.emit(config.sosNumber)
                }
            }
        }

        // Without a usable location the emergency is submitted with coordinates 0,0
        try {
            // lastLocation returns a cached fix and doesn't request a new one, so it can be null.
            // Task listeners registered without an executor run on the main thread.
            fusedLocationClient.lastLocation
                .addOnSuccessListener { loc ->
                    if (loc != null) {
                        submitAction(loc.latitude, loc.longitude)
                    } else {
                        // No cached location, submit emergency now with coordinates 0,0
                        submitAction(0.0, 0.0)
                    }
                }
                .addOnFailureListener {
                    submitAction(0.0, 0.0)
                }
        } catch (e: Throwable) {
            submitAction(0.0, 0.0)
        }
    }

    /**
     * Clears the reference even when the ringtone has already finished on its own, so a later call
     * does nothing. Exceptions from the ringtone are logged and swallowed.
     */
    fun stopSirenSound() {
        try {
            if (activeRingtone?.isPlaying == true) {
                activeRingtone?.stop()
            }
            activeRingtone = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Session Controls
    fun logout(onSuccess: () -> Unit) {
        // _sessionExpired is cleared only after authRepository.logout() returns. onSuccess then
        // runs on viewModelScope's main dispatcher, so the caller can navigate from it.
        viewModelScope.launch {
            authRepository.logout()
            _sessionExpired.value = false
            onSuccess()
        }
    }

    fun submitChangePassword(newPassword: String) {
        val session = _sessionState.value ?: return
        // A length under 6 is rejected: "abc12" (5) fails and "abc123" passes. No other rule is
        // checked.
        if (newPassword.length < 6) {
            _changePasswordState.value = FormState.Error("Password minimal 6 karakter")
            return
        }
        _changePasswordState.value = FormState.Submitting
        viewModelScope.launch {
            residenceRepository.changePassword(session.token, session.userId, newPassword).onSuccess {
                // Keep local session updated
                authRepository.updateSessionLocally(session.copy(forceChangePwd = 0))
                _changePasswordState.value = FormState.Success(it)
            }.onFailure {
                _changePasswordState.value = FormState.Error(it.message ?: "Gagal mengubah password")
            }
        }
    }

    fun submitEditProfile(name: String, email: String) {
        val session = _sessionState.value ?: return
        // Email is checked only for blankness, not for format.
        if (name.isBlank() || email.isBlank()) {
            _editProfileState.value = FormState.Error("Nama dan Email tidak boleh kosong")
            return
        }
        _editProfileState.value = FormState.Submitting
        viewModelScope.launch {
            residenceRepository.editProfile(session.token, session.userId, name, email).onSuccess {
                // Update local session database value
                authRepository.updateSessionLocally(session.copy(name = name, email = email))
                _editProfileState.value = FormState.Success(it)
            }.onFailure {
                _editProfileState.value = FormState.Error(it.message ?: "Gagal memperbarui profil")
            }
        }
    }

    /**
     * Only the five form flows return to Idle; the payload states and _sessionExpired are left as
     * they are. A screen can call this to drop an old Success or Error before showing a form
     * again.
     */
    fun clearFormStates() {
        _laporState.value = FormState.Idle
        _uploadKtpState.value = FormState.Idle
        _sosState.value = FormState.Idle
        _editProfileState.value = FormState.Idle
        _changePasswordState.value = FormState.Idle
    }

    companion object {
        /**
         * It ignores modelClass and always builds a MainViewModel from the captured repositories.
         * ViewModelProvider then keeps that instance per owner.
         */
        fun Factory(
            configRepository: ConfigRepository,
            authRepository: AuthRepository,
            residenceRepository: ResidenceRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MainViewModel(configRepository, authRepository, residenceRepository) as T
            }
        }
    }

    /**
     * Cancelling viewModelScope ends the collectors and any pending requests, but the ringtone
     * plays outside any coroutine, so it has to be stopped explicitly here.
     */
    override fun onCleared() {
        super.onCleared()
        stopSirenSound()
    }
}
