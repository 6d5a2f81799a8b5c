package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;

/**
 * The game's purchases: what is bought, the shop ids of the options and the requests to the stores.
 */
public abstract class PurchasesAbstract {

    /** Everything that can be bought; a style or background set names its option in its DataSet. */
    public enum PurchaseOptions {
        UNDO,
        ADFREE,
        LEVEL,
        COMBINED,
        GRAPHICSPACK,
        BUYALL,
        ABO,
        ABOYEAR
    }

    /** What a transaction changed: nothing, an option, or a style/background set. */
    public enum PurchaseResults {
        NONE,
        OK,
        OK_STYLE
    }

    /** Single purchases (consumables and entitlements) */
    public final PurchasesSingle purchasesSingle;
    /** Subscriptions */
    public final PurchasesAbo purchasesAbo;
    /** The store's licence key, handed to both purchase managers on install */
    public final String storeParam;
    /** Bought flags, indexed by the option's ordinal */
    public final boolean[] bought = new boolean[PurchaseOptions.values().length];

    public PurchasesAbstract(PurchaseManager singleManager, PurchaseManager aboManager, String licenceKey) {
        // Each store keeps its own manager and observer; a null manager is allowed and is checked
        // before each request and on dispose.
        purchasesSingle = new PurchasesSingle(singleManager);
        purchasesAbo = new PurchasesAbo(aboManager);
        storeParam = licenceKey;
    }

    /** Registers the shop ids of the game's options in purchasesData. */
    public abstract void setPurchaseNames();

    /** Reads the string written by getSaveString. */
    public abstract void load(String data);

    public final SingletonAbstract getSingleton() {
        return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

    /** The option's shop id, or "" when the game does not sell it. */
    public String getShopId(PurchaseOptions option) {
        final DataSet set = getSingleton().purchasesData.getSetByEnum(option);
        return set == null ? "" : set.id;
    }

    /**
     * Reads the flag at the option's ordinal; every flag starts false until a restore, a purchase
     * or load sets it.
     */
    public boolean getPurchase(PurchaseOptions option) {
        return bought[option.ordinal()];
    }

    public void setPurchase(PurchaseOptions option, boolean value) {
        bought[option.ordinal()] = value;
    }

    /** Unknown names (e.g. from another version's save) are skipped. */
    public void setPurchase(String name, boolean value) {
        final PurchaseOptions option = getPurchaseOption(name);
        if (option != null) setPurchase(option, value);
    }

    /** The option of that name, or null. */
    public PurchaseOptions getPurchaseOption(String name) {
        for (PurchaseOptions option : PurchaseOptions.values())
            if (option.name().equals(name)) return option;
        return null;
    }

    public boolean isAboBought() {
        return getPurchase(PurchaseOptions.ABO) || getPurchase(PurchaseOptions.ABOYEAR);
    }

    public boolean isAdfree() {
        // A subscription counts as ad-free even when ADFREE itself was never bought.
        return getPurchase(PurchaseOptions.ADFREE) || isAboBought();
    }

    /** This game is sold with in-app purchases, never as a trial version. */
    public boolean isTrial() {
        return false;
    }

    /** The names of the bought options joined by "§". */
    public String getSaveString() {
        // Options are joined in enum order, so ADFREE and ABO bought give "ADFREE§ABO"; with
        // nothing bought the result is "".
        final StringBuilder data = new StringBuilder();
        for (PurchaseOptions option : PurchaseOptions.values()) {
            if (!getPurchase(option)) continue;
            if (data.length() > 0) data.append("§");
            data.append(option.name());
        }
        return data.toString();
    }

    public int getPurchasesSize() {
        return PurchaseOptions.values().length;
    }

    /**
     * Both sizes count the sets registered under that modus in purchasesData.
     */
    public int getPurchasesStyleSize() {
        return getSingleton().purchasesData.setsByModus.get(DataSet.Modus.STYLE).size;
    }

    public int getPurchasesBackgroundSize() {
        return getSingleton().purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND).size;
    }

    public PurchaseOptions getPurchaseOptionStyle(int index) {
        return getSetOption(getSingleton().purchasesData.setsByModus.get(DataSet.Modus.STYLE), index);
    }

    public PurchaseOptions getPurchaseOptionBackground(int index) {
        return getSetOption(getSingleton().purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND), index);
    }

    private static PurchaseOptions getSetOption(Array<DataSet> sets, int index) {
        // An index outside the list gives null rather than an exception.
        return index >= 0 && index < sets.size ? sets.get(index).option : null;
    }

    /** A set may be used when it is free, bought, or covered by the graphics pack or a subscription. */
    public boolean isSetAvailable(DataSet set) {
        // Any one of the four conditions grants the set, so owning the graphics pack unlocks every
        // set.
        return set.free || getPurchase(set.option) || getPurchase(PurchaseOptions.GRAPHICSPACK) || isAboBought();
    }

    /** A stored style or background that is not (or no longer) available falls back to the standard one, 0. */
    public void checkStylePurchases() {
        final SingletonAbstract singleton = getSingleton();
        // The stored index is unboxed from the map, which PrefsAbstract fills with 0 for both
        // keys.
        if (!isStyleAvailable(singleton.purchasesData.setsByModus.get(DataSet.Modus.STYLE), (Integer) PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.IMAGO)))
            PrefsAbstract.styleOptions.put(PrefsAbstract.StyleOptions.IMAGO, 0);
        if (!isStyleAvailable(singleton.purchasesData.setsByModus.get(DataSet.Modus.BACKGROUND), (Integer) PrefsAbstract.styleOptions.get(PrefsAbstract.StyleOptions.BACKGROUND)))
            PrefsAbstract.styleOptions.put(PrefsAbstract.StyleOptions.BACKGROUND, 0);
    }

    private boolean isStyleAvailable(Array<DataSet> sets, int index) {
        // Index 0 is the standard look and is always allowed; a negative or too large index counts
        // as unavailable, so 5 with three sets falls back to 0.
        if (index == 0) return true;
        return index > 0 && index < sets.size && isSetAvailable(sets.get(index));
    }

    /**
     * Records a bought transaction of a known shop id. noInput marks a restore, where no one is
     * asked anything.
     */
    public PurchaseResults processTransaction(Transaction transaction, boolean noInput) {
        final PurchasesData purchasesData = getSingleton().purchasesData;
        // The transaction's shop id picks the set; a null or empty identifier finds no set.
        final DataSet set = purchasesData.getSetByShopId(transaction.getIdentifier());
        // Unknown items and refunded or cancelled transactions unlock nothing.
        if (set == null || !transaction.isPurchased()) return PurchaseResults.NONE;
        setPurchase(set.option, true);
        // Only a set from the STANDARD list gives OK; a set from any other list, such as a style
        // or background set, gives OK_STYLE.
        return purchasesData.setsByModus.get(DataSet.Modus.STANDARD).contains(set, true) ? PurchaseResults.OK : PurchaseResults.OK_STYLE;
    }

    /** Subscriptions go to the subscription store, everything else to the single purchase store. */
    public PurchasesSingle getStore(PurchaseOptions option) {
        return option == PurchaseOptions.ABO || option == PurchaseOptions.ABOYEAR ? purchasesAbo : purchasesSingle;
    }

    /** Asks the store to buy the option; the store's answer reaches the player through the observer. */
    public void startRequestPurchase(PurchaseOptions option) {
        final PurchaseManager manager = getStore(option).purchaseManager;
        final String shopId = getShopId(option);
        // A missing or uninstalled manager, or an option without a shop id, shows an error box
        // instead of reaching the store.
        if (manager == null || !manager.installed() || shopId.isEmpty())
            getSingleton().getMessageBox().showInfoOk("purchase_error");
        else
            manager.purchase(shopId);
    }

    /** Asks both stores for the player's purchases. */
    public void startRestore() {
        boolean started = false;
        // Each installed store is asked, and each answers on its own, so a restore by the player
        // can show one box per store.
        for (PurchasesSingle store : new PurchasesSingle[] {purchasesSingle, purchasesAbo}) {
            if (store.purchaseManager != null && store.purchaseManager.installed()) {
                store.restoreByUser = true;
                store.purchaseManager.purchaseRestore();
                started = true;
            }
        }
        // The error box only appears when neither store could be asked.
        if (!started)
            getSingleton().getMessageBox().showInfoOk("purchase_error");
    }

    public void dispose() {
        // A null manager is skipped.
        if (purchasesSingle.purchaseManager != null) purchasesSingle.purchaseManager.dispose();
        if (purchasesAbo.purchaseManager != null) purchasesAbo.purchaseManager.dispose();
    }
}
