/*
 * Sorts names from best to worst: higher score first, then higher choice weight on a tie, then
 * higher base score. It returns 0 only when all three values are equal.
 */
package com.syrinex.cc.mynameis;

import java.util.Comparator;

public class PunteggioComparator implements Comparator<Nome> {
    @Override
    public int compare(Nome nomeA, Nome nomeB) {
        if (nomeA.getPunteggio() > nomeB.getPunteggio())
            return -1;
        else if (nomeA.getPunteggio() == nomeB.getPunteggio()) {
            // same score. Check based on scelta
            if (nomeA.getPesoScelta() > nomeB.getPesoScelta())
            return -1;
            else if (nomeA.getPesoScelta() == nomeB.getPesoScelta()) {
                if (nomeA.getMod() > nomeB.getMod())
                    return -1;
                else if (nomeA.getMod() == nomeB.getMod())
                    return 0;
            }
        }

        // This is reached whenever nomeA is lower on the first key where the two names differ.
        return 1;
    }
}
