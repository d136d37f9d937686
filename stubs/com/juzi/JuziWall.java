// Stand-in for the Juzi points wall, an ad service that is not rebuilt here: it keeps the points
// balance on this device and can show no offers. Only a test may call awardPoints.
package com.juzi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Juzi points wall: a points balance in SharedPreferences, starting at 0.
 */
public final class JuziWall {

	private static final String PREFS_NAME = "juzi_wall";
	private static final String KEY_POINTS = "points";

	private JuziWall() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getPoints(Context context) {
		return prefs(context).getInt(KEY_POINTS, 0);
	}

	public static boolean spendPoints(Context context, int points) {
		int held = getPoints(context);
		if (held < points) {
			return false;
		}
		prefs(context).edit().putInt(KEY_POINTS, held - points).apply();
		return true;
	}

	public static void showOffers(Context context) {
		// No offers can be shown here.
	}

	public static void awardPoints(Context context, int points) {
		prefs(context).edit().putInt(KEY_POINTS, getPoints(context) + points).apply();
	}
}
