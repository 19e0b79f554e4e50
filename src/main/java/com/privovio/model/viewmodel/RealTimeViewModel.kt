/*
 * Base ViewModel that acts as a lifecycle observer once added to a lifecycle. Resume and pause
 * events go to the subclass hooks, destroy detaches it, and other events are ignored.
 */
package com.privovio.model.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

abstract class RealTimeViewModel : ViewModel(), LifecycleEventObserver{
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when(event){
			Lifecycle.Event.ON_RESUME-> this.onResume(source)
			Lifecycle.Event.ON_PAUSE -> this.onPause(source)
			Lifecycle.Event.ON_DESTROY -> this.onDestroy(source)
			else -> {}
		}
	}

	protected abstract fun onResume(source: LifecycleOwner)
	protected abstract fun onPause(source: LifecycleOwner)

	/**
	 * Removes this observer so the destroyed owner no longer references it.
	 */
	private fun onDestroy(source: LifecycleOwner){
	   source.lifecycle.removeObserver(this)
	}
}
