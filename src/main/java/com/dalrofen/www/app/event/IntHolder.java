/*
 * Holds an int set at construction that can only be read.
 */
package com.dalrofen.www.app.event;

public class IntHolder {
    private int value;

    public IntHolder(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }
}
