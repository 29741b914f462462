/*
 * Holds a language code with an occurrence counter starting at 0 and a status flag starting false;
 * setRicorrenze adds one for each call.
 */
package com.syrinex.cc.mynameis;

public class Lingua {
    int ricorrenze;
    String lingua;
    boolean status;

    public Lingua(String lingua){
        this.lingua = lingua;
        ricorrenze = 0;
        status = false;
    }

    public String getLingua(){
        return lingua;
    }

    public Boolean getStatus(){
        return status;
    }

    public int getRicorrenze(){
        return ricorrenze;
    }

    public void setRicorrenze(){
        ricorrenze++;
    }
}
