/*
 * Handles store purchases. On load, saved ids are marked as bought. Each incoming transaction is
 * matched to a purchase option through the shop-id table; buy-all is handled here and every other
 * option is passed to the base class.
 */
package de.belladex.mindsensus;

import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.Transaction;

import de.belladex.hasi.DataSet;
import de.belladex.hasi.PurchasesAbstract;

class Purchases extends PurchasesAbstract {

    public final Singleton singleton;

    public Purchases(PurchaseManager pMa, PurchaseManager pMb, String pKeyL2){
        super(pMa, pMb, pKeyL2);
        singleton = Singleton.getInstance();
    }

    @Override
    public void setPurchaseNames(){
        singleton.getStyles().setPurchaseNames();
    }

    @Override
    public void load(String o){
        // An empty string restores nothing; otherwise every "§"-separated id is set as purchased.
        if (!o.isEmpty()) {
            final String[] values = o.split("§");
            for (String str:values
                 ) {
                setPurchase(str, true);
            }
        }
    }

    @Override
    public final PurchaseResults processTransaction(Transaction transaction, boolean noInput){
        PurchaseResults bres = PurchaseResults.NONE;
        
        String identifier = transaction.getIdentifier();

        DataSet dataSet = singleton.purchasesData.getSetByShopId(identifier);
        PurchaseOptions option = null;
        if (dataSet != null) {
            option = dataSet.option;
        }

        // Unknown shop ids return NONE without reaching the base class.
        if (option == null) {
            return bres;
        }

        if (option == PurchaseOptions.BUYALL){
            setPurchase(PurchaseOptions.BUYALL, true);
            bres = PurchaseResults.OK_STYLE;
        }

        // When noInput is true, even a buy-all result is replaced by the base class's result.
        if (bres == PurchaseResults.NONE || noInput) return super.processTransaction(transaction, noInput);
        return bres;
    }
}
