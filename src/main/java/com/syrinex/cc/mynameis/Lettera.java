/*
 * Pairs a character with an occurrence count that starts at 0; setRicorrenze adds one for each
 * call and takes no value.
 */
package com.syrinex.cc.mynameis;

public class Lettera {
    char lettera;
    int ricorrenze;

    public Lettera(char lettera){
        this.lettera = lettera;
    }

    public char getLettera(){
        return lettera;
    }

    public int getRicorrenze(){
        return ricorrenze;
    }

    public void setRicorrenze(){
        ricorrenze++;
    }
}
