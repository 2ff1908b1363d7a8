// Stand-in for the drake Net library (not served by Maven Central): its ViewModel scopes, which Net places in package androidx.lifecycle.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** ViewModel 清除时取消的作用域 */
fun ViewModel.scopeLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope(dispatcher = dispatcher).launch(block).also { setTagIfAbsent(it.toString(), it) }

/** ViewModel 清除时取消的网络请求作用域 */
fun ViewModel.scopeNetLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): NetCoroutineScope =
    NetCoroutineScope(dispatcher = dispatcher).apply { launch(block) }.also { setTagIfAbsent(it.toString(), it) }
