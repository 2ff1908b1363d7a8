package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.IntentHelper

/**
 * 基础 Activity 抽象类
 *
 * 提供通用生命周期管理、栈管理、状态栏配置能力。
 *
 * 核心功能：
 * - Activity 栈管理（跟踪已创建且未销毁的 Activity）
 * - 统一生命周期流程（onCreate → pageTag → layout → views → observers → listeners → data）
 * - 状态栏自动配置（颜色、明暗模式）
 * - 视图缓存（减少 findViewById 调用）
 * - 简单状态管理（resumed 标志）
 *
 * 子类实现指南：
 * - 重写 getLayoutId() 返回布局资源 ID
 * - 重写 initViews() 进行视图初始化
 * - 重写 initListeners() 设置事件监听器
 * - 重写 initObservers()（可选）
 * - 重写 initData()（可选）
 * - 重写 getStatusBarColor()/isLightStatusBar() 自定义状态栏（可选）
 *
 * 生命周期流程：
 * 1. onCreate → 添加到栈 → 从 Intent 解析 pageTag
 * 2. → setContentView(layoutId)
 * 3. → initViews() + initObservers() + initListeners()
 * 4. → initData()
 * 5. onStart → applyStatusBar()
 * 6. onResume → resumed = true
 * 7. onPause → resumed = false
 * 8. onDestroy → 从栈移除
 *
 */
abstract class BaseActivity : AppCompatActivity() {

    companion object {
        /** Activity 栈，跟踪所有当前运行的 Activity */
        private var activityStack = ArrayList<Activity>()

        /**
         * 设置 Activity 栈
         *
         * @param activities 新的 Activity 列表
         */
        fun setStack(activities: ArrayList<Activity>) {
            activityStack = activities
        }

        /**
         * 获取当前 Activity 栈
         *
         * @return Activity 列表
         */
        fun getStack(): ArrayList<Activity> {
            return activityStack
        }

        /**
         * 获取栈顶 Activity（当前最前端的 Activity）
         *
         * @return 栈顶 Activity，栈为空则返回 null
         */
        fun getTopActivity(): Activity? {
            return if (getStack().size > 0) {
                getStack()[getStack().size - 1]
            } else {
                null
            }
        }
    }

    /**
     * Activity 是否在前台恢复
     */
    var resumed = false

    /**
     * 页面标签（由 IntentHelper 从 Intent 中解析）
     */
    var pageTag: PageTag? = null


    /**
     * 获取状态栏颜色
     *
     * @return 状态栏颜色，默认透明（0）
     */
    open fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * 状态栏是否为浅色模式（深色图标）
     *
     * @return 状态栏是否为浅色模式
     */
    open fun isLightStatusBar(): Boolean {
        return true
    }

    /**
     * 应用状态栏配置
     */
    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isLightStatusBar())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldTrackActivity()) {
            activityStack.add(this)
        }
        pageTag = IntentHelper.parsePageTag(intent)

        setContentView(getLayoutId())
        initViews()
        initObservers()
        initListeners()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityStack.remove(this)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    open fun isTranslucentEnabled(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        applyStatusBar()
    }

    fun shouldTrackActivity(): Boolean = true

    /**
     * 获取布局资源 ID
     *
     * 必须实现：返回布局资源 ID
     *
     * @return 布局资源 ID，例如 R.layout.activity_main
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化视图
     *
     * 调用时机：setContentView 后立即执行
     */
    open fun initViews() {
        // Default implementation does nothing - subclasses can override as needed
    }

    /**
     * 初始化观察者订阅
     *
     * 调用时机：initViews 后、initListeners 前执行
     */
    open fun initObservers() {
        // Default implementation does nothing - subclasses can override as needed
    }

    /**
     * 初始化事件监听器
     *
     * 调用时机：initObservers 后、initData 前执行
     */
    open fun initListeners() {
        // Default implementation does nothing - subclasses can override as needed
    }

    /**
     * 初始化数据
     *
     * 调用时机：onCreate 中最后一步
     */
    open fun initData() {
        // Default implementation does nothing - subclasses can override as needed
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
