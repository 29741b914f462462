package com.syrinex.cc.mynameis;

import java.util.Comparator;

/*****
 *   To be able to sort arrays of Sillaba with a simple default call
 */
public class SillabeComparator implements Comparator<Sillaba> {

    /**
     * Descending by occurrences. Equal counts give 0, so a stable sort keeps their input order.
     */
    @Override
    public int compare(Sillaba sillaba, Sillaba altra) {

        // The one with more occurrences gets on top
        if (sillaba.getRicorrenza() > altra.getRicorrenza())
            return -1;
        else if (sillaba.getRicorrenza() == altra.getRicorrenza())
            return 0;

        return 1;
    }
}
