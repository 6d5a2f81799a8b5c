/*
 * Click handler for the subscription and ad-free buttons of the purchase screen. It maps its
 * switching value to an option and refuses while the list pans, while the option or any
 * subscription is owned, or while the button is dimmed. Otherwise it shows the subscription terms
 * or requests the ad-free purchase directly.
 */
package de.belladex.hasi;

import java.util.concurrent.Callable;

/**
 * A purchase screen button of an option: 0 the half-year subscription, 1 the yearly
 * subscription, 2 ad-free. A subscription shows its terms first; their OK starts the purchase.
 */
public final class PurchaseButtonAction implements Callable {
    public final ScreenPurchaseAbstract screen;
    public final int switchingVal;

    public PurchaseButtonAction(ScreenPurchaseAbstract screen, int switchingVal) {
        this.screen = screen;
        this.switchingVal = switchingVal;
    }

    /**
     * Returns TRUE and starts nothing while the list is panning. A bought option, or a dimmed
     * button (alpha below 0.9), starts nothing either.
     */
    @Override
    public Object call() {
        if (screen.scrollPane.isPanning()) return Boolean.TRUE;
        final PurchasesAbstract purchases = screen.singleton.getPurchases();
        // Any value other than 0 and 1 maps to ADFREE, for example 2.
        final PurchasesAbstract.PurchaseOptions option = switchingVal == 0 ? PurchasesAbstract.PurchaseOptions.ABO :
                switchingVal == 1 ? PurchasesAbstract.PurchaseOptions.ABOYEAR : PurchasesAbstract.PurchaseOptions.ADFREE;
        // Owning either subscription blocks every button here, ad-free included, because isAdfree
        // already counts a subscription.
        if (purchases.getPurchase(option) || purchases.isAboBought() || screen.purchaseButtons.get(option).getColor().a < 0.9f)
            return Boolean.FALSE;
        switch (switchingVal) {
            case 0:
                screen.singleton.getMessageBox().showInfoOk("menu_purchase_abo_info", "abo6hint");
                break;
            case 1:
                screen.singleton.getMessageBox().showInfoOk("menu_purchase_abo_info", "abo12hint");
                break;
            // Only ad-free is requested straight away.
            default:
                purchases.startRequestPurchase(option);
                break;
        }
        return Boolean.FALSE;
    }
}
