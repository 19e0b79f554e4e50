/*
 * Extends BaseItemAnimator so that a row whose position changes slides to its new place. A move
 * request with zero distance gets a flash instead: the row's flash view fades in over 350 ms and
 * back out over 200 ms. Both paths record the holder in mMoveAnimations. When they finish, they
 * dispatch the move end, remove the holder and call dispatchFinishedWhenDone, so the base class
 * can tell when all animations are over. endAnimation and cancelAll stop the flash animators
 * before the base handling runs.
 */
package com.privovio.daniel.moduleview.itemanimator

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class FlashItemAnimator : BaseItemAnimator() {
    private val flashInDuration = 350L

    private val flashOutDuration = 200L

    /**
     * Cancelling the flash animator here makes its cancel listener reset the overlay to
     * transparent before the base class finishes the holder.
     */
    override fun endAnimation(item: ViewHolder) {
        (item as? FlashViewHolder)?.let {
            it.mFlashView.animate()?.cancel()
        }
        super.endAnimation(item)
    }

    override fun cancelAll(viewHolders: List<ViewHolder>) {
        var i = viewHolders.size - 1
        while (i >= 0) {
            val view = (viewHolders[i--] as? FlashViewHolder)
            view?.let {
                view.mFlashView.animate()?.cancel()
            }
        }
        super.cancelAll(viewHolders)
    }

    override fun animateMove(holder: ViewHolder,
                             fromX: Int,
                             fromY: Int,
                             toX: Int,
                             toY: Int
    ): Boolean {
        val itemView = holder.itemView
        // Adding the current translation captures where the view is drawn now, so a move that
        // interrupts an earlier move starts from its visible spot. That is why it is read before
        // resetAnimation runs.
        val fromDeltaX = fromX + itemView.translationX.toInt()
        val fromDeltaY = fromY + itemView.translationY.toInt()
        resetAnimation(holder)
        val deltaX = toX - fromDeltaX
        val deltaY = toY - fromDeltaY
        if (deltaX != 0 || deltaY != 0) {
            if (deltaX != 0) {
                // The view is offset back to its old spot. For example, a move from y 100 to 40
                // gives deltaY -60, so translationY becomes 60, and animateMoveImpl later animates
                // it to 0.
                itemView.translationX = (-deltaX).toFloat()
            }
            if (deltaY != 0) {
                itemView.translationY = (-deltaY).toFloat()
            }
        }
        // The move is queued even when both deltas are zero; that case reaches animateFlashImpl
        // later.
        mPendingMoves.add(MoveInfo(holder, fromDeltaX, fromDeltaY, toX, toY))
        return true
    }

    override fun animateMoveImpl(holder: ViewHolder,
                                 fromX: Int,
                                 fromY: Int,
                                 toX: Int,
                                 toY: Int
    ) {
        val view: View = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        if (deltaX != 0) {
            view.animate().translationX(0f)
        }
        if (deltaY != 0) {
            view.animate().translationY(0f)
        }
        // Holders that are not FlashViewHolder and did not move return without starting any
        // animation.
        if (deltaX == 0 && deltaY == 0) {
            val contentHolder = holder as? FlashViewHolder ?: return
            animateFlashImpl(contentHolder)
            return
        }
        val animation = view.animate()
        mMoveAnimations.add(holder)
        animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // A cancelled slide snaps the view to its final place so it is not left offset.
            override fun onAnimationCancel(animator: Animator) {
                if (deltaX != 0) {
                    view.setTranslationX(0f)
                }
                if (deltaY != 0) {
                    view.setTranslationY(0f)
                }
            }

            override fun onAnimationEnd(animator: Animator) {
                animation.setListener(null)
                dispatchMoveFinished(holder)
                mMoveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    private fun animateFlashImpl(contentHolder: FlashViewHolder) {
        val flashAnimation = contentHolder.mFlashView.animate()
        mMoveAnimations.add(contentHolder)
        // alpha(1f) is the target the flash fades toward. The fade out is chained from the end
        // listener rather than started here.
        flashAnimation.setDuration(flashInDuration).alphaBy(0f).alpha(1f).setListener(object : AnimatorListenerAdapter() {
            private var isCancel = false

            override fun onAnimationStart(animation: Animator) {
                dispatchMoveStarting(contentHolder)
            }

            override fun onAnimationCancel(animation: Animator) {
                isCancel = true
                contentHolder.mFlashView.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                // A cancelled fade in skips the fade out and finishes the holder at once, with the
                // overlay already set transparent.
                if (isCancel) {
                    flashAnimation.setListener(null)
                    dispatchMoveFinished(contentHolder)
                    mMoveAnimations.remove(contentHolder)
                    dispatchFinishedWhenDone()
                } else {
                    flashAnimation
                            .setDuration(flashOutDuration)
                            .alpha(0f).setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationCancel(animation: Animator) {
                                    contentHolder.mFlashView.alpha = 0f
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    flashAnimation.setListener(null)
                                    dispatchMoveFinished(contentHolder)
                                    mMoveAnimations.remove(contentHolder)
                                    dispatchFinishedWhenDone()
                                }
                            }).start()

                }
            }
        }).start()
    }
}
