/*
 * Pairs a purchase option with its store id, and holds the string suffix and free flag that mark a
 * set.
 */
package de.belladex.hasi;

/**
 * One thing the stores sell: its shop id and the purchase option that records it.
 */
public class DataSet {

    /** The lists of PurchasesData: standard options, style sets, promoted style sets, background sets */
    public enum Modus {
        STANDARD,
        STYLE,
        STYLE_PROMOTION,
        BACKGROUND
    }

    /** The shop id, "" when not sold */
    public String id;
    /**
     * Final, so a DataSet always records the same option, while its id can be replaced.
     */
    public final PurchasesAbstract.PurchaseOptions option;
    /** Appended to the keys of the set's local strings */
    public String suffix = "";
    /** A free set is offered by no store */
    public boolean free;

    public DataSet(PurchasesAbstract.PurchaseOptions option, String id) {
        this.option = option;
        this.id = id;
    }
}
