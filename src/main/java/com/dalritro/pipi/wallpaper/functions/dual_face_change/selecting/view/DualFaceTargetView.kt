/*
 * Builds one selectable frame in code: a sample image, a user thumbnail, two alternative borders
 * and a small mark, all stacked in one ConstraintLayout. Children are drawn in the order they are
 * added, so the unselected border sits above the thumbnail and the mark is on top of everything.
 * setSelectedState and setUnselectedState only swap visibility between the two borders and the
 * mark. setSampleImg, setUserImg and clearUserImg change only the image content. The frame starts
 * with the unselected look.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLImageView
import com.noober.background.view.BLView
import com.dalritro.pipi.wallpaper.R
import unnamed.DimenUtils
import unnamed.ObfuscatedStrings
import unnamed.loadRoundedUrl

class DualFaceTargetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val sampleImage: ImageView
    private val userImage: ImageView
    private val selectedBorder: BLView
    private val unselectedBorder: BLView
    private val selectedMark: ImageView

    init {
        sampleImage = ImageView(context).apply {
            id = ViewGroup.generateViewId()
            // An 88 square centred horizontally at the top, with 4 above and on both sides.
            layoutParams = ConstraintLayout.LayoutParams(DimenUtils.dp<Int>(88, context), DimenUtils.dp(88, context)).apply {
                setMargins(DimenUtils.dp(4, context), DimenUtils.dp(4, context), DimenUtils.dp(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
        }
        addView(sampleImage)

        selectedBorder = BLView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, 0
            ).apply {
                // The height is 0, so it is derived from the full-width width through this ratio.
                dimensionRatio = ObfuscatedStrings.decode("")
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DimenUtils.dpF(1.5f, context))
                setStrokeColor(Color.parseColor(ObfuscatedStrings.decode("")))
                setCornersRadius(DimenUtils.dpCorner(20, context).toFloat())
            }.build()
            // This border stays hidden until setSelectedState. Its thinner 1.5 stroke with radius
            // 20 is the selected outline.
            visibility = GONE
        }
        addView(selectedBorder)

        userImage = BLImageView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(DimenUtils.dp<Int>(42, context), DimenUtils.dp(42, context)).apply {
                // Inside this apply block, setPadding and background resolve to the image view
                // itself, not to the layout params. This insets the picture by 2 inside its own
                // 1.5 stroke border.
                val padding = DimenUtils.dp<Int>(2, context)
                setPadding(padding, padding, padding, padding)
                setMargins(0, 0, 0, DimenUtils.dp(14, context))
                background = DrawableCreator.Builder().apply {
                    setStrokeWidth(DimenUtils.dpF(1.5f, context))
                    setStrokeColor(Color.parseColor(ObfuscatedStrings.decode("")))
                    setCornersRadius(DimenUtils.dpCorner(20, context).toFloat())
                }.build()
                // Pinned to the bottom-end corner of the frame, 14 above the bottom edge.
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            visibility = GONE
        }
        addView(userImage)

        // It is added after the thumbnail, so while unselected its 2 stroke is drawn over it. Its
        // 88 square, margins and radius 16 match the sample image, so it outlines exactly that
        // image.
        unselectedBorder = BLView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                DimenUtils.dp<Int>(88, context), DimenUtils.dp(88, context)
            ).apply {
                setMargins(DimenUtils.dp(4, context), DimenUtils.dp(4, context), DimenUtils.dp(4, context), 0)
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
            }
            background = DrawableCreator.Builder().apply {
                setStrokeWidth(DimenUtils.dpF(2f, context))
                setStrokeColor(Color.parseColor(ObfuscatedStrings.decode("")))
                setCornersRadius(DimenUtils.dpCorner(16, context).toFloat())
            }.build()
            visibility = VISIBLE
        }
        addView(unselectedBorder)

        selectedMark = ImageView(context).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                DimenUtils.dp<Int>(16, context), DimenUtils.dp(10, context)
            ).apply {
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                setMargins(0, 0, 0, DimenUtils.dp(-1, context))
            }
            adjustViewBounds = true
            setImageResource(R.mipmap.ic_dual_face_target_selected)
            visibility = View.GONE
        }
        addView(selectedMark)
    }

    fun setSampleImg(imgUrl: String) {
        // Rounded with 16, the same corner radius as the unselected border.
        sampleImage.loadRoundedUrl(imgUrl, DimenUtils.dp(16, context))
    }

    fun setUserImg(imgUrl: String) {
        userImage.loadRoundedUrl(imgUrl, DimenUtils.dp(20, context))
        // The thumbnail appears as soon as a URL is set; clearUserImg hides it again.
        userImage.visibility = VISIBLE
    }

    fun setUnselectedState() {
        // As a ViewGroup, this also passes the selected flag on to every child view.
        isSelected = false
        selectedMark.visibility = GONE
        selectedBorder.visibility = GONE
        unselectedBorder.visibility = VISIBLE
    }

    fun setSelectedState() {
        isSelected = true
        selectedMark.visibility = VISIBLE
        selectedBorder.visibility = VISIBLE
        unselectedBorder.visibility = GONE
    }

    fun clearUserImg() {
        // Resource 0 removes the current drawable, so an old picture is not shown if the thumbnail
        // becomes visible again before a new load.
        userImage.setImageResource(0)
        userImage.visibility = GONE
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

}
