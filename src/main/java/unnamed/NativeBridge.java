/*
 * Reaches classes and methods by reflection: it looks each one up with Class.forName and
 * getDeclaredMethod and calls setAccessible before invoking it. It offers several operations:
 * reading a LogConfigE array from a static method, building an object around an Activity and
 * calling a method on it, handing an Application to a setter on a statically obtained instance,
 * and reading string or integer values through callStringMethod. Failures are caught and their
 * stack traces printed; value-returning methods then give null or -1, and void ones simply return.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.yao.guang.base.log.LogConfigE;

import java.lang.reflect.Method;

// Class and method names are resolved at runtime from encoded strings.
public class NativeBridge {

	/**
	 * Invokes a static no-argument method and casts its result to LogConfigE[]. Any failure,
	 * including a wrong return type, yields null.
	 */
	public static com.yao.guang.base.log.LogConfigE[] getLogConfigs() {
		long _st = System.currentTimeMillis();
		com.yao.guang.base.log.LogConfigE[] $;
		try {
			Class<?> cls = Class.forName(StringDecoder.decode(""));
			Method get = cls.getDeclaredMethod(StringDecoder.decode(""));
			get.setAccessible(true);
			$ = (LogConfigE[]) get.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			long _et = System.currentTimeMillis();
			long _spt = 1743152468479L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "");
			}
			return null;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468479L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "");
		}
		return $;
	}

	public static void invokeWithActivity(Activity activity) {
		long _st = System.currentTimeMillis();
		try {
			Class<?> bridge = Class.forName(StringDecoder.decode(""));
			// The target class needs a constructor taking exactly one Activity; the new instance
			// is used only for the call that follows.
			Object bridgeInstance = bridge.getDeclaredConstructor(Activity.class).newInstance(activity);
			Method impl = bridge.getDeclaredMethod(StringDecoder.decode(""));
			impl.setAccessible(true);
			impl.invoke(bridgeInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468479L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "");
		}
	}

	// Gets an instance through a static accessor and calls a (String, String) method on it.
	private static String callStringMethod(String key, String defaultValue) {
		long _st = System.currentTimeMillis();
		String result;
		try {
			Class<?> clazz = Class.forName(StringDecoder.decode(""));
			// The accessor is invoked with a null target, so it must be static; its result becomes
			// the receiver of the two-string method.
			Object inst = clazz.getDeclaredMethod(StringDecoder.decode("")).invoke(null);
			Method m = clazz.getDeclaredMethod(StringDecoder.decode(""), String.class, String.class);
			m.setAccessible(true);
			// A non-String result throws ClassCastException, which is caught below and reported as
			// null.
			result = (String) m.invoke(inst, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			long _et = System.currentTimeMillis();
			long _spt = 1743152468479L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "");
			}
			return null;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468479L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "");
		}
		return result;
	}

	public static String fetchString() {
		long _st = System.currentTimeMillis();
		// Passes null as the default, so the result is null both on failure and whenever the
		// target method returns null.
		String result = callStringMethod(StringDecoder.decode(""), null);
		long _et = System.currentTimeMillis();
		long _spt = 1743152468479L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "");
		}
		return result;
	}

	public static void initWithApplication(Application application) {
		long _st = System.currentTimeMillis();
		try {
			Class<?> clazz = Class.forName(StringDecoder.decode(""));
			Method get = clazz.getDeclaredMethod(StringDecoder.decode(""));
			get.setAccessible(true);
			Object inst = get.invoke(null);
			Method setter = clazz.getDeclaredMethod(StringDecoder.decode(""), Application.class);
			setter.setAccessible(true);
			setter.invoke(inst, application);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468479L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "");
		}
	}

	public static int getIntValue() {
		long _st = System.currentTimeMillis();
		int value;
		try {
			String raw = callStringMethod(StringDecoder.decode(""), StringDecoder.decode(""));
			// A null string, which callStringMethod also returns on any reflection failure, maps
			// to -1.
			if (raw == null) {
				long _et = System.currentTimeMillis();
				long _spt = 1743152468479L;
				if (_et - _st > _spt) {
					System.out.println((_et - _st) + "");
				}
				return -1;
			}
			// Text that is not a decimal int throws NumberFormatException, which is caught below
			// and also gives -1. A stored "-1" therefore looks the same as a failure.
			value = Integer.parseInt(raw);
		} catch (Exception e) {
			e.printStackTrace();
			long _et = System.currentTimeMillis();
			long _spt = 1743152468479L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "");
			}
			return -1;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468479L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "");
		}
		return value;
	}
}
