/*
 * Holds one name with its fixed ID, text, syllable count, and language code, plus two changeable
 * values. The score starts at the base value and grows with each call to setPunteggio, and the
 * choice weight starts at 0 until it is set. The base score itself never changes after
 * construction.
 */
package com.syrinex.cc.mynameis;

/***
 *     Oggetto nome, nella piu' basilare delle sue descrizioni
 */

public class Nome {
    private final int nameID;
    private final String nome;
    private final int sillabe;
    private final String lingua;
    private int indiceScelta;
    private float punteggioBase;
    private float punteggio;

    public Nome(int nameID, String nome, int sillabe, String lingua, float punteggioBase) {
        this.nameID = nameID;
        this.nome = nome;
        this.lingua = lingua;
        this.sillabe = sillabe;
        this.punteggioBase = punteggioBase;
        // The current score starts equal to the base score, so a name that is never adjusted ranks
        // by its base value.
        punteggio = punteggioBase;
        indiceScelta = 0;
    }

    public int getID(){
        return nameID;
    }

    public String getNome(){
        return nome;
    }

    public int getSillabe(){
        return sillabe;
    }

    public String getLingua(){
        return lingua;
    }

    public int getPesoScelta() { return indiceScelta; }

    /**
     * This returns the unchanged base score, not the current score.
     */
    public float getMod() { return punteggioBase; }

    /**
     * The old weight is replaced, and the method always returns true.
     */
    public boolean setPesoScelta(int indiceScelta) { this.indiceScelta = indiceScelta; return true; }

    public float getPunteggio() { return punteggio; }

    // Adds the given amount to the current score.
    public boolean setPunteggio(float delta) { punteggio += delta; return true; }
}
