/*
 * Returns the larger of two ints, or val2 when they are equal.
 */
package telnelia.tools;

public class Compare {
	public static int getHigherValue(int val1, int val2) {
		if(val1>val2) return val1;
		return val2;
	}
}
