/*
 * A LiveData that hands each value it is given to an observer at most once. setValue raises a
 * pending flag, and the wrapping observer clears it before delivering, so an observer that
 * registers again does not get the last value a second time.
 */
package com.privovio.daniel.repository

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner) {
            // Only the first wrapper to see the flag delivers, so with several observers the
            // others get nothing; this is why the warning above is logged.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Emits a null value, for events that carry no data.
     */
    @MainThread
    fun call() {
        // This goes through setValue, so the pending flag is raised even for a null value.
        value = null
    }

    companion object {
        private var TAG = "SingleLiveEvent"
    }
}
