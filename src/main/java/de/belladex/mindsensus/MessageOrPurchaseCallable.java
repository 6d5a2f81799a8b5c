/*
 * Handles two taps selected by an integer code. Code 0 hides a message stage and its close button
 * and returns false. Any other code treats the stored processor as the purchase screen, which may
 * start buying the BUYALL option.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Group;

import de.belladex.hasi.PurchasesAbstract;

import java.util.concurrent.Callable;

public final class MessageOrPurchaseCallable implements Callable {
    public final int switchingVal;
    public final InputProcessor value;

    public MessageOrPurchaseCallable(InputProcessor value, int switchingVal) {
        this.switchingVal = switchingVal;
        this.value = value;
    }

    public final Object call() {
        boolean result = false;
        switch(this.switchingVal) {
            case 0:
                ((MessageStage)this.value).closeButton.setVisible(false);
                ((MessageStage)this.value).hide();
                return result;
            default:
                ScreenPurchase purchase = (ScreenPurchase)this.value;
                result = true;
                // While the purchase list is being panned, nothing is bought and true is returned;
                // otherwise false is returned whether or not a purchase starts.
                if(!purchase.scrollPane.isPanning()) {
                    result = false;
                    // Buys BUYALL only if it is not owned and its button colour's alpha is
                    // at least 0.9.
                    if(!purchase.singleton.getPurchases().getPurchase(PurchasesAbstract.PurchaseOptions.BUYALL) && !(((Group) purchase.purchaseButtons.get(PurchasesAbstract.PurchaseOptions.BUYALL)).getColor().a < 0.9F)){
                        purchase.singleton.getPurchases().startRequestPurchase(PurchasesAbstract.PurchaseOptions.BUYALL);
                    }
                }
        }
        return result;
    }
}
