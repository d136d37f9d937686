// Stand-in for Alipay's payment SDK, which is not rebuilt here: no payment can be made, so every
// order answers unpaid. Only a test may call setPaid.
package com.alipay;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK: pay answers unpaid unless a test has called setPaid(true).
 */
public class AliPay {

	private static boolean sPaid;

	public AliPay(Activity activity) {
	}

	public boolean pay(String orderInfo) {
		return sPaid;
	}

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}
}
