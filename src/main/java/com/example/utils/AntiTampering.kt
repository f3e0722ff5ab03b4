package com.example.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Log
import java.security.MessageDigest

object AntiTampering {
    private const val EXPECTED_SIGNATURE = "YOUR_SHA256_SIGNATURE_HERE"

    /**
     * Verifies the signature of the running application.
     * Compares the current software signature with the valid expected SHA-256 signature.
     * If verification fails (indicating tampering), it throws a SecurityException.
     */
    fun verifySignature(context: Context) {
        try {
            val packageManager = context.packageManager
            // If signingInfo or signatures is null, isValid stays false and the app is stopped.
            val signatures: Array<Signature>? = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                    val pi = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    pi.signingInfo?.apkContentsSigners
                }
                else -> {
                    @Suppress("DEPRECATION")
                    val pi = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                    pi.signatures
                }
            }

            var isValid = false
            if (signatures != null) {
                for (signature in signatures) {
                    // Each signer gets a fresh digest. SHA-256 gives 32 bytes, written as 64
                    // uppercase hex characters.
                    val md = MessageDigest.getInstance("SHA-256")
                    md.update(signature.toByteArray())
                    val digest = md.digest()
                    val currentSignature = digest.joinToString("") { "%02X".format(it) }
                    
                    // Log the current signature so the developer can copy and replace EXPECTED_SIGNATURE
                    Log.d("AntiTampering", "Current App Signature (SHA-256): $currentSignature")

                    // Colons are stripped and case is ignored, so the expected value may be given
                    // as "ab:cd:…" or "ABCD…".
                    val expectedUpper = EXPECTED_SIGNATURE.replace(":", "").uppercase()
                    val currentUpper = currentSignature.uppercase()

                    // ANDROID STUDIO NOTE: The developer should copy the "Current App Signature (SHA-256)"
                    // printed in Logcat when running this app and replace 'YOUR_SHA256_SIGNATURE_HERE' above.
                    // While the placeholder is still set, verification is skipped.
                    if (EXPECTED_SIGNATURE == "YOUR_SHA256_SIGNATURE_HERE") {
                        Log.w("AntiTampering", "Expected signature not set! Please copy the signature above and set EXPECTED_SIGNATURE.")
                        return
                    }

                    // One matching signer is enough to pass.
                    if (expectedUpper == currentUpper) {
                        isValid = true
                        break
                    }
                }
            }

            // crashApp's SecurityException is caught by the catch below, logged, and thrown again
            // from there, so it still reaches the caller.
            if (!isValid) {
                Log.e("AntiTampering", "Signature verification failed. App is tampered!")
                // Fail fast by raising a runtime exception
                crashApp()
            }
        } catch (e: Exception) {
            Log.e("AntiTampering", "Error verifying signature: ${e.message}")
            // Any failure during the signature check (e.g., NameNotFoundException) is treated as tampering
            crashApp()
        }
    }

    private fun crashApp() {
        // Stop the app when it is tampered with or illegal
        throw SecurityException("Aplikasi ini ilegal atau telah dimodifikasi (Anti-Tampering Triggered).")
    }
}
