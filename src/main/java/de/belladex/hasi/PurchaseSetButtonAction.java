/*
 * Click handler for one style or background set. Unless the list is panning, it requests that
 * set's option from the store when the set is not yet usable and its button is fully shown.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

/**
 * A purchase screen button of a style set (type 0) or a background set (type 1): buys the set
 * unless it is available already.
 */
public final class PurchaseSetButtonAction implements Callable {
    public final ScreenPurchaseAbstract screen;
    public final DataSet set;

    public PurchaseSetButtonAction(ScreenPurchaseAbstract screen, DataSet set, int type) {
        this.screen = screen;
        this.set = set;
    }

    /**
     * Returns TRUE and starts nothing while the list is panning. A dimmed button (alpha below
     * 0.9) starts nothing either.
     */
    @Override
    public Object call() {
        if (screen.scrollPane.isPanning()) return Boolean.TRUE;
        final PurchasesAbstract purchases = screen.singleton.getPurchases();
        // The button is looked up by the set's option, so each set needs its own entry in
        // purchaseButtons.
        if (!purchases.isSetAvailable(set) && screen.purchaseButtons.get(set.option).getColor().a >= 0.9f)
            purchases.startRequestPurchase(set.option);
        return Boolean.FALSE;
    }
}
