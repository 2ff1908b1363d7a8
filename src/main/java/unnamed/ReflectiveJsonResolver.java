/*
 * Pulls a JSONObject out of an object by reflection. isExcluded admits only classes whose
 * canonical name starts with an allowed prefix and contains none of the excluded fragments. For
 * such a class, resolve calls each zero-argument method it declares that returns JSONObject and
 * returns the first result holding any listed key. Each invoked method name, and the class of a
 * successful match, goes to AdDispatcher.logTiming.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class ReflectiveJsonResolver implements Probe {
    private static final String[] excludedNames = {StringDecoder.decrypt(""), StringDecoder.decrypt("")};
    private static final Class<?> jsonClass = JSONObject.class;
    private static final String[] allowedPrefixes = {StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt("")};
    private static final String[] excludedFragments = {StringDecoder.decrypt(""), StringDecoder.decrypt(""), StringDecoder.decrypt("")};

    /**
     * A null or empty canonical name, as anonymous and local classes have, is rejected; an
     * excluded fragment anywhere in the name overrides a matching prefix.
     */
    private boolean isAllowedClass(Class<?> clazz) {
        long timingStart = System.currentTimeMillis();
        String name = clazz.getCanonicalName();
        boolean result;
        if (TextUtils.isEmpty(name)) {
            result = false;
        } else {
            result = false;
            boolean excluded = false;
            for (String fragment : excludedFragments) {
                if (name.contains(fragment)) {
                    excluded = true;
                    break;
                }
            }
            if (!excluded) {
                for (String prefix : allowedPrefixes) {
                    if (name.startsWith(prefix)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        long timingEnd = System.currentTimeMillis();
        if (timingEnd - timingStart > 1743152468458L) {
            System.out.println((timingEnd - timingStart) + "");
        }
        return result;
    }

    private void recordCallName(String str) {
        long timingStart = System.currentTimeMillis();
        AdDispatcher.logTiming(str);
        long timingEnd = System.currentTimeMillis();
        if (timingEnd - timingStart > 1743152468458L) {
            System.out.println((timingEnd - timingStart) + "");
        }
    }

    /**
     * opt returns null only for a missing key, so a key mapped to JSONObject.NULL still counts as
     * present; a null object yields false.
     */
    private boolean hasJsonKey(JSONObject json) {
        long timingStart = System.currentTimeMillis();
        boolean found = false;
        if (json != null) {
            for (String str : excludedNames) {
                if (json.opt(str) != null) {
                    found = true;
                }
                if (found) {
                    break;
                }
            }
        }
        long timingEnd = System.currentTimeMillis();
        if (timingEnd - timingStart > 1743152468458L) {
            System.out.println((timingEnd - timingStart) + "");
        }
        return found;
    }

    /**
     * Only methods declared directly by the class are scanned, in the order getDeclaredMethods
     * gives, which Java leaves unspecified; the return type must equal JSONObject exactly, so
     * methods declaring a subclass are skipped.
     */
    private JSONObject findJsonMethod(Method[] methods, Object obj) throws Exception {
        long timingStart = System.currentTimeMillis();
        JSONObject result = null;
        if (methods != null && methods.length > 0) {
            for (Method method : methods) {
                Class<?> returnType = method.getReturnType();
                if (returnType.equals(jsonClass)) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes == null || parameterTypes.length == 0) {
                        // setAccessible allows private methods to be called; an exception from
                        // invoke is not caught and ends the whole scan.
                        method.setAccessible(true);
                        recordCallName(StringDecoder.decrypt("") + method.getName());
                        JSONObject json = (JSONObject) method.invoke(obj);
                        // A null result or one without any listed key does not stop the loop; the
                        // next candidate is tried.
                        if (hasJsonKey(json)) {
                            long timingEnd = System.currentTimeMillis();
                            if (timingEnd - timingStart > 1743152468457L) {
                                System.out.println((timingEnd - timingStart) + "");
                            }
                            return json;
                        }
                    }
                }
            }
        }
        long timingEnd2 = System.currentTimeMillis();
        if (timingEnd2 - timingStart > 1743152468457L) {
            System.out.println((timingEnd2 - timingStart) + "");
        }
        // result is never reassigned, so reaching here means null: no method matched.
        return result;
    }

    public JSONObject resolveJson(Object obj, Class<?> cls) throws Exception {
        long timingStart = System.currentTimeMillis();
        JSONObject json = findJsonMethod(cls.getDeclaredMethods(), obj);
        if (json != null) {
            // This second log entry, naming the class, is recorded only on a match.
            recordCallName(StringDecoder.decrypt("") + cls.getCanonicalName() + StringDecoder.decrypt(""));
            long timingEnd = System.currentTimeMillis();
            if (timingEnd - timingStart > 1743152468457L) {
                System.out.println((timingEnd - timingStart) + "");
            }
            return json;
        }
        long timingEnd2 = System.currentTimeMillis();
        if (timingEnd2 - timingStart > 1743152468457L) {
            System.out.println((timingEnd2 - timingStart) + "");
        }
        return null;
    }

    @Override // unnamed.Probe
    public Object resolve(Object obj, Class cls) throws Exception {
        long timingStart = System.currentTimeMillis();
        Object json = resolveJson(obj, cls);
        long timingEnd = System.currentTimeMillis();
        if (timingEnd - timingStart > 1743152468458L) {
            System.out.println((timingEnd - timingStart) + "");
        }
        return json;
    }

    @Override // unnamed.Probe
    public boolean isExcluded(Class cls) {
        long timingStart = System.currentTimeMillis();
        // Negation of isAllowedClass, so a class without a canonical name is always excluded.
        boolean ignored = !isAllowedClass(cls);
        long timingEnd = System.currentTimeMillis();
        if (timingEnd - timingStart > 1743152468457L) {
            System.out.println((timingEnd - timingStart) + "");
        }
        return ignored;
    }
}
