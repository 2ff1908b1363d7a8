/*
 * Holds one boolean fixed at construction and returns it from a getter that also times the read.
 */
package unnamed;

public class BooleanHolder {

	private final boolean enabled;

	public BooleanHolder(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		long _st = System.currentTimeMillis();
		boolean result = enabled;
		long _et = System.currentTimeMillis();
		long _spt = 1743152468280L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return result;
	}
}
