/*
 * Implements Probe by using reflection to pull an instance of one class, loaded by name in the
 * static block, out of another object. resolve either checks the first element of a collection or
 * scans the declared fields of the given type, and it needs an exact class match both times.
 * isExcluded decides which classes are worth probing: it tests the canonical name against blocked
 * fragments and then exempt prefixes, and lets collections through. Progress messages go to
 * AdDispatcher.logTiming.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

public class FieldResolver implements Probe<Object> {
    private static final String[] skipNames = {
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
    };

    private static final String[] exemptPrefixes = {
            ObfuscatedStrings.decrypt(""),
    };

    private static final String[] blockedFragments = {
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
            ObfuscatedStrings.decrypt(""),
    };

    /**
     * Stays null if loading fails. No getClass() or getType() result ever equals null, so resolve
     * then always returns null.
     */
    private static Class<?> targetClass;

    static {
        try {
            targetClass = Class.forName(ObfuscatedStrings.decrypt(""));
        }
        catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            AdDispatcher.logTiming(ex.getMessage());
        }
    }

    private boolean isPresent(Object obj) {
        long t0 = System.currentTimeMillis();
        boolean res = obj != null;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
        return res;
    }

    /**
     * Returns the same reference, not a converted one. It uses getClass() equality, so a subclass
     * of targetClass is rejected.
     */
    private Object castToTarget(Object obj) throws Exception {
        long t0 = System.currentTimeMillis();
        if (obj != null && obj.getClass() == targetClass && isPresent(obj)) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152468460L) System.out.println(elapsed + "");
            return obj;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
        return null;
    }

    private void logMessage(String msg) {
        long t0 = System.currentTimeMillis();
        AdDispatcher.logTiming(msg);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
    }

    /**
     * isAssignableFrom makes List, Set and any other Collection subtype count, not only Collection
     * itself.
     */
    private boolean isCollection(Class<?> cls) {
        long t0 = System.currentTimeMillis();
        if (!Collection.class.isAssignableFrom(cls)) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152468460L) System.out.println(elapsed + "");
            return false;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
        return true;
    }

    // Returns the first non-null declared field value whose type is the target class.
    private Object findTargetField(Field[] fields, Object parentObj) throws Exception {
        long t0 = System.currentTimeMillis();
        if (fields != null && fields.length > 0) {
            for (Field f : fields) {
                // getDeclaredFields covers only fields declared directly on the type, not
                // inherited ones. setAccessible lets private fields be read. A matching field
                // whose value is null is skipped and the scan continues.
                if (f.getType() == targetClass) {
                    f.setAccessible(true);
                    logMessage(ObfuscatedStrings.decrypt("") + f.getName());
                    Object val = f.get(parentObj);
                    if (isPresent(val)) {
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
                        return val;
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
        return null;
    }

    @Override
    public Object resolve(Object source, Class<?> type) throws Exception {
        long t0 = System.currentTimeMillis();
        // The branch is chosen by the type argument, not by source's runtime class. When type is a
        // collection type, source must be a Collection or the cast fails.
        if (isCollection(type)) {
            Collection<?> col = (Collection<?>) source;
            if (source != null) {
                Iterator<?> itr = col.iterator();
                // Only the first element is examined. An empty collection, or a first element of
                // another class, gives null.
                if (itr.hasNext()) {
                    Object first = itr.next();
                    logMessage(ObfuscatedStrings.decrypt("")
                            + (first != null ? first.getClass().getCanonicalName() : ObfuscatedStrings.decrypt("")));
                    Object res = castToTarget(first);
                    if (res != null) {
                        logMessage(ObfuscatedStrings.decrypt("")
                                + type.getCanonicalName()
                                + ObfuscatedStrings.decrypt(""));
                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
                        return res;
                    }
                }
            }
        }
        else {
            // source is expected to be an instance of type so that Field.get can read from it.
            Field[] flds = type.getDeclaredFields();
            Object found = findTargetField(flds, source);
            if (found != null) {
                logMessage(ObfuscatedStrings.decrypt("")
                        + type.getCanonicalName()
                        + ObfuscatedStrings.decrypt(""));
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1743152468460L) System.out.println(elapsed + "");
                return found;
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
        return null;
    }

    @Override
    public boolean isExcluded(Class<?> cls) {
        long t0 = System.currentTimeMillis();
        String name = cls.getCanonicalName();
        // Anonymous and local classes have no canonical name, so they are always excluded.
        if (TextUtils.isEmpty(name)) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152468460L) System.out.println(elapsed + "");
            return true;
        }
        // Blocked fragments are tested before exempt prefixes. A name that contains a fragment and
        // also starts with a prefix is therefore excluded.
        for (String frag : blockedFragments) {
            if (name.contains(frag)) {
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1743152468460L) System.out.println(elapsed + "");
                return true;
            }
        }
        for (String pref : exemptPrefixes) {
            if (name.startsWith(pref)) {
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1743152468460L) System.out.println(elapsed + "");
                return false;
            }
        }
        // A class that matches no prefix is allowed only if it is a Collection; every other class
        // falls through to true.
        if (isCollection(cls)) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1743152468460L) System.out.println(elapsed + "");
            return false;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1743152468460L) System.out.println(elapsed + "");
        return true;
    }
}
