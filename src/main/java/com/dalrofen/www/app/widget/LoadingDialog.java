/*
 * Shows a modal loading dialog with an animated image and an optional message. Text passed to
 * setContent is kept in a field, so it can be given before the dialog exists and is applied in
 * onCreate, or later set straight on the text view. show ignores calls made while the dialog is
 * already showing.
 */
package com.dalrofen.www.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.util.StringUtils;

public class LoadingDialog extends AppCompatDialog {

    private String content;
    private TextView tvLoading;
    private ImageView ivLoading;

    public LoadingDialog(Context context) {
        // One-argument dialogs use the LoadingDialog theme; the other constructors take the
        // caller's theme or cancel settings.
        super(context, R.style.LoadingDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Whatever cancelable value is passed, onCreate later sets the dialog not cancelable.
        super(context, cancelable, cancelListener);
    }

    public LoadingDialog(Context context, int resId) {
        super(context, resId);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        setCanceledOnTouchOutside(false);
        // With both settings off, neither the back key nor an outside touch dismisses the dialog.
        setCancelable(false);
        tvLoading = findViewById(R.id.tv_loading);
        // Empty content keeps the layout's default text.
        if (StringUtils.isNotEmpty(content)){
            tvLoading.setText(content);
        }
        ivLoading = findViewById(R.id.iv_loading);
        final AnimationDrawable animationDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.loading_dialog);
        ivLoading.setImageDrawable(animationDrawable);
        try {
            // Started through post so the frame animation begins on a later pass of the main loop,
            // after the image view is attached.
            ivLoading.post(new Runnable() {
                public void run() {
                    animationDrawable.start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setContent(String content) {
        this.content = content;
        // Before onCreate the view is null; the stored content is applied there.
        if(tvLoading != null) {
            tvLoading.setText(this.content);
        }
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

}
