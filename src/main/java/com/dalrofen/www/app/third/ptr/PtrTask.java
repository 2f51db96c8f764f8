/*
 * Runnable with abstract start, reset and stop hooks, where start receives another Runnable.
 */
package com.dalrofen.www.app.third.ptr;

public abstract class PtrTask implements Runnable {

    public abstract void start(Runnable handler);

    /**
     * Reset.
     */
    public abstract void reset();

    /**
     * Stop.
     */
    public abstract void stop();

}
