// Stand-in for the drake Net library (not served by Maven Central): coroutine scopes with catch/finally, cancelled with a lifecycle.
package com.drake.net.scope

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.drake.brv.PageRefreshLayout
import com.drake.net.NetConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** 异常交给 [catch]，结束时调用 [finally]；[lifecycleOwner] 到达 [lifeEvent] 时取消 */
open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope, Closeable {

    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        dispatcher + CoroutineExceptionHandler { _, e -> handleError(e) } + SupervisorJob()

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifeEvent) {
                    source.lifecycle.removeObserver(this)
                    cancel()
                }
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(EmptyCoroutineContext, block = block).invokeOnCompletion { finally?.invoke(this, it) }
        return this
    }

    protected open fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: onError(e)
    }

    /** 没有 [catch] 时的处理 */
    protected open fun onError(e: Throwable) {
        if (NetConfig.debug) Log.e("Net", "uncaught error in scope", e)
    }

    open fun catch(block: AndroidScope.(e: Throwable) -> Unit = {}): AndroidScope {
        catch = block
        return this
    }

    open fun finally(block: AndroidScope.(e: Throwable?) -> Unit = {}): AndroidScope {
        finally = block
        return this
    }

    open fun cancel(cause: CancellationException? = null) {
        coroutineContext[Job]?.cancel(cause)
    }

    override fun close() = cancel()
}

/** 网络请求作用域 */
open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher) {

    /**
     * An error with no catch block is only logged here, while the Net library hands it to its
     * configured error handler, which shows a toast by default.
     */
    override fun onError(e: Throwable) {
        Log.w("Net", e.message ?: e.toString(), if (NetConfig.debug) e else null)
    }
}

/** 分页作用域：出错时结束 [page] 的刷新/加载 */
class PageCoroutineScope(val page: PageRefreshLayout, dispatcher: CoroutineDispatcher = Dispatchers.Main) :
    NetCoroutineScope(ViewTreeLifecycleOwner.get(page), dispatcher = dispatcher) {

    override fun handleError(e: Throwable) {
        page.finishRefresh(false)
        page.finishLoadMore(false)
        super.handleError(e)
    }
}
