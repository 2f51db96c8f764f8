package com.dalrofen.www.app;

/**
 * Property ids of the bindable variables, passed to notifyPropertyChanged. The bindings compare
 * only against _all (0, "every property"); the variables' own ids are written as literals in
 * their setters (2 selected, 3 model/viewModel, 4 text, 5 bank).
 */
public class BR {
    public static final int _all = 0;
}
