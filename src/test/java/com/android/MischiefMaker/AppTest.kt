package com.android.MischiefMaker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.android.MischiefMaker.ui.splash.Splash
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * Base of the app's tests: one backend stand-in for the whole run (the app's API object reads its
 * address once), the app started from its launcher, and waits that let the app's own threads finish.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(shadows = [AtNameAssetManager::class])
abstract class AppTest {
    companion object {
        private val seq = java.util.concurrent.atomic.AtomicInteger()
        val backend: Backend by lazy {
            Backend.start(0).also { System.setProperty("mischiefmaker.server", it.url()) }
        }
    }

    @Before
    fun startBackend() {
        backend
    }

    /** Lets the app's own background work (network replies, timers) end within this test, not the next. */
    @After
    fun drain() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    /** Runs the main looper, its clock moving as real time does, until [done] holds; network threads work in between. */
    fun waitUntil(what: String, timeout: Duration = Duration.ofSeconds(20), done: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Starts the launcher activity and follows the activities it starts until one stays. */
    fun launch(): Activity {
        var activity: Activity = Robolectric.buildActivity(Splash::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return follow(activity)
    }

    private var controller: org.robolectric.android.controller.ActivityController<Activity>? = null

    fun follow(from: Activity): Activity {
        var activity = from
        while (true) {
            val next: Intent = shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component != null } ?: return activity
            shadowOf(activity).nextStartedActivity
            controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            activity = controller!!.get()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The system recreates the activity [follow] landed on (a rotation, a restored process) and presses back there. */
    fun recreateAndGoBack(): FragmentActivity = (controller!!.recreate().get() as FragmentActivity).also {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        it.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** A new account on the backend stand-in, made through its sign-up path; returns its email. */
    fun newUser(name: String = "Test User", phone: String? = "5550100", password: String = "secret12"): String {
        val email = "user${seq.incrementAndGet()}-${System.nanoTime()}@example.com"
        val form = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("username", name).addFormDataPart("email", email)
            .addFormDataPart("password", password).addFormDataPart("password_confirmation", password)
        if (phone != null) form.addFormDataPart("phone", phone)
        val reply = okhttp3.OkHttpClient().newCall(
            okhttp3.Request.Builder().url(backend.url() + "api/register").post(form.build()).build()
        ).execute()
        assertTrue("sign-up on the backend: ${reply.code()}", reply.isSuccessful)
        return email
    }

    /**
     * A form sent to the backend the way the user's other phone would (to prepare state): as [email]
     * when given, else with the app's stored token. Fails unless the backend accepts it; returns its reply.
     */
    fun api(verb: String, path: String, vararg form: Pair<String, String>, email: String? = null): String {
        val token = email?.let {
            "Bearer " + org.json.JSONObject(api("POST", "oauth/token", "username" to it, "password" to "secret12",
                "grant_type" to "password", "client_id" to "2", "client_secret" to com.android.MischiefMaker.network.API.CLIENT_SECRET)).getString("access_token")
        } ?: AppClass.appComponent.sharedPrefMngr().token
        val body = okhttp3.FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val reply = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(backend.url() + path).method(verb, body)
            .header("Authorization", token).header("Accept", "application/json").build()).execute()
        val text = reply.body()!!.string()
        assertTrue("$path: $text", reply.isSuccessful)
        return text
    }

    /** Logs in through the Login form from the launcher and returns the activity it lands on. */
    fun loginAs(email: String, password: String = "secret12"): Activity {
        val auth = launch() as FragmentActivity
        waitUntil("login form") { auth.topFragment() is com.android.MischiefMaker.ui.auth.views.Login }
        auth.findViewById<TextView>(R.id.usernameET_Login).text = email
        auth.findViewById<TextView>(R.id.passET_Login).text = password
        auth.findViewById<View>(R.id.loginBtn_Login).performClick()
        waitUntil("next screen") { shadowOf(auth).peekNextStartedActivity() != null }
        return follow(auth).also { if (it is com.android.MischiefMaker.ui.home.HomeActivity) homeLoaded(it) }
    }

    /** Home first shows my events, then moves on to the available ones when none is joined: waits until a list has loaded. */
    fun homeLoaded(home: FragmentActivity) = waitUntil("home screen") {
        val list = when (home.topFragment()) {
            is com.android.MischiefMaker.ui.home.views.MyEventsFragment -> R.id.eventRecyclerView
            is com.android.MischiefMaker.ui.home.views.AvailableEventsFragment -> R.id.commonRecyclerView
            else -> 0
        }
        val rv = home.findViewById<androidx.recyclerview.widget.RecyclerView>(list)
        rv?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv?.layout(0, 0, 1080, 2000)
        // Event rows, not the paging loader
        rv != null && (0 until rv.childCount).any { rv.getChildAt(it).texts().isNotEmpty() }
    }

    fun FragmentActivity.topFragment(): Fragment? =
        supportFragmentManager.fragments.lastOrNull { it.isVisible }

    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id).also { assertTrue("view shown", it != null) }
}
