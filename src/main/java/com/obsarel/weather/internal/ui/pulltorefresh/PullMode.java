/*
 * Maps the ptrMode attribute to the ends that get a loading layout; the values combine as bits, so
 * BOTH is 0x1 | 0x2.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Which ends can be pulled, as given by the ptrMode attribute values.
 */
public enum PullMode {
	DISABLED(0x0),

	PULL_FROM_START(0x1),

	PULL_FROM_END(0x2),

	BOTH(0x3);

	int value;

	/**
	 * Any value without a matching mode maps to PULL_FROM_START.
	 */
	static PullMode fromValue(int val) {
		for (PullMode mode : values()) {
			if (val == mode.value) {
				return mode;
			}
		}
		return PULL_FROM_START;
	}

	/**
	 * BOTH counts for either end, so this check and showFooterLoadingLayout are both true only for
	 * BOTH.
	 */
	boolean showHeaderLoadingLayout() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean showFooterLoadingLayout() {
		return this == PULL_FROM_END || this == BOTH;
	}

	private PullMode(int value) {
		this.value = value;
	}
}
