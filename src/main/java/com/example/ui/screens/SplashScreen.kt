/*
 * Shows a white splash screen whose content fades in while it waits for the view model to pick a
 * destination. Two LaunchedEffect blocks start once with the composition. One runs the 1.5 second
 * fade. The other collects navigationEvent, holds for 1.5 seconds and then calls one of the three
 * navigation callbacks. A remembered navigated flag is shared between the collector runs and stops
 * any further navigation after the first. The layout reads the animated alpha, so it recomposes as
 * the fade progresses.
 */
package com.example.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.ui.viewmodel.SplashViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SplashScreen(
    viewModel: SplashViewModel,
    onNavigateToLogin: () -> Unit,
    onNavigateToMain: () -> Unit,
    onNavigateToUpdate: (message: String, url: String) -> Unit
) {
    // Starts fully transparent at 0f, and because it is remembered, a recomposition does not
    // restart the fade from zero.
    val alphaAnim = remember { Animatable(0f) }

    // The constant key launches this effect once when the screen enters composition and cancels it
    // when the screen leaves.
    LaunchedEffect(key1 = true) {
        alphaAnim.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 1500)
        )
    }

    // Held in remembered state so it survives recomposition and is seen by every later run of the
    // collector below.
    var navigated by remember { mutableStateOf(false) }

    LaunchedEffect(key1 = true) {
        // collectLatest cancels a pending delay when a newer event arrives, so only the last event
        // within a 1500 ms window is acted on. For example, NavigateToLogin at 0 ms followed by
        // NavigateToMain at 500 ms leads to onNavigateToMain at about 2000 ms.
        viewModel.navigationEvent.collectLatest { navEvent ->
            if (navigated) return@collectLatest
            // Hold the splash for a moment before navigating
            delay(1500)
            if (!navigated) {
                // Set before the callback runs, so an event that arrives during or after
                // navigation returns early at the check above.
                navigated = true
                // Login and Main are matched as single values, while the update case is matched by
                // type so its message and url can be passed to the caller.
                when (navEvent) {
                    SplashViewModel.SplashNavigation.NavigateToLogin -> onNavigateToLogin()
                    SplashViewModel.SplashNavigation.NavigateToMain -> onNavigateToMain()
                    is SplashViewModel.SplashNavigation.NavigateToUpdate -> {
                        onNavigateToUpdate(navEvent.message, navEvent.url)
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        // Alpha is applied to this column rather than the outer Box, so the background is white
        // from the first frame and only the content fades in.
        Column(
            modifier = Modifier.alpha(alphaAnim.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Circular logo emblem
            Box(
                modifier = Modifier
                    .size(140.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primaryContainer),
                contentAlignment = Alignment.Center
            ) {
                // Loaded asynchronously from the network. The 120 dp image sits in the 140 dp
                // circle, leaving a 10 dp ring of primaryContainer around it, and Crop fills the
                // square without distortion.
                AsyncImage(
                    model = "https://www.cedarparkestates.example/images/logo.webp?v=2",
                    contentDescription = "Logo Cedar Park Estates",
                    modifier = Modifier.size(120.dp),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(Modifier.height(24.dp))
            
            Text(
                text = "CEDAR PARK",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp
            )
            Text(
                text = "ESTATES",
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 4.sp
            )
            
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Premium Resident Super App",
                color = Color.Gray,
                fontSize = 14.sp,
                letterSpacing = 1.sp
            )

            Spacer(Modifier.height(64.dp))
            // An indeterminate spinner stays visible until a navigation event arrives and the 1.5
            // second hold ends.
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 3.dp
            )
        }
    }
}
