package com.zaldaro.equalizer;

/**
 * The preset names and, for each band, every preset's level in [-15, 15]. A preset's index is the
 * same in all six arrays; preset 0 is flat.
 */
public class EQValues {

	public static final String[] soundEffect = { "Normal", "Classical", "Dance", "Jazz", "Pop", "Rock" };

	/**
	 * Column i in every array belongs to preset i, so a new preset needs one value appended to
	 * each.
	 */
	public static final int[] se60Hz = { 0, 5, 6, 4, -1, 5 };
	public static final int[] se230Hz = { 0, 3, 0, 2, 2, 3 };
	public static final int[] se910Hz = { 0, -2, 2, -2, 5, -1 };
	public static final int[] se3600Hz = { 0, 4, 4, 2, 1, 3 };
	public static final int[] se14000Hz = { 0, 4, 1, 5, -2, 5 };
}
