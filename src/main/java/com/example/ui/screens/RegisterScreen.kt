/*
 * Builds the resident registration form and submits it through AuthViewModel. The lot choices come
 * from lotsState, which loadLots is asked to fill when the screen appears. The submit result comes
 * back through registerState. An Error state shows in up to three places at once: as text under
 * the fields, as an alert dialog, and, when it carries an adminWa number, as buttons that open a
 * WhatsApp chat. Field values stay in this composable's remembered state and reach the view model
 * only when "Daftar" is pressed.
 */
package com.example.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.viewmodel.AuthViewModel

/**
 * The opt-in is required by ExposedDropdownMenuBox and its menu, which are experimental Material 3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(viewModel: AuthViewModel, onNavigateToLogin: () -> Unit, onRegisterSuccess: () -> Unit) {
    val context = LocalContext.current
    val lotsState by viewModel.lotsState.collectAsState()
    val registerState by viewModel.registerState.collectAsState()
    // These fields use remember, not rememberSaveable, so typed values survive recomposition but
    // not a configuration change such as rotation.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var lotNumber by remember { mutableStateOf("") }
    var whatsapp by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var lotsExpanded by remember { mutableStateOf(false) }
    // This flag is kept apart from failure so the dialog can be closed while the error stays in
    // registerState and its inline text stays visible.
    var showFailure by remember { mutableStateOf(false) }
    // Null for every state other than Error; all the error UI below keys off this one value.
    val failure = registerState as? AuthViewModel.State.Error
    // The admin number is appended to the chat link's phone parameter as it stands, and Android
    // picks the app that handles the link.
    val openAdminChat = { adminWa: String ->
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=$adminWa")))
    }

    // Keyed on Unit, so lots are requested once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.loadLots() }
    // Re-runs whenever failure changes: a new error reopens the dialog even after an earlier one
    // was dismissed, and leaving the Error state hides it.
    LaunchedEffect(failure) { showFailure = failure != null }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        IconButton(onClick = { viewModel.clearErrors(); onNavigateToLogin() }, content = backIcon)
        Text("Registrasi Warga", color = MaterialTheme.colorScheme.primary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(name, { name = it }, label = { Text("Nama Lengkap") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(email, { email = it }, label = { Text("Email") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        // The field is read-only and ignores typing, so lotNumber changes only when an item is
        // picked and stays empty until then.
        ExposedDropdownMenuBox(expanded = lotsExpanded, onExpandedChange = { lotsExpanded = it }) {
            OutlinedTextField(
                value = lotNumber, onValueChange = {}, readOnly = true,
                label = houseNumberLabel, leadingIcon = houseIcon,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(lotsExpanded) },
                modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable).fillMaxWidth()
            )
            ExposedDropdownMenu(expanded = lotsExpanded, onDismissRequest = { lotsExpanded = false }) {
                // Any lotsState other than Success, such as loading or a failed load, gives an
                // empty list and so shows the placeholder item.
                val lots = (lotsState as? AuthViewModel.State.Success)?.data.orEmpty()
                // The placeholder only closes the menu; lotNumber is left unchanged.
                if (lots.isEmpty()) DropdownMenuItem(text = noLotsText, onClick = { lotsExpanded = false })
                lots.forEach { lot ->
                    DropdownMenuItem(text = { Text(lot) }, onClick = { lotNumber = lot; lotsExpanded = false })
                }
            }
        }
        OutlinedTextField(
            whatsapp, { whatsapp = it }, label = whatsAppNumberLabel, leadingIcon = whatsAppIcon,
            singleLine = true, modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            password, { password = it }, label = passwordLabel, leadingIcon = lockIcon, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth()
        )
        failure?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
        // While the request runs, a spinner replaces the button, so it cannot be pressed a second
        // time.
        if (registerState is AuthViewModel.State.Loading) {
            CircularProgressIndicator()
        } else {
            Button(
                // The WhatsApp number doubles as the username that forgot-password asks for.
                onClick = { viewModel.register(name, email, password, lotNumber, whatsapp.trim(), whatsapp.trim(), onRegisterSuccess) },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Daftar") }
        }
        // Shown only when the error carries an admin number.
        failure?.adminWa?.let { adminWa ->
            Button(onClick = { openAdminChat(adminWa) }, modifier = Modifier.fillMaxWidth(), content = contactAdminWhatsAppButtonContent)
        }
    }

    // Drawn outside the Column so it overlays the form. Both buttons and an outside tap only set
    // showFailure to false, which leaves the error in registerState. The dismiss slot is null when
    // there is no admin number, so only OK appears.
    if (showFailure && failure != null) {
        AlertDialog(
            onDismissRequest = { showFailure = false },
            title = registrationFailedTitle,
            text = { Text(failure.message) },
            confirmButton = { Button(onClick = { showFailure = false }, content = okButtonContent) },
            dismissButton = failure.adminWa?.let { adminWa ->
                { Button(onClick = { openAdminChat(adminWa) }, content = contactAdminButtonContent) }
            }
        )
    }
}
