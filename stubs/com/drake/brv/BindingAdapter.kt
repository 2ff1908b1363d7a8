// Stand-in for the drake BRV library (com.github.liangjingkanji:BRV, not served by Maven Central): only the members this app calls.
package com.drake.brv

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** 以布局 id 为条目类型的列表适配器，支持点击、切换模式与选中 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** 数据类 -> 条目布局 */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    /** 视图 id -> (回调, 是否防抖) */
    private val clickListeners = HashMap<Int, Pair<BindingViewHolder.(Int) -> Unit, Boolean>>()
    private var onToggle: ((position: Int, toggleMode: Boolean, end: Boolean) -> Unit)? = null
    private var onChecked: ((position: Int, checked: Boolean, allChecked: Boolean) -> Unit)? = null
    private val checkedPosition = ArrayList<Int>()

    var models: List<Any?>? = null
        set(value) {
            // ArrayList 直接持有（调用方可继续增删后 notify），其他列表复制
            field = if (value is ArrayList) value else value?.toMutableList()
            checkedPosition.clear()
            notifyDataSetChanged()
        }

    /** 切换模式（如编辑模式），用 [toggle] 改变 */
    var toggleMode = false
        private set

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** 点击（500 毫秒内的重复点击忽略） */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block to true }
    }

    /** 点击（不防抖） */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        id.forEach { clickListeners[it] = block to false }
    }

    infix fun @receiver:IdRes Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) = onClick(this, block = block)

    fun onToggle(block: (position: Int, toggleMode: Boolean, end: Boolean) -> Unit) {
        onToggle = block
    }

    fun onChecked(block: (position: Int, checked: Boolean, allChecked: Boolean) -> Unit) {
        onChecked = block
    }

    /** 切换 [toggleMode]，逐个条目回调 [onToggle] */
    fun toggle() {
        toggleMode = !toggleMode
        for (i in 0 until itemCount) onToggle?.invoke(i, toggleMode, i == itemCount - 1)
    }

    fun setChecked(position: Int, checked: Boolean) {
        if (checked == position in checkedPosition) return
        if (checked) checkedPosition.add(position) else checkedPosition.remove(position)
        onChecked?.invoke(position, checked, checkedPosition.size == itemCount)
    }

    fun addModels(list: List<Any?>?) {
        if (list.isNullOrEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val current = models as? MutableList<Any?> ?: return run { models = list }
        val start = current.size
        current.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = models!![position] as M

    /**
     * The count is the models alone, because this stub has no header or footer items; BRV adds its
     * headers and footers to this count.
     */
    override fun getItemCount() = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position] ?: error("null model at $position")
        return typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: error("no type added for ${model.javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter get() = this@BindingAdapter
        internal var model: Any? = null
        /**
         * With no headers, the model position is the layout position itself; BRV subtracts its
         * header count here.
         */
        val modelPosition: Int get() = layoutPosition
        private var lastClick = 0L

        init {
            clickListeners.forEach { (id, listener) ->
                itemView.findViewById<View>(id)?.setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (!listener.second || now - lastClick > 500) {
                        lastClick = now
                        listener.first.invoke(this, id)
                    }
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        /** 条目布局的 ViewBinding（调用其静态 bind(View)） */
        inline fun <reified B : ViewBinding> getBinding(): B =
            B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B
    }
}
