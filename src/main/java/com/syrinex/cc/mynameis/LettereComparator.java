/*
 * Orders Lettera objects by descending occurrence count, so a sort puts the highest count first,
 * and equal counts compare as 0.
 */
package com.syrinex.cc.mynameis;

import java.util.Comparator;

public class LettereComparator implements Comparator<Lettera> {

    @Override
    public int compare(Lettera let1, Lettera let2) {
        if (let1.getRicorrenze() > let2.getRicorrenze()) {
            return -1;
        } else if (let1.getRicorrenze() == let2.getRicorrenze()) {
            return 0;
        } else{
            return 1;
        }
    }
}
