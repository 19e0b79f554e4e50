package com.privovio.daniel

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.privovio.daniel.main.MainActivity
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the job tests share: the way from the launcher into MainActivity, and waiting on the main looper. */
object FromStart {
    /** Runs the main looper until [until] holds, at most 15 s (the back end answers on other threads). */
    fun settle(until: () -> Boolean = { false }) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
    }

    fun next(from: Activity): Intent {
        var intent: Intent? = null
        settle { intent = shadowOf(from).nextStartedActivity; intent != null }
        return checkNotNull(intent) { "${from.javaClass.simpleName} started nothing" }
    }

    fun <T : View> View.find(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).find(type) }
        else -> emptyList()
    }

    /** Welcome (app-status check) -> sign-in page with the account -> MainActivity, as the program joins them. */
    fun signIn(): FragmentActivity {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginLibraryMainActivity::class.java, next(welcome)).setup().get()
        login.window.decorView.find(EditText::class.java).first().setText("0912345678")
        login.window.decorView.find(Button::class.java).single().performClick()
        return Robolectric.buildActivity(MainActivity::class.java, next(login)).setup().get()
    }
}
