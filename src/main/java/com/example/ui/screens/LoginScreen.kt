package com.example.ui.screens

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.viewmodel.AuthViewModel

@Composable
fun LoginScreen(viewModel: AuthViewModel, onNavigateToRegister: () -> Unit, onLoginSuccess: () -> Unit) {
    val loginState by viewModel.loginState.collectAsState()
    val forgotState by viewModel.forgotPasswordState.collectAsState()
    var whatsapp by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showForgot by remember { mutableStateOf(false) }
    var username by remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Masuk Warga", color = MaterialTheme.colorScheme.primary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        OutlinedTextField(whatsapp, { whatsapp = it }, label = { Text("Nomor WhatsApp") }, singleLine = true, modifier = Modifier.fillMaxWidth())
        OutlinedTextField(
            password, { password = it }, label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth()
        )
        (loginState as? AuthViewModel.State.Error)?.let { Text(it.message, color = MaterialTheme.colorScheme.error) }
        if (loginState is AuthViewModel.State.Loading) {
            CircularProgressIndicator()
        } else {
            Button(onClick = { viewModel.login(whatsapp.trim(), password, onLoginSuccess) }, modifier = Modifier.fillMaxWidth()) {
                Text("Masuk")
            }
        }
        TextButton(onClick = { viewModel.clearErrors(); showForgot = true }) { Text("Lupa Password?") }
        TextButton(onClick = { viewModel.clearErrors(); onNavigateToRegister() }) { Text("Belum punya akun? Daftar") }
    }

    if (showForgot) {
        AlertDialog(
            onDismissRequest = { showForgot = false },
            title = { Text("Lupa Password") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(username, { username = it }, label = { Text("Username atau WhatsApp") }, singleLine = true)
                    when (val state = forgotState) {
                        is AuthViewModel.State.Loading -> CircularProgressIndicator()
                        is AuthViewModel.State.Success -> Text(state.data, color = MaterialTheme.colorScheme.primary)
                        is AuthViewModel.State.Error -> Text(state.message, color = MaterialTheme.colorScheme.error)
                        else -> {}
                    }
                }
            },
            confirmButton = { Button(onClick = { viewModel.forgotPassword(username.trim()) }) { Text("Kirim") } },
            dismissButton = { TextButton(onClick = { showForgot = false }) { Text("Tutup") } }
        )
    }
}
