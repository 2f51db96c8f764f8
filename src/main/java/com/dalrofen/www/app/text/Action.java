package com.dalrofen.www.app.text;

/**
 * 一个可运行的动作。
 */
public interface Action {
    /**
     * 运行。
     */
    void run();
}
