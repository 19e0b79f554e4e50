package com.privovio.daniel.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.privovio.daniel.WelcomeActivity
import com.privovio.daniel.main.MainActivity
import com.privovio.daniel.module.SharedPreferenceManager
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** For tests: the start as StartApp runs it (launcher, remote-config check, sign-in page), with bounded waits. */
object TheStart {
    /** Idles the main looper until [activity] starts another activity. */
    fun started(activity: Activity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("${activity.javaClass.simpleName} started nothing")
    }

    fun <T : Activity> follow(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** WelcomeActivity once its app-status check (which loads the remote-config defaults) let it go on to sign-in. */
    fun welcome(): Pair<WelcomeActivity, Intent> =
        Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().let { it to started(it) }

    /** MainActivity after signing in with [account] on the sign-in page (the tutorial already seen). */
    fun signIn(account: String): MainActivity {
        getKoin().get<SharedPreferenceManager>().setFirstStartApp(false)
        val login = follow<Activity>(welcome().second)
        val page = login.window.decorView
        page.find(EditText::class.java).first().setText(account)
        page.find(Button::class.java).single().performClick()
        return follow(started(login))
    }

    private fun <T : View> View.find(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).find(type) }
        else -> emptyList()
    }
}
