/*
 * Adapts any java.util.concurrent Lock to Lockable; each instance gets its own ReentrantLock
 * unless one is passed in.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(val delegate: Lock = ReentrantLock()) : Lockable {

    override fun lock() {
        delegate.lock()
    }

    override fun unlock() {
        delegate.unlock()
    }
}
