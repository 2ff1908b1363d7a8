/*
 * Subclasses implement the three fades. prepareAnimator sets hidden only when the animation ends,
 * so hidden stays false while a fade-out is still running.
 */
package unnamed

import android.view.View
import android.view.ViewPropertyAnimator

/**
 * 视图淡入淡出的基类：持有目标视图与隐藏状态
 */
abstract class FadeBase {
    lateinit var view: View

    var hidden = false

    abstract fun hideImmediately()

    abstract fun fadeOut()

    abstract fun fadeIn()

    /** 淡出结束后记为已隐藏 */
    protected fun prepareAnimator(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        animator.withEndAction { hidden = true }
}
