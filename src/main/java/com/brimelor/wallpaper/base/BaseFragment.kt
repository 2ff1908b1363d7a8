package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.ObfuscatedStrings

/**
 * Fragment 基类
 * 
 * 封装了 Fragment 的生命周期、视图加载等通用逻辑
 * 子类只需继承此类，实现对应的抽象方法和钩子方法即可：
 * 
 * 必须实现：
 * - [getLayoutId]: 返回布局文件资源 ID
 * 
 * 可选重写（均提供默认空实现）：
 * - [onBeforeFirstLoad]: 首次加载前调用
 * - [onPreInit]: 每次视图创建后调用
 * - [initListeners]: 设置事件监听器
 * - [loadData]: 首次加载时调用
 * - [initViews]: 每次视图创建后初始化视图控件
 * - [onFirstLoad]: 首次加载时在 loadData 之后调用
 * - [onPostInit]: 首次加载时在 onFirstLoad 之后调用
 * 
 * 调用时序（onViewCreated）：
 * 1. onBeforeFirstLoad()   → 仅首次
 * 2. onPreInit()
 * 3. initViews()
 * 4. initListeners()
 * 5. loadData()            → 仅首次
 * 6. onFirstLoad()         → 仅首次
 * 7. onPostInit()          → 仅首次
 * 8. initialized = true    → 标记已初始化
 * 
 * 注意：
 * - 使用 [findCachedView] 替代 findViewById() 以实现视图缓存
 * - 通过 [initialized] 标志避免重复加载数据
 *
 */
abstract class BaseFragment : Fragment() {

    /** 视图是否已初始化完成 */
    var initialized = false
    /** 当前 Fragment 是否对用户可见 */
    var visibleToUser = false

    /** 视图缓存：资源ID -> View 的映射，避免重复 findViewById */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * 返回布局文件资源 ID
     * @return 布局文件的资源 ID，如 R.layout.fragment_home
     */
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 根据子类返回的布局 ID 动态加载视图
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // ========== 初始化流程开始 ==========

        // 1. 如果未初始化，调用首次加载前的钩子
        if(!initialized) {
            onBeforeFirstLoad()
        }
        
        // 2. 视图创建后的预处理
        onPreInit()

        // 初始化视图控件
        initViews()

        // 3. 设置事件监听器
        initListeners()

        
        // 4. 如果是首次加载，加载数据并执行后续处理
        if (!initialized) {
            loadData()
            onFirstLoad()
            onPostInit()
        }
        
        // 5. 标记已初始化
        initialized = true
    }

    /**
     * 记录当前类名到日志
     */
    open fun logClassName() {
        Tag.logWithOptionalToast(ObfuscatedStrings.decrypt("") + javaClass.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 视图销毁时清理所有缓存的视图引用
        clearViewCache()
    }

    // ========== 以下为钩子方法，子类可选择性重写 ==========

    /** 每次视图创建后的预处理 */
    open fun onPreInit(){}

    /** 视图控件初始化（每次视图创建后调用） */
    open fun initViews(){}

    /** 首次加载时在 loadData() 之后调用 */
    open fun onPostInit(){}

    /** 设置事件监听器（点击、滚动等） */
    open fun initListeners(){}

    /** 加载数据（仅在首次创建时调用） */
    open fun loadData(){}

    /**
     * 清理视图缓存（在 onDestroyView 中自动调用）
     * 清空 viewCache 映射表，释放 View 引用
     */
    open fun clearViewCache(){
        viewCache.clear()
    }
    /** 首次加载前的钩子（在 loadData() 之前调用） */
    open fun onBeforeFirstLoad(){}

    /** 首次加载时在 loadData() 之后调用 */
    open fun onFirstLoad(){}

    /**
     * 通过资源 ID 查找并缓存视图（替代 findViewById）
     * 使用缓存避免重复调用 findViewById()，提升性能。
     * @param id 视图的资源 ID
     * @return 视图对象，不存在时返回 null
     */
    open fun findCachedView(id: Int): View? {
        // 优先从缓存中获取，否则调用 findViewById 并缓存结果
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
