/*
 * Exercises MainViewModel directly, built on the application's real repositories and the backend
 * stub, with no UI. States are polled by running the main looper until a fetch settles, and then
 * checked for completeness or exact values; form submissions are checked against the stub's
 * recorded requests, its user record and the stored session.
 */
package com.example.ui.viewmodel

import com.example.TestSulungGolfApplication
import com.example.assertFilled
import com.example.loginStubUser
import com.example.testApp
import com.example.ui.viewmodel.MainViewModel.FormState
import com.example.ui.viewmodel.MainViewModel.State
import com.example.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// E8-E14 at the view model level: every fetch and form of MainViewModel against the stub.
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val backend get() = TestSulungGolfApplication.backend

    /**
     * The session loads asynchronously after construction, so every fetch is awaited only once
     * sessionState is set.
     */
    private fun loggedInViewModel(): MainViewModel {
        loginStubUser()
        val viewModel = MainViewModel(testApp.configRepository, testApp.authRepository, testApp.residenceRepository)
        waitFor { viewModel.sessionState.value != null }
        return viewModel
    }

    /**
     * Loading keeps the loop running; any error fails the test with the state printed.
     */
    private fun <T> data(state: kotlinx.coroutines.flow.StateFlow<State<T>>): T {
        waitFor { state.value is State.Success || state.value is State.Error }
        return (state.value as? State.Success)?.data ?: throw AssertionError("${state.value}")
    }

    @Test
    fun refreshFillsEveryStateFromTheStub() {
        val viewModel = loggedInViewModel()
        // assertFilled walks every field, nested DTOs and list items included, and fails on any
        // null or empty list.
        assertFilled(data(viewModel.dashboardState), "dashboard")
        assertFilled(data(viewModel.tagihanState), "tagihan")
        // Only the first news item is checked in depth.
        assertFilled(data(viewModel.beritaState).first(), "berita")
        assertFilled(data(viewModel.shortlinksState), "shortlinks")
        assertFilled(data(viewModel.etrashState), "etrash")
        assertFilled(data(viewModel.asetState), "aset")
        assertFilled(data(viewModel.pasarState), "pasar")
        assertFilled(data(viewModel.kegiatanState), "kegiatan")
        assertFilled(data(viewModel.melatiState), "melati")
        assertEquals("https://estate.example/denah.png", data(viewModel.denahState))
        val kas = data(viewModel.keuanganGlobalState)
        assertFilled(kas, "keuangan")
        // The kas figures arrive as strings.
        assertEquals(listOf("1300000", "500000", "200000"), listOf(kas.saldoKas, kas.totalPemasukan, kas.totalPengeluaran))
        assertEquals("Tersedia", data(viewModel.asetState).first().status)
        assertEquals("Bu Sari", data(viewModel.pasarState).first().sellerName)
    }

    @Test
    fun formsPostToTheStubAndUpdateTheSession() {
        val viewModel = loggedInViewModel()
        viewModel.submitLaporan("", "Lampu mati", "Fasilitas")
        // Checked straight away with no wait: a blank field is refused before the call returns.
        assertEquals(FormState.Error("Semua data form laporan wajib diisi"), viewModel.laporState.value)
        viewModel.submitLaporan("Lampu jalan", "Lampu mati di blok A", "Fasilitas")
        waitFor { viewModel.laporState.value is FormState.Success }
        assertEquals("Lampu jalan", backend.reports.single()["title"])
        // The report carries the logged-in stub user's id.
        assertEquals("1", backend.reports.single()["user_id"])

        viewModel.submitChangePassword("abc12")
        assertEquals(FormState.Error("Password minimal 6 karakter"), viewModel.changePasswordState.value)
        viewModel.submitChangePassword("baru123")
        waitFor { viewModel.changePasswordState.value is FormState.Success }
        assertEquals("baru123", backend.users().single().getString("password"))

        viewModel.submitEditProfile("Budi S.", "budis@warga.id")
        waitFor { viewModel.editProfileState.value is FormState.Success }
        // The session is updated after the form reports success, so it needs a wait of its own.
        waitFor { viewModel.sessionState.value?.name == "Budi S." }
        assertEquals("budis@warga.id", runBlocking { testApp.authRepository.getSession() }!!.email)
        assertEquals("Budi S.", backend.users().single().getString("name"))

        viewModel.uploadKtpFile(byteArrayOf(1, 2, 3, 0, -1))
        waitFor { viewModel.uploadKtpState.value is FormState.Success }
        assertEquals("ktp_1.jpg", backend.ktpUploads.single()["filename"])
        // Zero and negative bytes must reach the stub unchanged.
        assertEquals(listOf<Byte>(1, 2, 3, 0, -1), (backend.ktpUploads.single()["bytes"] as ByteArray).toList())
    }

    @Test
    fun sosIsPostedWithOrWithoutSession() {
        // No login here, and the database starts empty each test, so this view model has no
        // session.
        val anonymous = MainViewModel(testApp.configRepository, testApp.authRepository, testApp.residenceRepository)
        anonymous.triggerSosEmergency(testApp)
        waitFor { anonymous.sosState.value is FormState.Success }
        // The notes value is left out of the comparison; without a session user_id is null and
        // authenticated is "false".
        assertEquals(mapOf("latitude" to "0.0", "longitude" to "0.0", "user_id" to null, "authenticated" to "false"),
            backend.sosCalls.single() - "notes")

        val viewModel = loggedInViewModel()
        viewModel.triggerSosEmergency(testApp)
        // The count is awaited because this call does not wait on a form state.
        waitFor { backend.sosCalls.size == 2 }
        assertEquals("1", backend.sosCalls[1]["user_id"])
        assertEquals("true", backend.sosCalls[1]["authenticated"])
    }
}
