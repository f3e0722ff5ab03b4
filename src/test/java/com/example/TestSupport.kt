package com.example

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.SessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

val testApp: TestSulungGolfApplication get() = ApplicationProvider.getApplicationContext()

/** Runs the main looper (view model coroutines, Room flows) until the condition holds. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Logs the seeded stub user in through the app's own repository. */
fun loginStubUser(): SessionEntity = runBlocking {
    testApp.authRepository.login("081200000001", "rahasia1").getOrThrow()
}

/** Every property of a DTO (and of the DTOs inside it) came back from the wire. */
fun assertFilled(value: Any?, path: String = "value") {
    assertNotNull("$path is empty", value)
    when {
        value is List<*> -> { check(value.isNotEmpty()) { "$path is an empty list" }; value.forEachIndexed { i, v -> assertFilled(v, "$path[$i]") } }
        value!!.javaClass.name.startsWith("com.example.data.api.") -> value.javaClass.declaredFields
            .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
            .forEach { it.isAccessible = true; assertFilled(it.get(value), "$path.${it.name}") }
    }
}
