/*
 * Holds composable lambdas for registration UI pieces: button contents, a failure dialog title,
 * field labels and leading icons. Each is built once as a top-level value, so every caller passing
 * it as a slot gets the same instance. Values typed with a RowScope receiver fit row-based content
 * slots such as a button's, and the rest fit plain no-receiver slots like titles, labels and
 * leading icons.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Only sets bold weight, so the text colour comes from the content colour the enclosing button
 * provides.
 */
internal val okButtonContent: @Composable RowScope.() -> Unit = { Text("OK", fontWeight = FontWeight.Bold) }

/**
 * The error colour is read from MaterialTheme when composed, so it follows whichever theme wraps
 * the caller.
 */
internal val registrationFailedTitle: @Composable () -> Unit = { Text("Registrasi Gagal", color = MaterialTheme.colorScheme.error, fontWeight = FontWeight.Bold) }

/**
 * The enclosing row lays out icon, 8dp gap and text in order; "WA" is the icon's content
 * description, and the white text colour is fixed rather than taken from the theme.
 */
internal val contactAdminButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Default.Phone, "WA", modifier = Modifier.size(16.dp)); Spacer(Modifier.width(8.dp)); Text("Hubungi Admin", color = Color.White) }

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and "Kembali" is its content
 * description.
 */
internal val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Kembali", tint = MaterialTheme.colorScheme.primary) }

internal val houseNumberLabel: @Composable () -> Unit = { Text("Pilih Nomor Rumah") }

/**
 * Primary colour at 70% alpha; the WhatsApp and lock icons below use the same tint.
 */
internal val houseIcon: @Composable () -> Unit = { Icon(Icons.Default.Home, "Home Icon", tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)) }

internal val noLotsText: @Composable () -> Unit = { Text("Tidak ada lot tersedia") }

internal val whatsAppNumberLabel: @Composable () -> Unit = { Text("Nomor WhatsApp (Kunci Validasi)") }

internal val whatsAppIcon: @Composable () -> Unit = { Icon(Icons.Default.Phone, "WhatsApp Icon", tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)) }

internal val passwordLabel: @Composable () -> Unit = { Text("Kata Sandi Akun") }

internal val lockIcon: @Composable () -> Unit = { Icon(Icons.Default.Lock, "Lock Icon", tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)) }

/**
 * Same layout as the other admin button content but with an 18dp icon instead of 16dp and bold
 * text.
 */
internal val contactAdminWhatsAppButtonContent: @Composable RowScope.() -> Unit = { Icon(Icons.Default.Phone, "WA", modifier = Modifier.size(18.dp)); Spacer(Modifier.width(8.dp)); Text("Hubungi Admin via WhatsApp", color = Color.White, fontWeight = FontWeight.Bold) }
