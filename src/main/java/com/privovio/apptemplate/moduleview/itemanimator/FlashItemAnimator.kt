/*
 * Animates RecyclerView moves, and briefly flashes items whose position does not change.
 * animateMove offsets each moved view back to its old spot and queues a MoveInfo in mPendingMoves.
 * animateMoveImpl then slides the view back to zero translation. When a move has no distance and
 * the holder is a FlashViewHolder, it fades mFlashView in and back out instead. Both kinds of
 * animation add the holder to mMoveAnimations and remove it when finished. endAnimation and
 * cancelAll also stop mFlashView, because it runs its own animator apart from itemView.
 */
package com.privovio.apptemplate.moduleview.itemanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class FlashItemAnimator : BaseItemAnimator() {

    /**
     * 閃到Alpha為1
     */
    private val flashInDuration = 350L

    /**
     * 從Alpha為1回到0
     */
    internal val flashOutDuration = 200L

    /**
     * The flash plays on mFlashView, not itemView, so its animator is cancelled here before the
     * base handling.
     */
    override fun endAnimation(item: ViewHolder) {
        (item as? FlashViewHolder)?.mFlashView?.animate()?.cancel()
        super.endAnimation(item)
    }

    override fun cancelAll(viewHolders: MutableList<out ViewHolder>) {
        // Walks from size-1 down to 0, because the pre-decrement stops the loop once i would go
        // below zero.
        var i = viewHolders.size
        while (--i >= 0) {
            (viewHolders[i] as? FlashViewHolder)?.mFlashView?.animate()?.cancel()
        }
        super.cancelAll(viewHolders)
    }

    override fun animateMove(holder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // Adds any translation still left from an interrupted animation, so the start is where the
        // view is drawn now. For example, fromX 100 with translationX 20 gives fromX2 120.
        val fromX2 = fromX + view.translationX.toInt()
        val fromY2 = fromY + view.translationY.toInt()
        // Runs after reading the translation, since resetting first would lose that visual offset.
        resetAnimation(holder)
        val deltaX = toX - fromX2
        val deltaY = toY - fromY2

        // A move with no distance is still queued, so animateMoveImpl can turn it into a flash.
        if (deltaX == 0 && deltaY == 0) {
            mPendingMoves.add(MoveInfo(holder, fromX2, fromY2, toX, toY))
            return true
        }

        if (deltaX != 0) {
            // The layout already puts the view at the target. With toX 150 and fromX2 120, deltaX
            // is 30, so translationX -30 draws it back at 120 until it animates to 0.
            view.translationX = -deltaX.toFloat()
        }

        if (deltaY != 0) {
            view.translationY = -deltaY.toFloat()
        }
        mPendingMoves.add(MoveInfo(holder, fromX2, fromY2, toX, toY))

        return true
    }

    override fun animateMoveImpl(
        holder: ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ) {
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY

        // Sets the translation targets on itemView's animator before the no-distance check, which
        // only matters when there is movement.
        if (deltaX != 0) view.animate().translationX(0f)
        if (deltaY != 0) view.animate().translationY(0f)

        // no movement: flash the item instead
        if (deltaX == 0 && deltaY == 0) {
            if (holder is FlashViewHolder) {
                animateFlashImpl(holder)
            }
            return
        }

        val animator = view.animate()
        // Tracked until onAnimationEnd removes it, which then lets dispatchFinishedWhenDone run.
        mMoveAnimations.add(holder)

        animator.setDuration(moveDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    dispatchMoveStarting(holder)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // Snaps a cancelled view to its final layout position on the moved axes only.
                    if (deltaX != 0) view.translationX = 0f
                    if (deltaY != 0) view.translationY = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    animator.setListener(null)
                    dispatchMoveFinished(holder)
                    mMoveAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
    }

    /**
     * Fades mFlashView to alpha 1 over flashInDuration, then from that end callback back to 0 over
     * flashOutDuration. The holder counts as one move throughout.
     */
    private fun animateFlashImpl(contentHolder: FlashViewHolder) {
        val animator = contentHolder.mFlashView.animate()
        mMoveAnimations.add(contentHolder)
        animator.setDuration(flashInDuration)
            .alphaBy(0f)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {

                // Set on cancel so the end callback skips the fade-out and finishes the move right
                // away.
                var isCancel = false

                override fun onAnimationStart(animation: Animator) {
                    dispatchMoveStarting(contentHolder)
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCancel = true
                    contentHolder.mFlashView.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isCancel) {
                        animator.setListener(null)
                        dispatchMoveFinished(contentHolder)
                        mMoveAnimations.remove(contentHolder)
                        dispatchFinishedWhenDone()
                        return
                    }
                    // Reuses the same ViewPropertyAnimator, and the new listener replaces the
                    // fade-in one.
                    animator.setDuration(flashOutDuration)
                        .alpha(0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationCancel(animation: Animator?) {
                                contentHolder.mFlashView.alpha = 0f
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                animator.setListener(null)
                                dispatchMoveFinished(contentHolder)
                                mMoveAnimations.remove(contentHolder)
                                dispatchFinishedWhenDone()
                            }
                        }).start()
                }
            })
            .start()
    }
}
