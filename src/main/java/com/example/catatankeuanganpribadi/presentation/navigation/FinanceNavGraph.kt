/*
 * Builds the app's navigation graph: a NavHost that starts on the dashboard and maps
 * FinanceDestination routes to screens, giving each screen lambdas that call navigate or
 * popBackStack on the shared navController. The tab-style destinations and the settings and
 * management screens fade in and out, while adding or editing a transaction slides up from the
 * bottom and back down. The edit destination is the only one here that declares an argument, a
 * Long transactionId read from its back stack entry.
 */
package com.example.catatankeuanganpribadi.presentation.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.example.catatankeuanganpribadi.presentation.addtransaction.AddTransactionScreen
import com.example.catatankeuanganpribadi.presentation.dashboard.DashboardScreen
import com.example.catatankeuanganpribadi.presentation.management.ManageAccountsScreen
import com.example.catatankeuanganpribadi.presentation.management.ManageCategoriesScreen
import com.example.catatankeuanganpribadi.presentation.settings.SettingsScreen
import com.example.catatankeuanganpribadi.presentation.transactionlist.TransactionListScreen

/**
 * Length in milliseconds of every fade and slide tween in this graph, so changing it retimes all
 * transitions together.
 */
private const val TRANSITION_DURATION = 300

@Composable
fun FinanceNavGraph(
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // These host-level fades are the defaults for any destination that passes no transitions of
    // its own, such as Settings and the two management screens; the per-route fades below repeat
    // the same values.
    NavHost(
        navController = navController,
        startDestination = FinanceDestination.Dashboard.route,
        modifier = modifier,
        enterTransition = { fadeIn(tween(TRANSITION_DURATION)) },
        exitTransition = { fadeOut(tween(TRANSITION_DURATION)) }
    ) {
        composable(
            FinanceDestination.Dashboard.route,
            enterTransition = { fadeIn(tween(TRANSITION_DURATION)) },
            exitTransition = { fadeOut(tween(TRANSITION_DURATION)) }
        ) {
            // The dashboard's only outward link here is to Settings, which is pushed on top of it
            // so that Settings' back action pops back to the dashboard.
            DashboardScreen(
                onOpenSettings = {
                    navController.navigate(FinanceDestination.Settings.route)
                }
            )
        }
        composable(
            FinanceDestination.Transactions.route,
            enterTransition = { fadeIn(tween(TRANSITION_DURATION)) },
            exitTransition = { fadeOut(tween(TRANSITION_DURATION)) }
        ) {
            // The callback's value goes to EditTransaction.createRoute, so this opens the edit
            // destination for that id rather than the AddTransaction route.
            TransactionListScreen(
                onAddClick = {
                    navController.navigate(FinanceDestination.EditTransaction.createRoute(it))
                }
            )
        }
        composable(
            FinanceDestination.Budgets.route,
            enterTransition = { fadeIn(tween(TRANSITION_DURATION)) },
            exitTransition = { fadeOut(tween(TRANSITION_DURATION)) }
        ) {
            PlaceholderScreen("Budgets")
        }
        composable(
            FinanceDestination.Statistics.route,
            enterTransition = { fadeIn(tween(TRANSITION_DURATION)) },
            exitTransition = { fadeOut(tween(TRANSITION_DURATION)) }
        ) {
            PlaceholderScreen("Statistics")
        }
        // With no transitions given, Settings uses the host's fades; its two management links push
        // further entries whose onBack pops one level back to Settings.
        composable(FinanceDestination.Settings.route) {
            SettingsScreen(
                onBack = { navController.popBackStack() },
                onOpenAccounts = { navController.navigate(FinanceDestination.ManageAccounts.route) },
                onOpenCategories = { navController.navigate(FinanceDestination.ManageCategories.route) }
            )
        }
        composable(FinanceDestination.ManageAccounts.route) {
            ManageAccountsScreen(onBack = { navController.popBackStack() })
        }
        composable(FinanceDestination.ManageCategories.route) {
            ManageCategoriesScreen(onBack = { navController.popBackStack() })
        }
        // Opens AddTransactionScreen without an id; the slide up on enter and down on exit pair
        // with onBack popping this entry.
        composable(
            route = FinanceDestination.AddTransaction.route,
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec = tween(TRANSITION_DURATION)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec = tween(TRANSITION_DURATION)) }
        ) {
            AddTransactionScreen(
                onBack = { navController.popBackStack() }
            )
        }
        // Declaring transactionId as LongType makes the navigation library parse that route value
        // as a Long, and the same AddTransactionScreen is reused here with that id; the -1L
        // fallback applies only when the entry has no arguments bundle.
        composable(
            route = FinanceDestination.EditTransaction.route,
            arguments = listOf(navArgument("transactionId") { type = NavType.LongType }),
            enterTransition = { slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, animationSpec = tween(TRANSITION_DURATION)) },
            exitTransition = { slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, animationSpec = tween(TRANSITION_DURATION)) }
        ) { entry ->
            AddTransactionScreen(
                onBack = { navController.popBackStack() },
                transactionId = entry.arguments?.getLong("transactionId") ?: -1L
            )
        }
    }
}
