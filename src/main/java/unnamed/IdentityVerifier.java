/*
 * Classifies the running build by comparing the app channel from SdkManager with channel names
 * from its config, with fixed encoded values and with numeric ranges. The outer methods each
 * answer one question, and FallbackVerifier combines them into broader verdicts. Every method also
 * measures its own run time and prints the elapsed milliseconds when they exceed the constant in
 * _spt.
 */
package unnamed;

public class IdentityVerifier {

	/**
	 * True only when the app channel equals the config's channel name exactly. The comparison is
	 * case-sensitive and calls equals on the app channel, so that value must not be null.
	 */
	public static boolean isPrimaryBuild() {
		long _st = System.currentTimeMillis();
		if (SdkManager.getAppChannel().equals(SdkManager.getConfig().getChannelName())) {
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468543L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return false;
	}

	/**
	 * Same test as isPrimaryBuild, but against the config's secondary channel.
	 */
	public static boolean isSecondaryBuild() {
		long _st = System.currentTimeMillis();
		if (SdkManager.getAppChannel().equals(SdkManager.getConfig().getSecondaryChannel())) {
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468543L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return false;
	}

	public static boolean isRangeCodeValid() {
		long _st = System.currentTimeMillis();
		String channel = SdkManager.getAppChannel();
		// appChannel stays 0 when the channel is not a decimal integer, and 0 is in none of the
		// accepted sets, so such channels yield false.
		int appChannel = 0;
		try {
			appChannel = Integer.parseInt(channel);
		} catch (Exception e) {
		}

		// Accepted codes are 61 to 72 and 97 to 100 inclusive, plus 45, 95 and 104. For example,
		// "65" returns true here, while "73" fails every test and returns false.
		if (appChannel >= 61 && appChannel <= 72) {
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}
		if (appChannel >= 97 && appChannel <= 100) {
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}
		if (appChannel == 45 || appChannel == 95 || appChannel == 104) {
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468543L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return false;
	}

	public static boolean isSpecialBuild() {
		long _st = System.currentTimeMillis();
		// The expected value is decoded again on every call and compared case-sensitively.
		if (SdkManager.getAppChannel().equals(StringDecoder.decode("GwU="))) {
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}
		long _et = System.currentTimeMillis();
		long _spt = 1743152468543L;
		if (_et - _st > _spt) {
			System.out.println((_et - _st) + "ms)");
		}
		return false;
	}

	/**
	 * Static helpers that combine the outer checks; none keeps state.
	 */
	public static class FallbackVerifier {

		/**
		 * Returns true for the primary channel, false for any other channel that isRangeCodeValid
		 * accepts, and true for everything else. For example, "65" that is not the channel name
		 * gives false, while "50" gives true.
		 */
		public static boolean verifyPrimary() {
			long _st = System.currentTimeMillis();
			String channel = SdkManager.getAppChannel();
			try {
				Integer.parseInt(channel);
			} catch (Exception e) {
			}

			if (isPrimaryBuild()) {
				long _et = System.currentTimeMillis();
				long _spt = 1743152468543L;
				if (_et - _st > _spt) {
					System.out.println((_et - _st) + "ms)");
				}
				return true;
			}
			// The range test runs only after the primary test fails, so a primary channel that is
			// also a range code still yields true.
			if (isRangeCodeValid()) {
				long _et = System.currentTimeMillis();
				long _spt = 1743152468543L;
				if (_et - _st > _spt) {
					System.out.println((_et - _st) + "ms)");
				}
				return false;
			}
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}

		public static boolean verifyAlternate() {
			long _st = System.currentTimeMillis();
			String appChannel = SdkManager.getAppChannel();
			// True for the config's channel name or a fixed encoded value; every other channel
			// gives false.
			if (appChannel.equals(SdkManager.getConfig().getChannelName()) || appChannel.equals(StringDecoder.decode("GwI="))) {
				long _et = System.currentTimeMillis();
				long _spt = 1743152468543L;
				if (_et - _st > _spt) {
					System.out.println((_et - _st) + "ms)");
				}
				return true;
			}
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return false;
		}

		/**
		 * Returns true whatever the channel or config holds.
		 */
		public static boolean verifyAllowed() {
			long _st = System.currentTimeMillis();
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return true;
		}

		public static boolean verifyBuildInfo() {
			long _st = System.currentTimeMillis();
			String channel = SdkManager.getAppChannel();
			AdSlotConfig config = SdkManager.getConfig();
			// The config is read once into a local, so both comparisons use the same object. A
			// match on either the secondary or the primary name is enough.
			if (channel.equals(config.getSecondaryChannel()) || channel.equals(config.getChannelName())) {
				long _et = System.currentTimeMillis();
				long _spt = 1743152468543L;
				if (_et - _st > _spt) {
					System.out.println((_et - _st) + "ms)");
				}
				return true;
			}
			long _et = System.currentTimeMillis();
			long _spt = 1743152468543L;
			if (_et - _st > _spt) {
				System.out.println((_et - _st) + "ms)");
			}
			return false;
		}
	}
}
