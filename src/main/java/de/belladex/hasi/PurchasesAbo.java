/*
 * Subscription store that works like the single purchase store, but clears both subscription flags
 * in the shared purchases before a restore's transactions are recorded.
 */
package de.belladex.hasi;

import com.badlogic.gdx.pay.PurchaseManager;

/**
 * The store of subscriptions. A restore answers only the running subscriptions, so an ended one
 * is no longer counted as bought.
 */
public class PurchasesAbo extends PurchasesSingle {

    public PurchasesAbo(PurchaseManager purchaseManager) {
        super(purchaseManager);
    }

    @Override
    public void beforeRestore() {
        singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ABO, false);
        singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ABOYEAR, false);
    }
}
