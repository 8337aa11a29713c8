package com.android.MischiefMaker

import androidx.fragment.app.FragmentActivity
import org.junit.Test

/** The start command (see README): the app from its launcher, against the backend stand-in; prints where it lands. */
class Start : AppTest() {
    @Test
    fun start() {
        val activity = launch() as FragmentActivity
        waitUntil("first screen", java.time.Duration.ofSeconds(10)) { activity.topFragment() != null || activity.isFinishing }
        println("Backend stand-in: ${backend.url()}")
        println("Activity: ${activity.javaClass.name}")
        println("Fragment: ${activity.topFragment()?.javaClass?.name}")
        println("Texts on screen: ${activity.window.decorView.texts()}")
    }
}
