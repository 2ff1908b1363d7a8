/*
 * Wraps the private SPConfig preference file with typed getters, a put that dispatches on type,
 * and string lists kept as JSON arrays. Each getInstance call builds a new wrapper over the same
 * file. Doubles are stored as text and parsed back. getObject picks the typed getter by DataType.
 * Every write goes through apply, so memory updates at once and disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import dev.utils.app.share.IPreference;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * detail: SharedPreferences 存储 ( double 以字符串保存, List 以 JSON 数组保存 )
 */
public final class SharedPreferenceStore {
    /**
     * Every instance opens this one file, so all wrappers share the same keys.
     */
    private static final String FILE_NAME = "SPConfig";
    private final SharedPreferences prefs;

    private SharedPreferenceStore(final Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceStore getInstance(final Context context) {
        // There is no caching here, but the framework returns the same SharedPreferences object
        // for one name, so separate wrappers still see each other's writes.
        return new SharedPreferenceStore(context);
    }

    public int getInt(final String key) {
        // One-argument getters fall back to -1, false or null, so a stored -1 looks the same as a
        // missing key; contains tells them apart.
        return getInt(key, -1);
    }

    public int getInt(final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(final String key) {
        return getLong(key, -1L);
    }

    public long getLong(final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public float getFloat(final String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(final String key, final float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public double getDouble(final String key) {
        return getDouble(key, -1d);
    }

    public double getDouble(final String key, final double defaultValue) {
        // Reads the text written by put, so 1.5 is stored as "1.5" and read back as 1.5. A missing
        // key gives defaultValue, and non-numeric text throws NumberFormatException.
        String value = prefs.getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(final String key) {
        return getString(key, null);
    }

    public String getString(final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(final String key) {
        return getStringSet(key, null);
    }

    public Set<String> getStringSet(final String key, final Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(final String key, final IPreference.DataType dataType, final Object defaultValue) {
        // A missing key returns defaultValue as given. A present key is read with the one-argument
        // getter, so that getter's fallback never applies.
        if (!prefs.contains(key)) return (T) defaultValue;
        switch (dataType) {
            case INTEGER:
                return (T) Integer.valueOf(getInt(key));
            case LONG:
                return (T) Long.valueOf(getLong(key));
            case FLOAT:
                return (T) Float.valueOf(getFloat(key));
            case DOUBLE:
                return (T) Double.valueOf(getDouble(key));
            case BOOLEAN:
                return (T) Boolean.valueOf(getBoolean(key));
            case STRING:
                return (T) getString(key);
            // Any DataType not listed above is read as a string set.
            default:
                return (T) getStringSet(key);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void put(final String key, final T value) {
        // Chooses the storage type from the value's runtime class: Integer, Long, Float and
        // Boolean are stored natively, Double as its toString text, and a Set as a string set.
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putString(key, value.toString());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Everything else is stored as its toString. Null is passed as a null string, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public <T> void putAll(final Map<String, T> map) {
        // Each entry gets its own editor and apply, so the map is not written as one batch.
        for (Map.Entry<String, T> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public void putStringList(final String key, final List<String> list) {
        // Stored as one JSON array string, so [a, b] becomes ["a","b"]; getStringList reads it
        // back.
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    /**
     * 排序后保存
     */
    public void sortStringList(final String key, final List<String> source, final Comparator<String> comparator) {
        // Sorts a copy, so the caller's list is unchanged; a null comparator keeps the given
        // order.
        List<String> list = new ArrayList<>(source);
        if (comparator != null) Collections.sort(list, comparator);
        putStringList(key, list);
    }

    public List<String> getStringList(final String key) {
        List<String> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        // A missing key yields an empty list, never null.
        if (json == null) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // On malformed text the stack trace is printed and the list built so far is returned.
            e.printStackTrace();
        }
        return list;
    }

    public Map<String, ?> getAll() {
        // Returns the framework's map of all keys, which callers must not modify.
        return prefs.getAll();
    }

    public void remove(final String key) {
        prefs.edit().remove(key).apply();
    }

    public void removeKeys(final String[] keys) {
        // All removals share one editor and one apply.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void removeAll(final List<String> keys) {
        // Converts the list to an array and reuses removeKeys' single batch.
        removeKeys(keys.toArray(new String[0]));
    }

    public void clear() {
        // Wipes every key in SPConfig, as seen by all wrappers.
        prefs.edit().clear().apply();
    }

    public boolean contains(final String key) {
        return prefs.contains(key);
    }
}
