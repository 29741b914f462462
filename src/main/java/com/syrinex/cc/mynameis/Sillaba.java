/*
 * Counts how often a syllable number occurs: the count starts at 0 and goes up by one for each
 * call to setRicorrenza.
 */
package com.syrinex.cc.mynameis;

/******
 *   This is the class representing a syllable
 */
public class Sillaba {
    private int numero;
    private int ricorrenza;

    public Sillaba(int numero) {
        this.numero = numero;
        ricorrenza = 0;
    }

    public int getNumero(){
        return numero;
    }

    public int getRicorrenza() { return ricorrenza; }
    /**
     * Each call adds one occurrence.
     */
    public void setRicorrenza() { ricorrenza++; }
}
