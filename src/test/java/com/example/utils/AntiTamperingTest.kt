package com.example.utils

import com.example.testApp
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

// E18: the test host gave the package a certificate, so the start passed; without one it stops.
@RunWith(RobolectricTestRunner::class)
class AntiTamperingTest {
    @Test
    fun packageWithoutSigningCertificateIsStopped() {
        AntiTampering.verifySignature(testApp)
        shadowOf(testApp.packageManager).getInternalMutablePackageInfo(testApp.packageName).signingInfo = null
        assertThrows(SecurityException::class.java) { AntiTampering.verifySignature(testApp) }
    }
}
