/*
 * Holds the icon resource ids, line color and replace switch for the matting editor's buttons.
 * Each companion factory builds an instance from the same five mipmap icons and a parsed color
 * string. The factories differ only in how replaceEnable is set: passed in, or left at the
 * constructor default of true.
 */
package unnamed

import android.graphics.Color
import androidx.annotation.ColorInt
import com.dalritro.pipi.wallpaper.base.R

/**
 * Matting Editing Tools Configuration Data Class
 * 保存抠图编辑时各操作按钮的图标资源、线条颜色以及替换功能开关
 *
 * @param copy 复制图标资源ID
 * @param rotate 旋转图标资源ID
 * @param delete 删除图标资源ID
 * @param mirror 镜像图标资源ID
 * @param replace 替换图标资源ID
 * @param lineColor 线条颜色
 * @param replaceEnable 是否启用替换，默认为 true
 */
data class MattingTools(
    val copy: Int,
    val rotate: Int,
    val delete: Int,
    val mirror: Int,
    val replace: Int,
    @ColorInt val lineColor: Int,
    val replaceEnable:Boolean = true,
) {
    // 伴生对象用于提供默认配置实例
    companion object MattingPresets {
        /**
         * 创建可指定替换开关的配置实例
         */
        fun createWithFlag(replaceEnable:Boolean = true): MattingTools {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // bad color string makes this factory and each sibling throw instead of returning.
            return MattingTools(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = Color.parseColor(ObfuscatedStrings.decrypt("")),
                replaceEnable = replaceEnable
            )
        }

        /**
         * Passes no replaceEnable, so the instance gets the constructor default of true.
         */
        fun createDisabledDefault(): MattingTools {
            return MattingTools(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = Color.parseColor(ObfuscatedStrings.decrypt("")),
            )
        }

        /**
         * Same build as createWithFlag, but a call with no argument yields replaceEnable false;
         * this is the only factory whose default is false.
         */
        fun createWithDefaultFlag(replaceEnable:Boolean = false): MattingTools {
            return MattingTools(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = Color.parseColor(ObfuscatedStrings.decrypt("")),
                replaceEnable = replaceEnable
            )
        }

        /**
         * Matches createWithFlag argument for argument; both give true when called without a
         * value.
         */
        fun createWithFlagAlt(replaceEnable:Boolean = true): MattingTools {
            return MattingTools(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = Color.parseColor(ObfuscatedStrings.decrypt("")),
                replaceEnable = replaceEnable
            )
        }

        /**
         * 创建默认配置实例
         */
        fun createDefault(): MattingTools {
            // Like createDisabledDefault, relies on the constructor default, so replaceEnable is
            // true.
            return MattingTools(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = Color.parseColor(ObfuscatedStrings.decrypt("")),
            )
        }

        /**
         * Builds the same values as createDefault, with replaceEnable true.
         */
        fun createPlain(): MattingTools {
            return MattingTools(
                copy = R.mipmap.ic_image_matting_copy,
                rotate = R.mipmap.ic_image_matting_rotate,
                delete = R.mipmap.ic_image_matting_delete,
                mirror = R.mipmap.ic_image_matting_mirror,
                replace = R.mipmap.ic_image_matting_replace,
                lineColor = Color.parseColor(ObfuscatedStrings.decrypt("")),
            )
        }
    }
}
