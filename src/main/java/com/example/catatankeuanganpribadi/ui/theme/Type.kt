package com.example.catatankeuanganpribadi.ui.theme

import androidx.compose.material3.Typography

// Material 3's type scale as it comes; ArtharumTheme hands it to MaterialTheme.
val Typography = Typography()
