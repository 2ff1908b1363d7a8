/*
 * Floating panel that the user drags around the screen, placed directly in the WindowManager.
 * addToWindow must run before any touch, because updatePosition and snapToEdge dereference
 * floatLayoutParams with !!. dispatchTouchEvent records the grab point on DOWN and moves the
 * window on each MOVE. On UP after a drag it animates the window to the nearer side edge and turns
 * the event into a cancel. Screen size and touch slop are read once at construction, and the
 * view's own size is read at its first layout.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout

import unnamed.ObfuscatedStrings

open class DragViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var mScreenWidth = 0 // 屏幕宽
    var mScreenHeight = 0 // 屏幕高
    /**
     * Stays 0 until a layout pass gives a non-zero width; snapToEdge uses it for the right-edge
     * target.
     */
    var mWidth = 0 // 布局宽，只获取一次
    var mHeight = 0


    var mTouchSlop = 0

    var isDrag = false

    var mLastX = 0
    var mLastY = 0
    /**
     * Offset of the finger inside the view at DOWN, so the window keeps the same grab point under
     * the finger while moving.
     */
    var yInView = 0f
    private var xInView2 = 0f
    private var rawX = 0f
    private var rawY = 0f

    var mWindowManager: WindowManager
    var floatLayoutParams: WindowManager.LayoutParams? = null

    init {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val wm = context.getSystemService(ObfuscatedStrings.decrypt(""))
        mWindowManager = wm as WindowManager
    }

    // 自动吸边
    private fun snapToEdge() {
        val animator: ValueAnimator
        // Example: screen width 1080 and x 400 animate to 0; x 700 animates to 1080 - mWidth, so
        // the panel's right side meets the screen edge.
        if (floatLayoutParams!!.x < mScreenWidth / 2) {
            animator = ValueAnimator.ofInt(floatLayoutParams!!.x, 0)
        } else {
            animator = ValueAnimator.ofInt(floatLayoutParams!!.x, mScreenWidth - mWidth)
        }
        animator.duration = 200
        // Each animation frame writes into the shared params and re-applies them to this window.
        animator.addUpdateListener { animation ->
            floatLayoutParams!!.x = animation.animatedValue as Int
            mWindowManager.updateViewLayout(this@DragViewLayout, floatLayoutParams)
        }
        animator.start()
    }

    /**
     * 更新浮窗位置参数
     *
     * @param isAutoEdge 标记，是否需要自动靠到边上
     */
    private fun updatePosition(isAutoEdge: Boolean) {
        // Example: grabbed at (20, 10) inside the view with the finger at raw (300, 500), the
        // window goes to x 280, y 490.
        var x = (rawX - xInView2).toInt()
        var y = (rawY - yInView).toInt()
        if (isAutoEdge) {// 需要自动靠边修改宽的参数
            x = if (isOnRightHalf()) mScreenWidth else 0
        }
        // Only y is clamped, to the range 0 to mScreenHeight - mHeight; x is brought back to an
        // edge only by snapToEdge on release.
        if (y < 0)// 不允许越界（上）
            y = 0
        if (y > (mScreenHeight - mHeight))// 不允许越界（下）
            y = mScreenHeight - mHeight
        floatLayoutParams!!.x = x
        floatLayoutParams!!.y = y
        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    /**
     * 是否在手机右半部分.用于自动吸边
     */
    fun isOnRightHalf(): Boolean {
        // Compares the last raw finger X, not the window's x, against the screen middle, using
        // integer division.
        return rawX > mScreenWidth / 2
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                xInView2 = ev.x
                rawX = ev.rawX
                rawY = ev.rawY


            }

            MotionEvent.ACTION_MOVE -> {
                // The deltas are measured from the previous event, not from DOWN, so isDrag is set
                // only when a single step passes the slop.
                val curX = x - mLastX
                val curY = y - mLastY
                if (Math.abs(curX) > mTouchSlop || Math.abs(curY) > mTouchSlop)
                    isDrag = true
                rawX = ev.rawX
                rawY = ev.rawY

                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()

                // The window follows the finger on every move, even before isDrag becomes true.
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> if (isDrag) {
                snapToEdge()
                isDrag = false
                // Children receive CANCEL instead of UP, so finishing a drag does not also fire a
                // child's click; isDrag is reset for the next gesture.
                ev.action = MotionEvent.ACTION_CANCEL
            }
        }
        // Every event, changed or not, still goes to the children.
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    fun addToWindow() {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the windows behind it,
        // FLAG_NOT_FOCUSABLE keeps key focus away from it, and FLAG_LAYOUT_NO_LIMITS lets it be
        // placed past the screen bounds.
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.RGBA_8888
        )
        floatLayoutParams!!.gravity = Gravity.LEFT or Gravity.TOP
        floatLayoutParams!!.x = 0
        // Starts at the left edge, 40% down: a 2000 px tall screen gives y 800.
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()
        mWindowManager.addView(this, floatLayoutParams)
    }
}
