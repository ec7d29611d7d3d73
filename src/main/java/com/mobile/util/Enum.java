package com.mobile.util;

/**
 * Codes the native library and the host list use for connection and device types.
 */
public class Enum {
	/**
	 * How a host is reached: through the P2P platform or directly by address (DDNS).
	 */
	public enum ConnType {
		/**
		 * The values must match the codes the native library sends.
		 */
		P2P(0), DDNS(1);

		private final int value;

		private ConnType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum DevType {
		/**
		 * A type code outside 1 to 3 has no constant here; showInfo then shows the bare number.
		 */
		SmartCamera(1), IpCamera(2), NetVideoServer(3);

		private final int value;

		private DevType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
