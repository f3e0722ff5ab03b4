package com.example.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.viewmodel.MainViewModel
import kotlinx.coroutines.launch

// The five tabs are sections 0..4; the profile, opened from the drawer, is section 5.
private const val PROFILE = 5

/**
 * A notification's action_type names the part to open; an unknown action leaves the screen as is.
 */
private fun sectionFor(action: String): Int? = when (action.lowercase()) {
    "beranda", "berita", "dashboard" -> 0
    "keuangan", "tagihan", "kas" -> 1
    "layanan", "lapor", "etrash", "aset", "denah", "ktp" -> 2
    "pasar" -> 3
    "kegiatan", "melati", "arisan", "yasinan" -> 4
    "profil", "profile", "change_password" -> PROFILE
    else -> null
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(viewModel: MainViewModel, onLogout: () -> Unit, onNavigateToWidget: (String) -> Unit) {
    val config by viewModel.configState.collectAsState()
    val session by viewModel.sessionState.collectAsState()
    val context = LocalContext.current
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val closeDrawer = remember(drawerState) { CloseDrawerEffect3(drawerState) }
    val scope = rememberCoroutineScope()
    var section by rememberSaveable { mutableIntStateOf(0) }
    val tabs = listOf(
        config.tab1Name to Icons.Default.Home,
        config.tab2Name to Icons.Default.AccountBalanceWallet,
        config.tab3Name to Icons.Default.SupportAgent,
        config.tab4Name to Icons.Default.Storefront,
        config.tab5Name to Icons.Default.Event
    )
    // The Pasar tab exists only while its flag is on.
    val visibleTabs = tabs.indices.filter { it != 3 || config.enablePasar }

    // The three-day expiry leaves for the login once, through the same logout as the drawer's.
    val sessionExpired by viewModel.sessionExpired.collectAsState()
    LaunchedEffect(sessionExpired) {
        if (sessionExpired) onLogout()
    }
    LaunchedEffect(viewModel) {
        viewModel.navigationAction.collect { action ->
            action?.let(::sectionFor)?.let { section = it }
            viewModel.navigationActionHandled()
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.sosTriggeredEvent.collect { number ->
            if (number != null) context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        }
    }

    // A session that must change its password shows only that form until the change succeeds.
    if (session?.forceChangePwd == 1) {
        ForcedPasswordChange(viewModel)
        return
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                Column(Modifier.padding(24.dp)) {
                    Text(session?.name ?: "Warga", fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text("Nomor Rumah ${session?.lotNumber ?: "-"}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                NavigationDrawerItem(label = { Text("Profil Saya") }, selected = section == PROFILE, onClick = {
                    section = PROFILE
                    scope.launch { closeDrawer() }
                })
                NavigationDrawerItem(label = { Text("Muat Ulang Data") }, selected = false, onClick = {
                    viewModel.refreshDashboardData()
                    scope.launch { closeDrawer() }
                })
                NavigationDrawerItem(label = { Text("Keluar") }, selected = false, onClick = {
                    scope.launch { closeDrawer() }
                    onLogout()
                })
            }
        }
    ) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(config.appTitle, maxLines = 1) },
                    navigationIcon = { IconButton(onClick = { scope.launch { drawerState.open() } }) { Icon(Icons.Default.Menu, "Menu") } },
                    actions = { IconButton(onClick = { viewModel.refreshDashboardData() }) { Icon(Icons.Default.Refresh, "Muat ulang") } }
                )
            },
            bottomBar = {
                NavigationBar {
                    visibleTabs.forEach { index ->
                        NavigationBarItem(
                            selected = section == index,
                            onClick = { section = index },
                            icon = { Icon(tabs[index].second, null) },
                            label = { Text(tabs[index].first, maxLines = 1) }
                        )
                    }
                }
            },
            floatingActionButton = { SosButton(viewModel) }
        ) { padding ->
            Box(Modifier.padding(padding)) {
                when (section) {
                    0 -> BerandaTab(viewModel, session, config, onNavigateToWidget)
                    1 -> KeuanganTab(viewModel)
                    2 -> LayananTab(viewModel, config)
                    3 -> PasarTab(viewModel)
                    4 -> KegiatanTab(viewModel, config, onNavigateToWidget)
                    PROFILE -> ProfileSection(viewModel, session, onLogout)
                }
            }
        }
    }
}

/**
 * Held down, the SOS button plays the siren and reports the location; releasing it stops the siren.
 */
@Composable
private fun SosButton(viewModel: MainViewModel) {
    val context = LocalContext.current
    val isHolding = remember { mutableStateOf(false) }
    val sosState by viewModel.sosState.collectAsState()
    Column(horizontalAlignment = Alignment.End) {
        when (val state = sosState) {
            is MainViewModel.FormState.Success -> Text(state.message, color = MaterialTheme.colorScheme.primary, fontSize = 12.sp)
            is MainViewModel.FormState.Error -> Text(state.message, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
            else -> {}
        }
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(64.dp)
                .background(if (isHolding.value) Color(0xFF8E0000) else Color(0xFFD32F2F), CircleShape)
                .pointerInput(viewModel) {
                    detectTapGestures(onPress = { offset ->
                        viewModel.triggerSosEmergency(context)
                        SosHoldGesture(viewModel, isHolding)(this, offset)
                    })
                }
        ) {
            Text("SOS", color = Color.White, fontWeight = FontWeight.ExtraBold)
        }
    }
}
