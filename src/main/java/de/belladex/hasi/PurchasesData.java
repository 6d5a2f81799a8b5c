/*
 * Registry of the sold items: one list of sets per modus, all created empty in the constructor so
 * a get by modus never returns null. Standard options are added or renamed through setStd. The
 * getters search every list in the enum order of the modi and return the first match.
 */
package de.belladex.hasi;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The sold items of the game, listed by modus. The lookups use index loops, because a caller may
 * be iterating a list already and libGDX shares its iterators.
 */
public class PurchasesData {

    public final ObjectMap<DataSet.Modus, Array<DataSet>> setsByModus = new ObjectMap<>(DataSet.Modus.values().length);

    public PurchasesData() {
        for (DataSet.Modus modus : DataSet.Modus.values())
            setsByModus.put(modus, new Array<>());
    }

    /** Sets the shop id of a standard option, adding the option on its first call. */
    public void setStd(PurchasesAbstract.PurchaseOptions option, String shopId) {
        final Array<DataSet> standard = setsByModus.get(DataSet.Modus.STANDARD);
        for (int i = 0; i < standard.size; i++) {
            if (standard.get(i).option == option) {
                // An option already present only gets its new shop id, so a repeated call never
                // adds a duplicate.
                standard.get(i).id = shopId;
                return;
            }
        }
        standard.add(new DataSet(option, shopId));
    }

    /** The set that records the option, or null when the game does not sell it. */
    public DataSet getSetByEnum(PurchasesAbstract.PurchaseOptions option) {
        // When an option appears in more than one list, the first match in the enum order of the
        // modi wins.
        for (DataSet.Modus modus : DataSet.Modus.values()) {
            final Array<DataSet> sets = setsByModus.get(modus);
            for (int i = 0; i < sets.size; i++)
                if (sets.get(i).option == option) return sets.get(i);
        }
        return null;
    }

    /** The set sold under the shop id, or null. */
    public DataSet getSetByShopId(String shopId) {
        if (shopId == null || shopId.isEmpty()) return null;
        for (DataSet.Modus modus : DataSet.Modus.values()) {
            final Array<DataSet> sets = setsByModus.get(modus);
            for (int i = 0; i < sets.size; i++)
                if (shopId.equals(sets.get(i).id)) return sets.get(i);
        }
        return null;
    }
}
