/*
 * Eco-mode duration choices, each bound to a fixed int read through getValue.
 */
package de.eq3.cbcs.platform.api.dto.model.common;

/**
 * Eco Duration
 */
public enum EcoDuration {
	ONE(1),
	TWO(2),
	FOUR(4),
	SIX(6),
	/**
	 * PERMANENT carries 0 rather than a positive count.
	 */
	PERMANENT(0);
	
	private int value;

	EcoDuration(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
