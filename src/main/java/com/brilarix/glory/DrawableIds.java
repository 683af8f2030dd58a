/*
 * Holds nine fixed integer constants named for icons; the class has no methods or state, so other
 * code can only read these values by name.
 */
package com.brilarix.glory;

public class DrawableIds
{
	public static final int iconAlpha = 2130837590;
	public static final int iconBeta = 2130837591;
	public static final int iconGamma = 2130837589;
	public static final int iconDelta = 2130837592;
	public static final int iconEpsilon = 2130837593;
	public static final int iconZeta = 2130837594;
	public static final int iconEta = 2130837595;
	public static final int iconTheta = 2130837607;
	public static final int iconIota = 2130837611;
}
