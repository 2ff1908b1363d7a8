/*
 * Deep-copies Serializable objects by writing them to a byte array with Java serialization and
 * reading them back through Utils.readObject. serializeToBytes is the shared first step. deepClone
 * copies one object, while copyMap and copyCollection copy element by element into a container the
 * caller supplies, logging and skipping any element that fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ObjectCloner {
    private static final String logTag = "mm3";

    private ObjectCloner() {
    }

    /**
     * Returns false without copying when either map is null or datas is empty, and true otherwise,
     * even if some entries failed. Keys are shared and values are copied, and a key already in map
     * is overwritten. A value that is not Serializable fails the cast and is logged and skipped,
     * so three entries with one such value put two.
     */
    public static <K, V> boolean copyMap(Map<K, V> map, Map<K, V> datas) {
        if (null == map || null == datas || datas.size() <= 0) {

            return false;
        }
        Iterator<Map.Entry<K, V>> iterator = datas.entrySet().iterator();
        while (iterator.hasNext()) {
            V obj = null;
            try {
                Map.Entry<K, V> entry = iterator.next();
                K key = entry.getKey();
                obj = (V) Utils.readObject(serializeToBytes((Serializable) entry.getValue()));
                if (null != obj) {
                    map.put(key, obj);
                }
            } catch (Exception e) {
                DebugLogger.logException(logTag, e, "deepClone");
            }
        }
        return true;
    }

    /**
     * Returns null for null input or when writing throws; the finally block closes the object
     * stream either way.
     */
    public static byte[] serializeToBytes(final Serializable serializable) {
        if (null == serializable) {
            return null;
        }
        ByteArrayOutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            out = new ByteArrayOutputStream();
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(serializable);
            byte[] data = out.toByteArray();
            return data;
        } catch (Exception e) {
            DebugLogger.logException(logTag, e, "serializableToBytes");
        } finally {
            FileUtils2.closeQuietly(objOut);
        }
        return null;
    }

    public static <T> T deepClone(final Serializable data) {
        if (null == data) {
            return null;
        }
        return (T) Utils.readObject(serializeToBytes(data));
    }

    /**
     * Same contract as copyMap: the target is added to, not cleared, and the result only says
     * whether copying was attempted.
     */
    public static <T> boolean copyCollection(Collection<T> collection, Collection<T> datas) {
        if (null == collection || null == datas || datas.size() <= 0) {

            return false;
        }
        Iterator<T> iterator = datas.iterator();
        while (iterator.hasNext()) {
            T obj = null;
            try {
                T t = iterator.next();
                obj = (T) Utils.readObject(serializeToBytes((Serializable) t));
                if (null != obj) {
                    collection.add(obj);
                }
            } catch (Exception e) {
                DebugLogger.logException(logTag, e, "deepClone");
            }
        }
        return true;
    }
}
