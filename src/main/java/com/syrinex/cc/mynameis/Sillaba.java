package com.syrinex.cc.mynameis;

/******
 *   This is the class representing a syllable
 */
public class Sillaba {
    /**
     * Holds a syllable number and how often it was counted, starting at 0.
     */
    private int nome;
    private int ricorrenza;

    public Sillaba(int nome) {
        this.nome = nome;
        ricorrenza = 0;
    }

    public int getNumero(){
        return nome;
    }

    public int getRicorrenza() { return ricorrenza; }
    /**
     * Adds one per call; no other value can be set.
     */
    public void setRicorrenza() { ricorrenza++; }
}
