/*
 * A data holder with a getter and setter for one integer, eAdjNum.
 */
package com.dalrofen.www.app.model;

public class AddDay {
    private int eAdjNum;

    public int geteAdjNum() {
        return eAdjNum;
    }

    public void seteAdjNum(int eAdjNum) {
        this.eAdjNum = eAdjNum;
    }
}
