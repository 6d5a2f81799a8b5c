/*
 * Local style type that extends the shared style base and has an empty constructor.
 */
package de.belladex.mindsensus;

import de.belladex.hasi.DataAbstractStyles;

public class DataAbstractLocalStyles extends DataAbstractStyles {
    //region Constructor
    public DataAbstractLocalStyles(int size) {
    }
    //endregion
}
