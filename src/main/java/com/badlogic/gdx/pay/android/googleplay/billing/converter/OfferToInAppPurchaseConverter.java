package com.badlogic.gdx.pay.android.googleplay.billing.converter;

import com.badlogic.gdx.pay.OfferType;

public class OfferToInAppPurchaseConverter {
	/*	Maps the offer type to the billing product type string:
		SUBSCRIPTION -> "subs", everything else -> "inapp"  */
	public static String convertOfferType(OfferType purchaseType) {
		// A null purchaseType throws NullPointerException here, because equals is called on it.
		return (purchaseType.equals(OfferType.SUBSCRIPTION) ? "subs" : "inapp");
	}
}
