/*
 * Holds an int in a public field that callers can change.
 */
package com.dalrofen.www.app.event;

public class PublicIntHolder {
    public int value;

    public PublicIntHolder(int value) {
        this.value = value;
    }
}
