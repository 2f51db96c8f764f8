/*
 * Base binding whose single field is a nested top bar binding, registered with setContainedBinding
 * so the child's rebinds are routed through this one.
 */
package com.dalrofen.www.app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IncludeTopBarBinding extends ViewDataBinding {

    public final TopBarBinding topBar;

    protected IncludeTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TopBarBinding topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        setContainedBinding(this.topBar);
    }
}
