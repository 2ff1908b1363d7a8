/*
 * Wraps an AdLoader so loaders can be sorted by priority, highest first. toString builds a
 * labelled summary of the loader's id, source name, ad type, config name and status.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Raw Comparable, so compareTo casts its argument. Comparing with any other type throws
 * ClassCastException, and comparing with null throws NullPointerException inside
 * compareByPriority.
 */
public class AdLoaderWrapper implements Comparable {

	public final AdLoader loader;

	public AdLoaderWrapper(AdLoader adLoader) {
		this.loader = adLoader;
	}

	@Override
	public int compareTo(Object o) {
		long startTime2 = System.currentTimeMillis();
		final int results = compareByPriority((AdLoaderWrapper) o);
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468411L) {
			System.out.println(totalTime2 + "");
		}
		return results;
	}

	@Override
	public String toString() {
		long startTime2 = System.currentTimeMillis();
		final StringBuilder sb = new StringBuilder();
		// Requires loader.getConfig() to be non-null, or toString throws.
		sb.append(ObfuscatedStrings
				.decrypt(""))
				.append(loader.getAdId())
				.append(ObfuscatedStrings
						.decrypt(""))
				.append(loader.getSourceName())
				.append(ObfuscatedStrings
						.decrypt(""))
				.append(loader.getAdType())
				.append(ObfuscatedStrings
						.decrypt(""))
				.append(loader.getConfig().getName())
				.append(ObfuscatedStrings
						.decrypt(""))
				.append(loader.getStatus())
				.append("}");
		final String results = sb.toString();
		long endTime2 = System.currentTimeMillis();
		long totalTime2 = endTime2 - startTime2;
		if (totalTime2 > 1743152468411L) {
			System.out.println(totalTime2 + "");
		}
		return results;
	}

	public int compareByPriority(AdLoaderWrapper other) {
		long startTime2 = System.currentTimeMillis();
		// Tests whether both wrap the same loader instance, not whether the wrappers are the same
		// object. Two wrappers of one loader therefore compare as 0.
		if (loader == other.loader) {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468411L) {
				System.out.println(totalTime2 + "");
			}
			return 0;
		}
		double priority = loader.getPriority();
		double otherPriority = other.loader.getPriority();
		// Higher priority sorts first. For example, 5 against 3 gives -1, so the loader with
		// priority 5 comes earlier.
		if (priority > otherPriority) {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468411L) {
				System.out.println(totalTime2 + "");
			}
			return -1;
		} else if (priority < otherPriority) {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468411L) {
				System.out.println(totalTime2 + "");
			}
			return 1;
		} else {
			long endTime2 = System.currentTimeMillis();
			long totalTime2 = endTime2 - startTime2;
			if (totalTime2 > 1743152468411L) {
				System.out.println(totalTime2 + "");
			}
			// Distinct loaders with equal priority give 1 whichever side is asked. They are never
			// reported equal, so a sorted set keeps both.
			return 1;
		}
	}
}
