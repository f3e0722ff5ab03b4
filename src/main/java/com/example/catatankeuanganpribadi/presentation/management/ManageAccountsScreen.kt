package com.example.catatankeuanganpribadi.presentation.management

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.catatankeuanganpribadi.data.FinanceProvider
import com.example.catatankeuanganpribadi.domain.model.Account
import com.example.catatankeuanganpribadi.domain.usecase.DeleteAccountUseCase
import com.example.catatankeuanganpribadi.domain.usecase.ObserveAccountsUseCase
import com.example.catatankeuanganpribadi.domain.usecase.SaveAccountUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ManageAccountsViewModel(
    observeAccountsUseCase: ObserveAccountsUseCase,
    private val saveAccountUseCase: SaveAccountUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
) : ViewModel() {
    val accounts = observeAccountsUseCase().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun saveAccount(account: Account) {
        viewModelScope.launch { saveAccountUseCase(account) }
    }

    fun deleteAccount(id: Long) {
        viewModelScope.launch { deleteAccountUseCase(id) }
    }
}

@Composable
fun ManageAccountsScreen(onBack: () -> Unit) {
    val dao = FinanceProvider.dao(LocalContext.current)
    val viewModel = viewModel { ManageAccountsViewModel(ObserveAccountsUseCase(dao), SaveAccountUseCase(dao), DeleteAccountUseCase(dao)) }
    val accounts by viewModel.accounts.collectAsState()
    // null while closed; an Account with id 0 adds a new one.
    var editing by remember { mutableStateOf<Account?>(null) }
    Column(Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Kembali") }
            Text("Kelola Akun", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Button(onClick = { editing = Account(name = "") }) { Text("Tambah") }
        }
        LazyColumn {
            items(accounts, key = { it.id }) { account ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(account.name, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                    IconButton(onClick = { editing = account }) { Icon(Icons.Rounded.Edit, contentDescription = "Ubah ${account.name}") }
                    IconButton(onClick = { viewModel.deleteAccount(account.id) }) { Icon(Icons.Rounded.Delete, contentDescription = "Hapus ${account.name}") }
                }
            }
        }
    }
    editing?.let { account ->
        var name by remember(account) { mutableStateOf(account.name) }
        AlertDialog(
            onDismissRequest = { editing = null },
            title = { Text(if (account.id == 0L) "Tambah Akun" else "Ubah Akun") },
            text = { OutlinedTextField(name, { name = it }, label = { Text("Nama Akun") }) },
            confirmButton = {
                Button(onClick = {
                    if (name.isNotBlank()) {
                        viewModel.saveAccount(account.copy(name = name.trim()))
                        editing = null
                    }
                }) { Text("Simpan") }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text("Batal") } }
        )
    }
}
