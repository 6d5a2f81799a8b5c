/*
 * Stand-in for gdx-pay's Google Play billing manager (the gdx-pay Android billing module is not
 * served). It is a store without payment: it installs with the configured offers and answers
 * their information with a price text, answers every purchase as canceled and every restore with
 * no transactions. Only a test's call of payNextPurchase() makes the next purchase succeed.
 */
package com.badlogic.gdx.pay.android.googlebilling;

import android.app.Activity;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.InvalidItemException;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

public class PurchaseManagerGoogleBilling implements PurchaseManager {

    private PurchaseObserver observer;
    private PurchaseManagerConfig config;
    private boolean payNext;

    public PurchaseManagerGoogleBilling(Activity activity) {
    }

    /** For tests only: the next purchase of an offered item succeeds. */
    public void payNextPurchase() {
        payNext = true;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        this.config = config;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
        config = null;
    }

    @Override
    public void purchase(String identifier) {
        if (!installed()) throw new GdxPayException("purchase(" + identifier + "): not installed");
        if (config.getOffer(identifier) == null) {
            observer.handlePurchaseError(new InvalidItemException(identifier));
        } else if (!payNext) {
            observer.handlePurchaseCanceled();
        } else {
            payNext = false;
            final Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            transaction.setStoreName(storeName());
            transaction.setPurchaseTime(new Date());
            observer.handlePurchase(transaction);
        }
    }

    @Override
    public void purchaseRestore() {
        if (!installed()) throw new GdxPayException("purchaseRestore(): not installed");
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        // Every configured offer gets the same fixed price, whatever its identifier, where the
        // real manager answers with the prices fetched from Google Play.
        if (config == null || config.getOffer(identifier) == null) return Information.UNAVAILABLE;
        return Information.newBuilder().localName(identifier).localPricing("0,99 €").priceCurrencyCode("EUR").priceAsDouble(0.99).build();
    }
}
