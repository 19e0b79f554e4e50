/*
 * Holders pass through three stages of lists. The pending lists are filled by the animate* calls.
 * The batch lists (mMovesList, mChangesList, mAdditionsList) hold copies that runPendingAnimations
 * has scheduled but not yet started. The running lists track holders whose view animation is in
 * progress. isRunning stays true while any list is non-empty, and every end path removes its
 * holder and then calls dispatchFinishedWhenDone. endAnimation and endAnimations can stop work at
 * any stage, jumping views to their final state and sending the finish callbacks the RecyclerView
 * expects.
 */
package com.privovio.daniel.moduleview.itemanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Item animator with RecyclerView's default behaviour (removals fade out, then moves and changes,
 * then additions fade in), whose moves are left to the subclass: animateMove queues a MoveInfo in
 * mPendingMoves and animateMoveImpl runs it, tracking the holder in mMoveAnimations and calling
 * dispatchFinishedWhenDone when it ends.
 * A change that keeps its holder (the diff util sends a payload) is handed to animateMove with
 * unchanged coordinates.
 */
abstract class BaseItemAnimator : SimpleItemAnimator() {

    /**
     * Public so subclasses can read what animateMove queued; the coordinates are the holder's old
     * and new positions in pixels.
     */
    class MoveInfo(val holder: ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    /**
     * Each holder is set to null once its half of the change has been ended; the info is dropped
     * from a list once both halves are null.
     */
    private class ChangeInfo(
        var oldHolder: ViewHolder?, var newHolder: ViewHolder?,
        val fromX: Int, val fromY: Int, val toX: Int, val toY: Int
    )

    /**
     * Filled between layout passes by the animate* calls and emptied by runPendingAnimations or by
     * the end methods.
     */
    private val mPendingRemovals = ArrayList<ViewHolder>()
    private val mPendingAdditions = ArrayList<ViewHolder>()
    protected val mPendingMoves = ArrayList<MoveInfo>()
    private val mPendingChanges = ArrayList<ChangeInfo>()

    /**
     * A batch stays here while its delayed action waits, keeping isRunning true; the action
     * empties it and removes it once every animation in it has started.
     */
    private val mAdditionsList = ArrayList<ArrayList<ViewHolder>>()
    private val mMovesList = ArrayList<ArrayList<MoveInfo>>()
    private val mChangesList = ArrayList<ArrayList<ChangeInfo>>()

    /**
     * Holders whose view animation has started and not yet ended; each listener removes its holder
     * in onAnimationEnd.
     */
    private val mAddAnimations = ArrayList<ViewHolder>()
    protected val mMoveAnimations = ArrayList<ViewHolder>()
    private val mRemoveAnimations = ArrayList<ViewHolder>()
    private val mChangeAnimations = ArrayList<ViewHolder>()

    /**
     * The implementation must add holder to mMoveAnimations and, when the move ends, remove it and
     * call dispatchFinishedWhenDone, or isRunning never turns false.
     */
    protected abstract fun animateMoveImpl(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int)

    override fun runPendingAnimations() {
        val removalsPending = mPendingRemovals.isNotEmpty()
        val movesPending = mPendingMoves.isNotEmpty()
        val changesPending = mPendingChanges.isNotEmpty()
        val additionsPending = mPendingAdditions.isNotEmpty()
        /**
         * With nothing queued, nothing is posted and no finish is dispatched.
         */
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) return

        mPendingRemovals.forEach { animateRemoveImpl(it) }
        mPendingRemovals.clear()
        // Moves and changes start once the removals are done, additions after all of them.
        val afterRemovals = if (removalsPending) removeDuration else 0L
        if (movesPending) {
            // A copy is taken so the next layout can refill mPendingMoves while this batch waits.
            val moves = ArrayList(mPendingMoves)
            mMovesList.add(moves)
            mPendingMoves.clear()
            // The delayed action is posted on the first holder's view but starts every move in the
            // batch.
            runAfter(moves[0].holder.itemView, afterRemovals) {
                moves.forEach { animateMoveImpl(it.holder, it.fromX, it.fromY, it.toX, it.toY) }
                moves.clear()
                mMovesList.remove(moves)
            }
        }
        if (changesPending) {
            val changes = ArrayList(mPendingChanges)
            mChangesList.add(changes)
            mPendingChanges.clear()
            // A change may keep only one holder, so the first change still holding a view hosts
            // the post.
            runAfter(changes.firstNotNullOf { it.oldHolder ?: it.newHolder }.itemView, afterRemovals) {
                changes.forEach { animateChangeImpl(it) }
                changes.clear()
                mChangesList.remove(changes)
            }
        }
        if (additionsPending) {
            val additions = ArrayList(mPendingAdditions)
            mAdditionsList.add(additions)
            mPendingAdditions.clear()
            // Additions wait for the longer phase. Example: with removals, moves and changes
            // pending at 120, 120 and 250 ms, additions start at 120 + max(120, 250) = 370 ms.
            val afterMoves = maxOf(if (movesPending) moveDuration else 0L, if (changesPending) changeDuration else 0L)
            runAfter(additions[0].itemView, afterRemovals + afterMoves) {
                additions.forEach { animateAddImpl(it) }
                additions.clear()
                mAdditionsList.remove(additions)
            }
        }
    }

    private fun runAfter(view: View, delay: Long, action: () -> Unit) {
        // A zero delay runs the action synchronously, within runPendingAnimations.
        if (delay > 0) ViewCompat.postOnAnimationDelayed(view, action, delay) else action()
    }

    override fun animateRemove(holder: ViewHolder): Boolean {
        // Ends anything queued or running for this holder first, so the same view is not animated
        // twice at once.
        resetAnimation(holder)
        mPendingRemovals.add(holder)
        return true
    }

    private fun animateRemoveImpl(holder: ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mRemoveAnimations.add(holder)
        animation.setDuration(removeDuration).alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) = dispatchRemoveStarting(holder)

            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                // Alpha is restored because the view can be recycled for another row.
                view.alpha = 1f
                dispatchRemoveFinished(holder)
                mRemoveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    override fun animateAdd(holder: ViewHolder): Boolean {
        resetAnimation(holder)
        // Starts invisible so the view does not show during the delay before its fade-in.
        holder.itemView.alpha = 0f
        mPendingAdditions.add(holder)
        return true
    }

    private fun animateAddImpl(holder: ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mAddAnimations.add(holder)
        animation.alpha(1f).setDuration(addDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) = dispatchAddStarting(holder)

            // A cancelled fade-in still leaves the view fully visible; onAnimationEnd then does
            // the bookkeeping.
            override fun onAnimationCancel(animator: Animator) {
                view.alpha = 1f
            }

            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                dispatchAddFinished(holder)
                mAddAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    override fun animateChange(
        oldHolder: ViewHolder, newHolder: ViewHolder?,
        fromX: Int, fromY: Int, toX: Int, toY: Int
    ): Boolean {
        // The same holder means the row was rebound in place, so only its position can change, and
        // that is animated as a move.
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // Different holders cross-fade: the old view fades out towards the new place while the
        // new one fades in from the old place.
        val oldView = oldHolder.itemView
        // The current translation and alpha are saved across resetAnimation, which can reset them,
        // so the cross-fade continues from where an earlier animation left the view.
        val prevTranslationX = oldView.translationX
        val prevTranslationY = oldView.translationY
        val prevAlpha = oldView.alpha
        resetAnimation(oldHolder)
        oldView.translationX = prevTranslationX
        oldView.translationY = prevTranslationY
        oldView.alpha = prevAlpha
        if (newHolder != null) {
            resetAnimation(newHolder)
            // Example: a row moving from y = 100 to y = 300 with no earlier offset gets
            // translationY -200, so the new view is drawn at the old place and animates to 0.
            newHolder.itemView.translationX = -(toX - fromX - prevTranslationX)
            newHolder.itemView.translationY = -(toY - fromY - prevTranslationY)
            newHolder.itemView.alpha = 0f
        }
        mPendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    private fun animateChangeImpl(changeInfo: ChangeInfo) {
        changeInfo.oldHolder?.let { holder ->
            val view = holder.itemView
            // The old view slides the full distance toward the new place while fading out.
            val animation = view.animate().setDuration(changeDuration)
            mChangeAnimations.add(holder)
            animation.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
            animation.translationY((changeInfo.toY - changeInfo.fromY).toFloat())
            animation.alpha(0f).setListener(changeListener(holder, true, view, animation)).start()
        }
        changeInfo.newHolder?.let { holder ->
            val view = holder.itemView
            val animation = view.animate()
            mChangeAnimations.add(holder)
            animation.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f)
                .setListener(changeListener(holder, false, view, animation)).start()
        }
    }

    /**
     * oldItem tells the change callbacks which half of the change this holder is.
     */
    private fun changeListener(holder: ViewHolder, oldItem: Boolean, view: View, animation: android.view.ViewPropertyAnimator) =
        object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) = dispatchChangeStarting(holder, oldItem)

            // Alpha and translation are put back so the view can be recycled without leftover
            // offsets.
            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                view.alpha = 1f
                view.translationX = 0f
                view.translationY = 0f
                dispatchChangeFinished(holder, oldItem)
                mChangeAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }

    /**
     * Ends what is pending for this change; true when the holder was part of it.
     */
    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo, item: ViewHolder): Boolean {
        // The matching half is cleared first, so a later call for the same holder returns false.
        val oldItem = when (item) {
            changeInfo.newHolder -> { changeInfo.newHolder = null; false }
            changeInfo.oldHolder -> { changeInfo.oldHolder = null; true }
            else -> return false
        }
        item.itemView.alpha = 1f
        item.itemView.translationX = 0f
        item.itemView.translationY = 0f
        dispatchChangeFinished(item, oldItem)
        return true
    }

    private fun endChangeAnimation(infoList: MutableList<ChangeInfo>, item: ViewHolder) {
        // Walks backwards because entries may be removed during the loop.
        for (i in infoList.indices.reversed()) {
            val changeInfo = infoList[i]
            // An info is dropped only when both halves are ended; a change with one live holder
            // stays listed.
            if (endChangeAnimationIfNecessary(changeInfo, item) &&
                changeInfo.oldHolder == null && changeInfo.newHolder == null
            ) {
                infoList.remove(changeInfo)
            }
        }
    }

    private fun endChangeAnimations(changeInfo: ChangeInfo) {
        changeInfo.oldHolder?.let { endChangeAnimationIfNecessary(changeInfo, it) }
        changeInfo.newHolder?.let { endChangeAnimationIfNecessary(changeInfo, it) }
    }

    private fun endMove(moveInfo: MoveInfo) {
        moveInfo.holder.itemView.translationX = 0f
        moveInfo.holder.itemView.translationY = 0f
        dispatchMoveFinished(moveInfo.holder)
    }

    override fun endAnimation(item: ViewHolder) {
        val view = item.itemView
        // Cancelling runs the animations' own end listeners.
        view.animate().cancel()
        // filter makes a copy, so removing from mPendingMoves inside forEach does not disturb the
        // iteration.
        mPendingMoves.filter { it.holder === item }.forEach { endMove(it); mPendingMoves.remove(it) }
        endChangeAnimation(mPendingChanges, item)
        if (mPendingRemovals.remove(item)) {
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (mPendingAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        // Iterating a copy lets emptied batches be removed from mChangesList during the loop.
        mChangesList.toList().forEach { changes ->
            endChangeAnimation(changes, item)
            if (changes.isEmpty()) mChangesList.remove(changes)
        }
        mMovesList.toList().forEach { moves ->
            moves.firstOrNull { it.holder === item }?.let { endMove(it); moves.remove(it) }
            if (moves.isEmpty()) mMovesList.remove(moves)
        }
        mAdditionsList.toList().forEach { additions ->
            if (additions.remove(item)) {
                view.alpha = 1f
                dispatchAddFinished(item)
            }
            if (additions.isEmpty()) mAdditionsList.remove(additions)
        }
        dispatchFinishedWhenDone()
    }

    /**
     * view.animate() returns the same animator for a view each time, so the default interpolator
     * is set again in case a subclass left another one on it.
     */
    protected fun resetAnimation(holder: ViewHolder) {
        holder.itemView.animate().setInterpolator(defaultInterpolator)
        endAnimation(holder)
    }

    override fun isRunning(): Boolean =
        mPendingAdditions.isNotEmpty() || mPendingChanges.isNotEmpty() || mPendingMoves.isNotEmpty() ||
            mPendingRemovals.isNotEmpty() || mMoveAnimations.isNotEmpty() || mRemoveAnimations.isNotEmpty() ||
            mAddAnimations.isNotEmpty() || mChangeAnimations.isNotEmpty() || mMovesList.isNotEmpty() ||
            mAdditionsList.isNotEmpty() || mChangesList.isNotEmpty()

    /**
     * Tells the RecyclerView that all animations are over once nothing is pending or running.
     */
    protected fun dispatchFinishedWhenDone() {
        // Called after every end, so the RecyclerView hears that animations are finished as soon
        // as the last list empties.
        if (!isRunning) dispatchAnimationsFinished()
    }

    override fun endAnimations() {
        // Pending work is finished without animating: views jump to their end state and each
        // holder gets its finish callback.
        mPendingMoves.forEach { endMove(it) }
        mPendingMoves.clear()
        mPendingRemovals.forEach { dispatchRemoveFinished(it) }
        mPendingRemovals.clear()
        mPendingAdditions.forEach { it.itemView.alpha = 1f; dispatchAddFinished(it) }
        mPendingAdditions.clear()
        mPendingChanges.forEach { endChangeAnimations(it) }
        mPendingChanges.clear()
        // Batches and running animations are handled only if some remain.
        if (!isRunning) return

        mMovesList.forEach { moves -> moves.forEach { endMove(it) } }
        mMovesList.clear()
        mAdditionsList.forEach { additions -> additions.forEach { it.itemView.alpha = 1f; dispatchAddFinished(it) } }
        mAdditionsList.clear()
        mChangesList.forEach { changes -> changes.forEach { endChangeAnimations(it) } }
        mChangesList.clear()

        // Running animations are cancelled last, after all batches are finished, and then the
        // whole animator reports itself finished.
        cancelAll(mRemoveAnimations)
        cancelAll(mMoveAnimations)
        cancelAll(mAddAnimations)
        cancelAll(mChangeAnimations)
        dispatchAnimationsFinished()
    }

    protected open fun cancelAll(viewHolders: List<ViewHolder>) {
        // Walks backwards because each cancel's end listener removes its holder from this same
        // list.
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i].itemView.animate().cancel()
        }
    }

    /**
     * With a payload the row is rebound in place, which is what lets an updated row flash.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: ViewHolder, payloads: MutableList<Any>): Boolean =
        payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)

    private companion object {
        // Captured once from a fresh ValueAnimator and applied by resetAnimation.
        val defaultInterpolator: TimeInterpolator = ValueAnimator().interpolator
    }
}
