package com.dalrofen.www.app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the QR code popup: the close icon, the QR code image, the panel holding them and the
 * outside area. The references are final and fixed when the layout is inflated.
 */
public abstract class QrCodeBinding extends ViewDataBinding {

    public final ImageView closeIcon;

    public final ImageView qrCodeImage;

    public final RelativeLayout container;

    public final View outsideView;

    protected QrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              ImageView closeIcon, ImageView qrCodeImage,
                              RelativeLayout container, TextView switchText, View outsideView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.qrCodeImage = qrCodeImage;
        this.container = container;
        this.outsideView = outsideView;
    }
}
