package com.quavelia.speakercleaner

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as Android does, under Robolectric, and prints each screen it reaches:
 * `mvn -B test -Dtest=AppHost`. Not named *Test, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun start() {
        AndroidPart.prepare()
        // Prints the launcher screen as soon as it is set up, before following to the main screen.
        val main = AndroidPart.launch { println(AndroidPart.screen(it)) }
        println(AndroidPart.screen(main))
    }
}
