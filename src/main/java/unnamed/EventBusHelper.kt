/*
 * Wraps the default EventBus so that registering twice, or unregistering an object that is not
 * registered, does nothing.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/**
 * EventBus 订阅：重复注册忽略；没有 @Subscribe 方法的对象（多数弹窗）不订阅
 */
object EventBusHelper {
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) return
        try {
            // EventBus throws EventBusException for an object without @Subscribe methods; the
            // message is logged and the object stays unregistered.
            bus.register(subscriber)
        } catch (e: EventBusException) {
            Logger.d(null, e.message)
        }
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }
}
