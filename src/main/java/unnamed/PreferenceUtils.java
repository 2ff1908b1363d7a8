package unnamed;

import dev.DevUtils;
import dev.utils.app.share.IPreference;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * detail: Preference 工具类
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /**
     * 获取 int
     *
     * @param key 键
     * @return int
     */
    public static int getInt(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getInt(key);
    }

    /**
     * 获取 int
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return int
     */
    public static int getInt(final String key, final int defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getInt(key, defaultValue);
    }

    /**
     * 获取 long
     *
     * @param key 键
     * @return long
     */
    public static long getLong(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getLong(key);
    }

    /**
     * 获取 long
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return long
     */
    public static long getLong(final String key, final long defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getLong(key, defaultValue);
    }

    /**
     * 获取 float
     *
     * @param key 键
     * @return float
     */
    public static float getFloat(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getFloat(key);
    }

    /**
     * 获取 float
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return float
     */
    public static float getFloat(final String key, final float defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getFloat(key, defaultValue);
    }

    /**
     * 获取 double
     *
     * @param key 键
     * @return double
     */
    public static double getDouble(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getDouble(key);
    }

    /**
     * 获取 double
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return double
     */
    public static double getDouble(final String key, final double defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getDouble(key, defaultValue);
    }

    /**
     * 获取 String
     *
     * @param key 键
     * @return String
     */
    public static String getString(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getString(key);
    }

    /**
     * 获取 String
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return String
     */
    public static String getString(final String key, final String defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getString(key, defaultValue);
    }

    /**
     * 获取 boolean
     *
     * @param key 键
     * @return boolean
     */
    public static boolean getBoolean(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getBoolean(key);
    }

    /**
     * 获取 boolean
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return boolean
     */
    public static boolean getBoolean(final String key, final boolean defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getBoolean(key, defaultValue);
    }

    /**
     * 获取 StringSet
     *
     * @param key 键
     * @return Set
     */
    public static Set<String> getStringSet(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getStringSet(key);
    }

    /**
     * 获取 StringSet
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return Set
     */
    public static Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getStringSet(key, defaultValue);
    }

    /**
     * 添加数据
     *
     * @param key   键
     * @param value 值
     */
    public static <T> void put(final String key, final T value) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).put(key, value);
    }

    /**
     * 获取对象 ( 数据 )
     *
     * @param key          键
     * @param dataType     需要获取的数据类型
     * @param defaultValue 默认值
     * @return 数据               返回 -> 自动类型转换
     */
    public static <T> T getObject(final String key,
                                  final IPreference.DataType dataType,
                                  final Object defaultValue) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getObject(key, dataType, defaultValue);
    }

    public static void putStringList(final String key, final List<String> list) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).putStringList(key, list);
    }

    public static void sortStringList(final String key, final List<String> source, final Comparator<String> comparator) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).sortStringList(key, source, comparator);
    }

    public static List<String> getStringList(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getStringList(key);
    }

    /**
     * 获取所有数据
     *
     * @return Map
     */
    public static Map<String, ?> getAll() {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).getAll();
    }

    /**
     * 移除数据
     *
     * @param key 键
     */
    public static void remove(final String key) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).remove(key);
    }

    public static void removeKeys(final String[] key) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).removeKeys(key);
    }

    /**
     * 批量移除数据
     */
    public static void removeAll(final List<String> keys) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).removeAll(keys);
    }

    /**
     * 清空
     */
    public static void clear() {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).clear();
    }

    /**
     * 是否存在键
     *
     * @param key 键
     * @return 是否存在 true is，false no
     */
    public static boolean contains(final String key) {
        return SharedPreferenceStore.getInstance(DevUtils.getContext()).contains(key);
    }

    /**
     * 批量添加数据
     *
     * @param map Map 数据集合
     */
    public static <T> void putAll(final Map<String, T> map) {
        SharedPreferenceStore.getInstance(DevUtils.getContext()).putAll(map);
    }
}
