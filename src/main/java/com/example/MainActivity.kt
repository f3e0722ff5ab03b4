/*
 * Starts the app's single activity. It first checks shared preferences for a stored crash stack
 * trace. If one is present, it shows only a crash screen, and both of that screen's actions clear
 * the trace and relaunch the activity in a fresh task; the logout action signs out first.
 * Otherwise it builds three view models from repositories held by the application object and hosts
 * a Compose navigation graph that starts at splash and moves among login, register, main, widget
 * and update. A string extra named action_type, arriving at creation or through onNewIntent, is
 * passed to the main view model's triggerNavigationAction.
 */
package com.example

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.MainScreen
import com.example.ui.screens.RegisterScreen
import com.example.ui.screens.SplashScreen
import com.example.ui.screens.WidgetScreen
import com.example.ui.theme.MyApplicationTheme
import com.example.ui.viewmodel.AuthViewModel
import com.example.ui.viewmodel.MainViewModel
import com.example.ui.viewmodel.SplashViewModel
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        // Channels are created before the crash check, so they exist whether the crash screen or
        // the normal graph is shown.
        NotificationHelper.createNotificationChannels(this)
        
        // The cast throws ClassCastException unless the application object is a
        // SulungGolfApplication; it supplies the repositories used by both branches below.
        val app = application as SulungGolfApplication
        val crashPrefs = getSharedPreferences("app_crash_prefs", MODE_PRIVATE)
        // A null result means no crash was recorded and the normal flow runs; any non-null string
        // selects the crash screen.
        val crashTrace = crashPrefs.getString("last_crash_stacktrace", null)

        if (crashTrace != null) {
            // Show blocking CrashScreen if a previous app process failure was stored
            setContent {
                MyApplicationTheme {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        CrashScreen(
                            stackTrace = crashTrace,
                            onLogout = {
                                crashPrefs.edit().remove("last_crash_stacktrace").commit()
                                lifecycleScope.launch {
                                    // Logout runs in the activity's lifecycle scope, and any
                                    // exception it throws is discarded, so the relaunch below
                                    // still happens.
                                    try { app.authRepository.logout() } catch (e: Exception) {}
                                    // The trace was removed with commit, which writes
                                    // synchronously, so the relaunched onCreate reads no trace and
                                    // takes the normal path. CLEAR_TASK with NEW_TASK discards the
                                    // current task, this crash screen included, and makes
                                    // MainActivity its fresh root.
                                    val restartIntent = Intent(this@MainActivity, MainActivity::class.java).apply {
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                    // The relaunch starts only after logout returns, because both
                                    // run in sequence inside the same coroutine.
                                    startActivity(restartIntent)
                                }
                            },
                            onRestart = {
                                crashPrefs.edit().remove("last_crash_stacktrace").commit()
                                val restartIntent = Intent(this@MainActivity, MainActivity::class.java).apply {
                                    // This is the same relaunch as the logout action, but it runs
                                    // at once without signing out.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                startActivity(restartIntent)
                            }
                        )
                    }
                }
            }
            return // Skip regular view layout initialization
        }
        
        // viewModels creates each view model lazily on first access and calls the factory only
        // then. The instance stays in the activity's store across configuration changes, so every
        // destination below shares it.
        val splashViewModel: SplashViewModel by viewModels {
            SplashViewModel.Factory(app.configRepository, app.authRepository)
        }
        
        // One instance serves both the login and the register screens.
        val authViewModel: AuthViewModel by viewModels {
            AuthViewModel.Factory(app.authRepository)
        }
        
        val mainViewModel: MainViewModel by viewModels {
            MainViewModel.Factory(app.configRepository, app.authRepository, app.residenceRepository)
        }

        // A notification may start the activity with an action to perform
        val actionType = intent.getStringExtra("action_type")
        // This runs before setContent, and this first access creates the main view model, so the
        // action is handed over before the navigation graph is built.
        if (actionType != null) {
            mainViewModel.triggerNavigationAction(actionType)
        }

        setContent {
            MyApplicationTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    // The controller is remembered across recompositions, so the back stack is not
                    // rebuilt when the surface recomposes.
                    val navController = rememberNavController()
                    
                    // Splash is always the first destination. Routes are plain strings, and routes
                    // with braces take path arguments.
                    NavHost(navController = navController, startDestination = "splash") {
                        composable("splash") {
                            SplashScreen(
                                viewModel = splashViewModel,
                                onNavigateToLogin = {
                                    navController.navigate("login") {
                                        // Popping splash inclusively leaves login as the root, so
                                        // Back from login closes the activity instead of returning
                                        // to splash.
                                        popUpTo("splash") { inclusive = true }
                                    }
                                },
                                onNavigateToMain = {
                                    navController.navigate("main") {
                                        popUpTo("splash") { inclusive = true }
                                    }
                                },
                                onNavigateToUpdate = { message, url ->
                                    val encodedMsg = Uri.encode(message)
                                    val encodedUrl = Uri.encode(url)
                                    navController.navigate("update/$encodedMsg/$encodedUrl") {
                                        // Both values are encoded so that a slash stays inside its
                                        // own path segment. For example, a URL a/b is sent as
                                        // a%2Fb and still matches update/{message}/{url}.
                                        popUpTo("splash") { inclusive = true }
                                    }
                                }
                            )
                        }
                        
                        composable("login") {
                            LoginScreen(
                                viewModel = authViewModel,
                                onNavigateToRegister = {
                                    navController.navigate("register")
                                },
                                onLoginSuccess = {
                                    // An expiry left from the previous session must not end this new one.
                                    mainViewModel._sessionExpired.value = false
                                    navController.navigate("main") {
                                        // Login is removed from the stack, so Back from main does
                                        // not return to the login form.
                                        popUpTo("login") { inclusive = true }
                                    }
                                }
                            )
                        }
                        
                        // Register is pushed above login without popping it, so popBackStack here
                        // returns to that login screen.
                        composable("register") {
                            RegisterScreen(
                                viewModel = authViewModel,
                                onNavigateToLogin = {
                                    navController.popBackStack()
                                },
                                onRegisterSuccess = {
                                    Toast.makeText(
                                        this@MainActivity,
                                        "Registrasi Berhasil! Silakan Login",
                                        Toast.LENGTH_LONG
                                    ).show()
                                    navController.navigate("login") {
                                        // Register is dropped from the stack before login is
                                        // pushed.
                                        popUpTo("register") { inclusive = true }
                                    }
                                }
                            )
                        }
                        
                        composable("main") {
                            MainScreen(
                                viewModel = mainViewModel,
                                onLogout = {
                                    mainViewModel.logout {
                                        // Navigation runs inside the callback given to logout, so
                                        // it happens only when the view model invokes that
                                        // callback.
                                        navController.navigate("login") {
                                            // Popping main inclusively removes it before login is
                                            // pushed, so Back from login does not return to main.
                                            popUpTo("main") { inclusive = true }
                                        }
                                    }
                                },
                                onNavigateToWidget = { url ->
                                    val encodedUrl = Uri.encode(url)
                                    navController.navigate("widget/$encodedUrl")
                                }
                            )
                        }
                        
                        // Widget is pushed above main without popping it, so onBack returns to
                        // main.
                        composable("widget/{url}") { backStackEntry ->
                            // Navigation hands the argument over already decoded.
                            // With no argument, the fixed portal address is shown.
                            val url = backStackEntry.arguments?.getString("url") ?: "https://portal.example/"
                            WidgetScreen(
                                url = url,
                                onBack = {
                                    navController.popBackStack()
                                }
                            )
                        }

                        composable("update/{message}/{url}") { backStackEntry ->
                            // Missing arguments become empty strings. Navigation hands them over
                            // already decoded.
                            val msg = backStackEntry.arguments?.getString("message") ?: ""
                            val url = backStackEntry.arguments?.getString("url") ?: ""
                            // The update screen receives no navigation callbacks. Splash was
                            // popped before this route was pushed, so update has no destination
                            // beneath it and Back closes the activity.
                            UpdateScreen(
                                message = msg,
                                updateUrl = url
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when an intent is delivered to this already existing activity instead of creating a new
     * one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see this one rather than the launch
        // intent.
        setIntent(intent)
        val actionType = intent.getStringExtra("action_type")
        if (actionType != null) {
            val app = application as SulungGolfApplication
            // A ViewModelProvider on this activity returns the MainViewModel already in its store,
            // the same instance the viewModels delegate in onCreate uses. The factory runs only if
            // none exists yet.
            val mainViewModel = androidx.lifecycle.ViewModelProvider(
                this,
                MainViewModel.Factory(app.configRepository, app.authRepository, app.residenceRepository)
            )[MainViewModel::class.java]
            mainViewModel.triggerNavigationAction(actionType)
        }
    }
}
