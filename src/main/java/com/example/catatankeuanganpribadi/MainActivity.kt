package com.example.catatankeuanganpribadi

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.catatankeuanganpribadi.presentation.navigation.FinanceDestination
import com.example.catatankeuanganpribadi.presentation.navigation.FinanceNavGraph
import com.example.catatankeuanganpribadi.ui.theme.ArtharumTheme

/**
 * The finance notes' start: four tabs and an add button over FinanceNavGraph.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ArtharumTheme {
                val navController = rememberNavController()
                val current by navController.currentBackStackEntryAsState()
                val tabs = listOf(
                    Triple(FinanceDestination.Dashboard, "Beranda", Icons.Rounded.Home),
                    Triple(FinanceDestination.Transactions, "Transaksi", Icons.Rounded.ReceiptLong),
                    Triple(FinanceDestination.Budgets, "Anggaran", Icons.Rounded.PieChart),
                    Triple(FinanceDestination.Statistics, "Statistik", Icons.Rounded.BarChart)
                )
                Scaffold(
                    bottomBar = {
                        NavigationBar {
                            tabs.forEach { (destination, label, icon) ->
                                NavigationBarItem(
                                    selected = current?.destination?.route == destination.route,
                                    onClick = {
                                        navController.navigate(destination.route) {
                                            popUpTo(FinanceDestination.Dashboard.route)
                                            launchSingleTop = true
                                        }
                                    },
                                    icon = { Icon(icon, null) },
                                    label = { Text(label) }
                                )
                            }
                        }
                    },
                    floatingActionButton = {
                        // Only the four tabs offer it: over the form itself a tap would stack a second form.
                        if (tabs.any { it.first.route == current?.destination?.route }) {
                            FloatingActionButton(onClick = { navController.navigate(FinanceDestination.AddTransaction.route) }) {
                                Icon(Icons.Rounded.Add, contentDescription = "Tambah Transaksi")
                            }
                        }
                    }
                ) { padding ->
                    FinanceNavGraph(navController, Modifier.padding(padding))
                }
            }
        }
    }
}
