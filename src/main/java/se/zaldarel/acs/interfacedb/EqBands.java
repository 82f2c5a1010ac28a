/*
 * A mode's EQ bands; the parser keeps at most one per band number.
 */
package se.zaldarel.acs.interfacedb;

import java.util.ArrayList;
import java.util.List;

public class EqBands {
    public List<EqBand> bands = new ArrayList<EqBand>();
}
