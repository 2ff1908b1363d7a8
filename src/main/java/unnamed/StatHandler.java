/*
 * Buffers statistics records in a Room table and moves them in batches into a StatBuffer, running
 * all database work through one Handler whose callback is this object. Public methods only post
 * messages: postStat builds a Stat on TaskExecutor and then posts an insert, enqueueJson posts a
 * JSON object for bulk insert, the flush methods post a capacity, and requestClear posts a clear.
 * handleMessage installs an exception-catching wrapper around the invalidation tracker's runnable
 * once, then dispatches on the message code. A locked database reschedules the message. A flush
 * reads and deletes rows in one transaction through call() and hands them to the buffer.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.yao.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatHandler implements Handler.Callback, Callable {

    /**
     * Message codes switched on in dispatchMessage. Any other code falls to the default branch and
     * does nothing.
     */
    private static final int MSG_CLEAR = 101;

    private static final int MSG_INSERT_JSON = 102;

    private static final int MSG_FLUSH = 103;

    private static final int MSG_INSERT_STAT = 104;

    /**
     * Built in the constructor with this object as its Handler.Callback, so every posted message
     * ends up in handleMessage.
     */
    private final Handler handler;
    private final StatBuffer buffer;
    private final StatListener listener;
    /**
     * Set only after the invalidation runnable has actually been replaced, so a failed attempt is
     * retried on the next message.
     */
    private volatile boolean hooked = false;

    public StatHandler(EventSink eventSink, StatListener listener) {
        this.buffer = new StatBuffer(eventSink);
        this.listener = listener;
        this.handler = StatHelper.createLooperHandler(StringDecryptor.decrypt(""), this);
    }

    /**
     * Marks a message that has already been rescheduled once after a locked-database error. Type 1
     * means retried, and payload holds the original msg.obj.
     */
    public static class MessageWrapper {

        public int type;
        public Object payload;

        private MessageWrapper() {
        }
    }


	/**
	 * Runs on a TaskExecutor thread. Only the Stat is built here; the insert itself happens in
	 * dispatchMessage.
	 */
	private void insertStat(String sceneName, JSONObject data) {
		long startTime = System.currentTimeMillis();

		Stat stat = StatHelper.createStat(sceneName, data);
        Message message = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(message);


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    @Override
    public boolean handleMessage(Message msg) {
		long startTime = System.currentTimeMillis();

		
        if (msg == null) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152474769L) {
				System.out.println(useTime + "");
			}
			return false;
        }

        // Runs before any database access, so the wrapper is in place before the first query in
        // dispatchMessage.
        hookInvalidation();

        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // The Looper recycles msg after this callback returns, so a copy is rescheduled
            // instead of the original. Full-disk and disk-I/O errors are printed and the message
            // is dropped.
            retryMessage(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		return false;
        
    }

    private void dispatchMessage(Message msg) {
		long startTime = System.currentTimeMillis();
        
		Object payload = msg.obj;
        switch (msg.what) {

        case MSG_INSERT_STAT: {

            // After a retry, obj holds a MessageWrapper, so the real payload is unwrapped first.
            // The same pattern repeats in the other cases.
            Stat stat = payload instanceof MessageWrapper ? (Stat) ((MessageWrapper) payload).payload : (Stat) payload;
            ///在这里做insert操作
            try {
                StatDatabaseHolder.getDao().insert(stat);
            } catch (SQLiteFullException e) {
                e.printStackTrace();
            }

            StatHelper.logCost(StringDecryptor.decrypt("") + stat);
            break;
        }

        case MSG_INSERT_JSON: {

            JSONObject json = payload instanceof MessageWrapper ? (JSONObject) ((MessageWrapper) payload).payload : (JSONObject) payload;
            List stringList = StatHelper.parseStringList(json);

            // A null or empty parsed list inserts nothing.
            if (stringList != null && !stringList.isEmpty()) {

                StatDatabaseHolder.getDao().insertAll(stringList);

                StatHelper.logCost(StringDecryptor.decrypt("") + stringList);
            }

            break;
        }

        case MSG_FLUSH: {

            StatHelper.logCost(StringDecryptor.decrypt(""));

            // arg1 is 1 only for messages from forceFlush. requestFlush uses obtainMessage(what,
            // obj), which leaves arg1 at 0.
            int forceValue = msg.arg1;
            boolean ignore = (forceValue == 1); ///当forceValue值为1时，忽略大小
            int curCapacity = payload instanceof MessageWrapper ? (Integer) ((MessageWrapper) payload).payload : (Integer) payload;

            int currentCount = 0;
            try {
                // If counting fails, currentCount stays 0. An unforced flush then stops at the
                // capacity check, while a forced one still proceeds.
                currentCount = StatDatabaseHolder.getDao().count();
            } catch (Exception e) {
                Logger.error(StringDecryptor.decrypt(""), e);
            }

            if (listener != null && currentCount != 0) {
                // Status 3 marks a forced flush and 2 a normal one. The listener is told only when
                // rows exist.
                listener.notifyStatus(ignore ? 3 : 2);
            }

            // if not forced and empty or less than capacity, just skip, wait for next time
            if (!ignore && (currentCount == 0 || currentCount < curCapacity)) {
                break;
            }

            // skip if disabled
            if (ServiceLocator.get(AppConfig.class).isDisabled()) {
                StatHelper.logCost(StringDecryptor.decrypt(""));
                break;
            }

            try {

                // runInTransaction(Callable) calls this.call(), which runs takeStats, so reading
                // and deleting the rows happen in one transaction.
                List<Stat> stats = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);

                buffer.store(stats);

                StatHelper.logCost(StringDecryptor.decrypt("") + stats);

            } catch (SQLiteFullException e) {
                e.printStackTrace();
            }

            break;
        }

        case MSG_CLEAR: {
            StatDatabaseHolder.getDao().clear();
            StatDatabaseHolder.getDao().clear();

            StatHelper.logCost(StringDecryptor.decrypt(""));
            break;
        }

        default:
            break;
        }


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    /**
     * 消息延时
     */
    private void retryMessage(Message msg, SQLiteDatabaseLockedException e) {
		long startTime = System.currentTimeMillis();

		
		// On the first lock error, obj is unwrapped; after that it is a MessageWrapper of type 1.
		Object payload = msg.obj;

        if (payload instanceof MessageWrapper) {
            MessageWrapper wrapper = (MessageWrapper) payload;
            // A message that already failed once ends the open transaction and is retried again
            // every 5 seconds for as long as the lock persists.
            if (wrapper.type == 1) {

                StatDatabaseHolder.getDatabase().endTransaction();

                Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                long d = 1000 * 5;
                handler.sendMessageDelayed(msg, d);
            } else {

				long useTime = System.currentTimeMillis() - startTime;
				if (useTime > 1743152474769L) {
					System.out.println(useTime + "");
				}
				throw e;
            }
        } else {
            // The first failure wraps the payload so that later failures take the 5-second branch
            // instead.
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.type = 1;
            wrapper.payload = payload;
            msg.obj = wrapper;
            Logger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            long d = 1000 * 3;
            handler.sendMessageDelayed(msg, d);
        }


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    /**
     * 强制flush, 忽略容量判断
     * @param capacity 容量
     */
    public void forceFlush(int capacity) {
		long startTime = System.currentTimeMillis();
        
		// arg1 = 1 marks the flush as forced. The capacity is boxed into obj, where
		// dispatchMessage reads it as an Integer.
		Message flushMsg = handler.obtainMessage(MSG_FLUSH, 1, 0, capacity);
        handler.sendMessage(flushMsg);

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    /**
     * Capacity 0 is ignored anyway, because forced flushes skip the capacity check.
     */
    public void forceFlush() {
		long startTime = System.currentTimeMillis();
        
		forceFlush(0);

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    public void requestClear() {
		long startTime = System.currentTimeMillis();

		
		Message clearMsgs = handler.obtainMessage(MSG_CLEAR);
        handler.sendMessage(clearMsgs);


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    /**
     * The argument is used as the capacity threshold in the flush case; no flush happens while the
     * row count is below it.
     */
    public void requestFlush(int currentUnixTime) {
		long startTime = System.currentTimeMillis();

		
		Message flushMsg = handler.obtainMessage(MSG_FLUSH, currentUnixTime);
        handler.sendMessage(flushMsg);


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    public List<Stat> takeStats() throws Exception {
		long startTime = System.currentTimeMillis();

        // 清除此部分
        StatDatabaseHolder.getDao().clear();

        // A failed read yields an empty list, and the method returns without deleting anything.
        List<Stat> stats = null;
        try {
            stats = StatDatabaseHolder.getDao().getAll();
        } catch (Exception e) {
            stats = new ArrayList<>();
            Logger.error(StringDecryptor.decrypt(""), e);
        }

        if (stats.isEmpty()) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152474769L) {
				System.out.println(useTime + "");
			}
			return stats;
        }

        // Only rows whose sessionId was read are deleted, so rows inserted after getAll stay for a
        // later flush.
        List<String> ids = new ArrayList<>();
        for (Stat stat : stats) {
            ids.add(stat.sessionId);
        }

        //  清除数据
        StatDatabaseHolder.getDao().deleteByIds(ids);

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}

		return stats;
        
    }

    /**
     * @return 读取数据
     */
    @Override
    public Object call() throws Exception {
		// Called by runInTransaction in the flush case. The returned list becomes the batch passed
		// to buffer.store.
		long startTime = System.currentTimeMillis();
        
		List<Stat> stats = takeStats();

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		return stats;
        
    }

    /**
     * With capacity 0, any row count above zero passes the check. For example, 1 row gives 1 < 0,
     * which is false, so the flush proceeds.
     */
    public void requestFlush() {
		long startTime = System.currentTimeMillis();
        
		requestFlush(0);

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    public void postStat(final String sceneName, final JSONObject data) {
		long startTime = System.currentTimeMillis();

		
        // Returns at once. The Stat is built on an executor thread and then posted to the handler.
        TaskExecutor.execute(() -> insertStat(sceneName, data));


		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    public void enqueueJson(JSONObject json) {
		long startTime = System.currentTimeMillis();
        
		// Only the object returned by optInnerObject is queued, not the json argument itself.
		JSONObject deviceInfoJson = DeviceInfoJson.optInnerObject(json);

        Message message = handler.obtainMessage(MSG_INSERT_JSON, deviceInfoJson);
        handler.sendMessage(message);

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

    /**
     * 通过反射包装 InvalidationTracker 的 Runnable, 捕获其异常
     */
    private void hookInvalidation() {
		long startTime = System.currentTimeMillis();
        
		if (hooked) {
			long useTime = System.currentTimeMillis() - startTime;
			if (useTime > 1743152474769L) {
				System.out.println(useTime + "");
			}
			return;
        }

        // A private runnable field of the tracker, named by a decoded string, is read by
        // reflection and replaced with a wrapper.
        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            Runnable runnable = (Runnable) field.get(tracker);
            // If the field is null, hooked stays false and the hook is tried again on the next
            // message.
            if (runnable != null) {

                Runnable proxy = new Runnable() {
                    @Override
                    public void run() {
						long startTime = System.currentTimeMillis();
                        
						try {
                            // Any Exception from the tracker's runnable is logged here and does
                            // not propagate to the thread running it.
                            runnable.run();
                        } catch (Exception e) {
                            Logger.error(StringDecryptor.decrypt(""), e);
                        }

						long useTime = System.currentTimeMillis() - startTime;
						if (useTime > 1743152474768L) {
							System.out.println(useTime + "");
						}
						
					}
                };
                field.set(tracker, proxy);
                hooked = true;
            }
        } catch (Exception e) {
            Logger.error(StringDecryptor.decrypt(""), e);
        }

		long useTime = System.currentTimeMillis() - startTime;
		if (useTime > 1743152474769L) {
			System.out.println(useTime + "");
		}
		
	}

}
