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
import com.google.android.material.tabs.TabLayout
import com.privovio.daniel.R
import com.privovio.daniel.WelcomeActivity
import com.privovio.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README "Start"): runs the program under Robolectric from its launcher against the
 * replacement back end, signs in with [ACCOUNT], visits each bottom tab of MainActivity and writes a
 * PNG of each screen to target/screens/. Not a test (its name does not end in Test); run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ManifestProvidersShadow::class], qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var shot = 0

    /** Runs the main looper for [ms] (the back end answers on other threads). */
    private fun settle(ms: Int = 3000) = repeat(ms / 50) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(50) }

    private fun nextStarted(activity: Activity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        error("${activity.javaClass.simpleName} started nothing")
    }

    private fun <T : Activity> follow(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun <T : View> View.find(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).find(type) }
        else -> emptyList()
    }

    private fun capture(activity: Activity, screen: String) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // A pop-up (the ad) is a window of its own over the activity's: drawn centred, as shown.
        shadowOf(activity.application).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView?.let { popup ->
            popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            popup.layout(0, 0, 1080, popup.measuredHeight)
            canvas.translate(0f, (1920 - popup.measuredHeight) / 2f)
            popup.draw(canvas)
        }
        val file = File(out, "${++shot}-$screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("reached $screen (${activity.javaClass.simpleName}) -> $file")
    }

    @Test
    fun start() {
        val server = StubServer().apply { routes.add(0) { println("  back end: ${it.method} ${it.path}"); null }; start() }
        try {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
            capture(welcome, "welcome")
            val login = follow<Activity>(nextStarted(welcome))
            settle(500)
            val page = login.window.decorView
            page.find(EditText::class.java).first().setText(ACCOUNT)
            capture(login, "sign-in")
            page.find(Button::class.java).single().performClick()
            val main = follow<Activity>(nextStarted(login))
            settle()
            val tabs = main.findViewById<TabLayout>(R.id.main_function_tabLayout)
            for (i in 0 until tabs.tabCount) {
                val tab = tabs.getTabAt(i)!!
                tab.view.performClick()
                settle()
                // The ad pop-up (once a day, over the first tab): shown, then closed with its first button, as a user would.
                shadowOf(main.application).latestPopupWindow?.takeIf { it.isShowing }?.let { popup ->
                    capture(main, "ad-pop-up")
                    popup.contentView.find(Button::class.java).first { it.isShown }.performClick()
                    println("closed the ad pop-up")
                    settle(500)
                }
                capture(main, "tab${i + 1}-${tab.tag}")
            }
        } finally {
            server.shutdown()
        }
    }

    companion object {
        const val ACCOUNT = "0912345678"
    }
}
