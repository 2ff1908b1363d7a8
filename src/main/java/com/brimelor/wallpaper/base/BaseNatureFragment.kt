/*
 * Gives fragments a shared setup: onCreateView stores the binding that the subclass's
 * inflateBinding returns, and onViewCreated then runs initViews followed by initData. The default
 * viewModel is built on first access by reading the second type argument of the class's direct
 * generic superclass. Fragment-scoped and activity-scoped ViewModelProviders are each created
 * once, on their first request, and reused after that. Views found by id are cached until
 * onDestroyView clears them.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Fragment 基类，封装视图绑定与 ViewModel 的创建
 */
abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {

    lateinit var binding: VB
    private val viewCache = mutableMapOf<Int, View>()

    // 根据第二个泛型参数反射创建 ViewModel
    private val viewModelLazy = lazy {
        // This cast only succeeds when the concrete class extends BaseNatureFragment directly with
        // real type arguments; with an extra subclass level, the superclass is no longer
        // parameterized.
        val type = javaClass.genericSuperclass as ParameterizedType
        // Index 1 is VM; index 0 would be the binding type.
        val vmClass = type.actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory builds the ViewModel through its no-argument constructor, scoped to
        // this fragment's store.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass)
    }

    // 缓存 ViewModelProvider 避免重复创建
    private var activityViewModelProvider: ViewModelProvider? = null
    private var fragmentViewModelProvider: ViewModelProvider? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 初始化视图绑定并返回根布局视图
        binding = inflateBinding(inflater, container)
        // The binding is assigned before its root is returned, so initViews can use it safely in
        // onViewCreated.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 初始化视图和数据
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // initData runs after initViews, so data loading can rely on views that are already
        // configured.
        initData()
    }

    /**
     * 获取当前Fragment的本地ViewModel实例
     * 用于管理仅在当前Fragment生命周期内存活的数据，Fragment销毁时ViewModel自动清除
     * 每个Fragment操作各自独立的ViewModel对象
     */
    open fun <T : ViewModel> getFragmentViewModel(vmClass: Class<T>): T {
        // 对Fragment范围的ViewModelProvider进行懒加载（避免重复创建）
        if (fragmentViewModelProvider == null) {
            // This provider uses the default factory, unlike the reflective viewModel above.
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        // 通过Fragment级别的Provider获取指定类型的ViewModel
        return fragmentViewModelProvider!!.get(vmClass)
    }

    /**
     * 获取Activity作用域的ViewModel
     * 可实现跨Fragment共享数据
     * 生命周期跟随Activity而非Fragment
     */
    open fun <T : ViewModel> getActivityViewModel(vmClass: Class<T>): T {
        // 确保只初始化一次
        if (activityViewModelProvider == null) {
            // 获取依附的Activity实例
            val activity = requireActivity()
            // requireActivity throws if the fragment is not attached, so this must be called while
            // it is attached.
            activityViewModelProvider = ViewModelProvider(activity)
        }
        return activityViewModelProvider!!.get(vmClass)
    }

    /**
     * 创建当前Fragment的视图绑定对象
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    val viewModel: VM get() = viewModelLazy.value

    abstract fun initViews()

    open fun initData() {

    }

    override fun onClick(v: View?) {
        //ignore
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here stops views from the destroyed hierarchy being returned after
        // the view is recreated.
        clearViewCache()
    }

    /**
     * 清除视图缓存
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 缓存并查找视图
     */
    open fun findCachedViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            // This returns null before onCreateView or after the view is destroyed; null results
            // are not cached, so a later call tries again.
            view = this.view?.findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    open fun shouldAutoLoad():Boolean { return true }
}
