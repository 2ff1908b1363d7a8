/*
 * Lazily builds one shared ConsentService through double-checked locking on a volatile field, with
 * the ConsentService class as the lock. It uses the custom class from AppConfig unless that class
 * is disabled or absent, and falls back to EventReporter when that class cannot be instantiated.
 */
package unnamed;

public class SingletonProvider {

	private static volatile ConsentService instance;

	private static void createInstance() {
		long _st = System.currentTimeMillis();
		AppConfig appConfig = ServiceLocator.get(AppConfig.class);
		if (appConfig.isCustomDisabled() || appConfig.getCustomClass() == null) {
			instance = new EventReporter();
		} else {
			Class<? extends ConsentService> clazz = appConfig.getCustomClass();
			try {
				// newInstance needs an accessible no-argument constructor; any Exception here
				// selects EventReporter instead.
				instance = clazz.newInstance();
			} catch (Exception e) {
				instance = new EventReporter();
			}
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152474781L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
	}

	public static ConsentService getInstance() {
		long _st = System.currentTimeMillis();
		if (instance == null) {
			try {
				synchronized (ConsentService.class) {
					if (instance == null) {
						createInstance();
					}
				}
			} catch (Throwable e) {
				long _et = System.currentTimeMillis();
				long _spt = 1743152474781L;
				if (_et - _st > _spt) {
					System.out.println((_et - _st) + "ms)");
				}
				// Rethrows unchanged; instance stays null, so a later call tries again.
				throw e;
			}
		}
		ConsentService result = instance;
		long _et = System.currentTimeMillis();
		long _spt = 1743152474781L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}
}
