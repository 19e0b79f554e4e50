package com.privovio.daniel.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.module.SharedPreferenceManager
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.stubs.StubBackend
import com.privovio.stubserver.StubServer
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** For tests: the start as StartApp runs it (launcher, remote-config check, sign-in page), with bounded waits. */
object TheStart {
    /** The replacement back end for one test (`@get:Rule val backEnd = TheStart.BackEnd()`); after it, Koin stops as the process would end. */
    class BackEnd : ExternalResource() {
        val server = StubServer()
        override fun before() = server.start()
        override fun after() = stop(server)
    }

    /**
     * Shuts [server] down, then stops Koin once the program's calls and sockets to it have ended: a socket
     * still hands on what it read before the close, and its pushes must not reach the next test's looper.
     */
    fun stop(server: StubServer) {
        server.shutdown()
        val calls = "OkHttp " + StubBackend.baseUrl().removeSuffix("/")
        settle { Thread.getAllStackTraces().keys.none { it.name.startsWith(calls) } }
        // then lets what the program still has in flight land (its throttled posts wait up to 250 ms)
        val looper = shadowOf(Looper.getMainLooper())
        var quiet = 0
        repeat(600) { if (quiet < 20) { Thread.sleep(25); if (looper.isIdle) quiet++ else { quiet = 0; looper.idle() } } }
        stopKoin()
    }

    /** Idles the main looper until [until] holds (the back end answers on other threads), at most [ms]; tells whether it held. */
    fun settle(ms: Long = 15_000, until: () -> Boolean = { false }): Boolean {
        repeat((ms / 25).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(until).getOrDefault(false)) return true
            Thread.sleep(25)
        }
        return false
    }

    /** Runs [check] until it passes, idling the main looper with [step] between tries, at most [ms]; then lets its failure through. */
    fun eventually(ms: Long = 15_000, step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, check: () -> Unit) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            step()
            try {
                return check()
            } catch (failure: Throwable) {
                if (System.currentTimeMillis() > end) throw failure
            }
            Thread.sleep(25)
        }
    }

    /** Idles the main looper until [value] gives something other than null or false, at most 15 s. */
    fun <T : Any> await(what: String, value: () -> T?): T {
        var got: T? = null
        settle { got = value()?.takeIf { it != false }; got != null }
        return got ?: throw AssertionError("no $what")
    }

    /** The first activity [activity] starts ([type] only: others are passed over). */
    fun started(activity: Activity, type: Class<*>? = null): Intent =
        await("${type?.simpleName ?: "activity"} started by ${activity.javaClass.simpleName}") {
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { type == null || it.component?.className == type.name }
        }

    fun <T : Activity> follow(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** WelcomeActivity (opened with [launch]) once its app-status check (which loads the remote-config defaults) let it go on to sign-in. */
    fun welcome(launch: Intent? = null): Pair<WelcomeActivity, Intent> = Robolectric.buildActivity(WelcomeActivity::class.java, launch)
        .setup().get().let { it to started(it, LoginLibraryMainActivity::class.java) }

    /** MainActivity after signing in with [account] on the sign-in page; the tutorial is shown only on a [firstStart]. */
    fun signIn(account: String = "0912345678", launch: Intent? = null, firstStart: Boolean = false): MainActivity {
        getKoin().get<SharedPreferenceManager>().setFirstStartApp(firstStart)
        val login = follow<Activity>(welcome(launch).second)
        val page = login.window.decorView
        page.find(EditText::class.java).firstOrNull()?.setText(account) // a member signed in before comes back without the form
        page.find(Button::class.java).singleOrNull()?.performClick()
        return follow(started(login, MainActivity::class.java))
    }

    fun <T : View> View.find(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).find(type) }
        else -> emptyList()
    }

    /** Draws [activity]'s window at 1080x1920 into target/screens/[name].png (tests under GraphicsMode NATIVE). */
    fun capture(activity: Activity, name: String) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
