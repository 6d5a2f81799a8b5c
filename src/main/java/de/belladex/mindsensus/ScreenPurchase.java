/*
 * Builds the purchase screen: it puts the background and shared headline on stage, then builds the
 * content starting at the headline's y. It also overrides a base-class hook to register one button
 * that offers every mode for purchase.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.scenes.scene2d.Actor;

import de.belladex.hasi.ExtendedButtonPurchase;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenPurchaseAbstract;

class ScreenPurchase extends ScreenPurchaseAbstract {

    public ScreenPurchase(GameAbstract game) {
        super(game);
        Singleton singleton = Singleton.getInstance();
        Actor menuGroup = singleton.screenHelper.getHeadline();
        stage.addActor(singleton.screenHelper.getBackground());
        stage.addActor(menuGroup);
        buildContent(menuGroup.getY());
    }

    @Override
    public final void beforeBuildContent() {
        PurchasesAbstract.PurchaseOptions select = PurchasesAbstract.PurchaseOptions.BUYALL;
        ExtendedButtonPurchase next = new ExtendedButtonPurchase(singleton.getLocalString("menu_purchase_buymodes"), select, new MessageOrPurchaseCallable(ScreenPurchase.this, 1));
        // The button is stored under its option key, so this hook adds a single BUYALL entry to
        // the map.
        purchaseButtons.put(select, next);
    }
}
