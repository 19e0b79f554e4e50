/*
 * Finds every generated Binding class on the test classpath and calls its static inflate with an
 * AppTheme-themed inflater. It then measures the root at exactly 1080 pixels wide and at most 1920
 * high and lays it out. Every failure is collected with its cause, and all of them are reported in
 * one assertion.
 */
package com.privovio.daniel.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.privovio.daniel.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Every binding class in the build inflates its layout: each view it looks up is there, of its type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    @Test
    fun everyBindingInflates() {
        // the main classes and this test share the package: list every directory of it
        val names = javaClass.classLoader!!.getResources("com/privovio/daniel/databinding").toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.distinct().sorted()
        // The theme lets layouts that use theme attributes resolve them during inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failed = mutableListOf<String>()
        var inflated = 0
        for (name in names) {
            val cls = Class.forName("com.privovio.daniel.databinding.$name")
            try {
                val binding = try {
                    // Passing false to attachToParent builds the views without adding them to the
                    // FrameLayout.
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                        .invoke(null, inflater, FrameLayout(context), false)
                } catch (e: NoSuchMethodException) {
                    // a <merge> layout goes straight into its parent
                    cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, ConstraintLayout(context))
                } as ViewBinding
                val root = binding.root
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                root.layout(0, 0, root.measuredWidth, root.measuredHeight)
                inflated++
            } catch (e: Exception) {
                // Method.invoke wraps what inflate threw in InvocationTargetException, so its
                // cause holds the useful message.
                failed += "$name: ${(e.cause ?: e)}"
            }
        }
        // The message lists each failed binding, and equal counts mean none failed. The next check
        // stops an empty scan from passing.
        assertEquals(failed.joinToString("\n"), names.size, inflated)
        assertTrue("no binding classes found", names.isNotEmpty())
    }
}
