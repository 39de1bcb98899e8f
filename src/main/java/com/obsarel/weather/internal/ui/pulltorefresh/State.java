/*
 * Pull-to-refresh states, each with an int code. fromValue maps a code back to its state and falls
 * back to RESET for any code with no match; for example, 3 gives RESET.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

public enum State {
	RESET(0x0),

	PULL_TO_REFRESH(0x1),

	RELEASE_TO_REFRESH(0x2),

	REFRESHING(0x8),

	MANUAL_REFRESHING(0x9),

	OVERSCROLLING(0x10);

	int value;

	static State fromValue(int val) {
		State[] states = values();
		int length = states.length;
		State result = RESET;
		for (int i = 0; i < length; i++) {
			State state = states[i];
			if (val == state.value) {
				result = state;
				break;
			}
		}
		return result;

	}

	private State(int value) {
		this.value = value;
	}
}
