/*
 * Registers the store product ids for the ad-free and buy-all options after the base names are
 * set; Purchases looks up incoming transactions by these ids.
 */
package de.belladex.mindsensus;

import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.StylesAbstract;

public class ObjectStylesMindSensus extends StylesAbstract {


    // Purchases
    @Override
    public void setPurchaseNames() {
        super.setPurchaseNames();
        singleton.purchasesData.setStd(PurchasesAbstract.PurchaseOptions.ADFREE, "adfree_mindsensus");
        singleton.purchasesData.setStd(PurchasesAbstract.PurchaseOptions.BUYALL, "buymodes");

    }

}
