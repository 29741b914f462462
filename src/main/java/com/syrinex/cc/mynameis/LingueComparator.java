/*
 * Orders Lingua objects by descending ricorrenze, so the highest count sorts first, and ties
 * compare as 0.
 */
package com.syrinex.cc.mynameis;

import java.util.Comparator;

public class LingueComparator implements Comparator<Lingua> {

    @Override
    public int compare(Lingua l1, Lingua l2) {
        if (l1.getRicorrenze() > l2.getRicorrenze()) {
            return -1;
        } else if (l1.getRicorrenze() == l2.getRicorrenze()) {
            return 0;
        } else{
            return 1;
        }
    }
}
