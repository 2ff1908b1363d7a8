/*
 * Animates the alpha of FadeBase's view: fadeIn goes to 1 and fadeOut goes to 0 over 300 ms, while
 * hideImmediately sets 0 at once.
 */
package unnamed

class FadeAnimator : FadeBase() {

    // 动画持续时间 (毫秒)
    private var duration = 300L

    /**
     * 立即隐藏视图（跳过动画）
     */
    override fun hideImmediately() {
        view.alpha = 0f
    }


    /**
     * 执行淡出动画（隐藏视图）
     */
    override fun fadeOut() {
        // No animation runs while hidden is set; otherwise the animator passes through
        // prepareAnimator before start, a step fadeIn leaves out.
        if (hidden) return

        view.animate()
            .alpha(0f)
            .setDuration(duration)
            .withLayer() // 硬件加速层
            .also { animator ->
                prepareAnimator(animator).start()
            }
    }

    /**
     * 执行淡入动画（显示视图）
     */
    override fun fadeIn() {
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .withLayer() // 硬件加速层
            .start()
    }
}
