/*
 * Shows a settings-style row with an optional icon, name, value, arrow and divider, configured
 * from the itv_* XML attributes. The three-argument constructor reads those attributes into
 * fields, inflates rl_icon_text_view into this frame, looks up its children and then applies the
 * fields. For that reason setValues must run after initView, or the views are still null. Later
 * calls to setName, setVal or setItemValue change only the text views, not the stored fields.
 */
package com.dalrofen.www.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrofen.www.app.R;

public class IconTextViewGroup extends FrameLayout{
    private View rootView;
    private boolean visibleDivider;
    private View viewDivider;
    private ImageView ivIcon;
    private ImageView ivArrow;
    private TextView tvName;
    private TextView tvValue;
    private boolean arrowVisibility;
    private String name;
    private String value;
    private Drawable icon;
    private float marginLeft;


    public IconTextViewGroup(Context context) {
        this(context, null);
    }

    private void initView() {
        // Passing this as the parent attaches the layout as a child of the frame; the casts in
        // setValues rely on these children having RelativeLayout params.
        rootView = View.inflate(getContext(), R.layout.rl_icon_text_view, this);
        viewDivider = rootView.findViewById(R.id.view_divider);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        ivArrow = rootView.findViewById(R.id.iv_arrow);
        tvName = rootView.findViewById(R.id.tv_name);
        tvValue = rootView.findViewById(R.id.tv_value);
    }

    private void setValues(){
        // INVISIBLE rather than GONE, so a hidden divider still takes up its space.
        viewDivider.setVisibility(visibleDivider? VISIBLE:View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewDivider.getLayoutParams();
        // Divider inset from the itv_marginLeft attribute, 0 when the attribute is unset.
        layoutParams.leftMargin = (int) marginLeft;
        if (null != icon) {
            ivIcon.setImageDrawable(icon);
        } else {
            // Without an icon the name gets margin_size as its left margin instead.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
            params.leftMargin = (int)getContext().getResources().getDimension(R.dimen.margin_size);
        }
        if (arrowVisibility) {
            ivArrow.setVisibility(VISIBLE);
        } else {
            ivArrow.setVisibility(GONE);
            // With the arrow gone, margin_size keeps the value off the right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvValue.getLayoutParams();
            params.rightMargin = (int)getContext().getResources().getDimension(R.dimen.margin_size);
        }
        tvName.setText(name);
        tvValue.setText(value);
    }

    public void setItemValue(String value) {
        this.setVal(value);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setVal(String value) {
        tvValue.setText(value);
    }

    public IconTextViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextViewGroup);
        // Divider and arrow default to shown when their attributes are absent.
        this.visibleDivider = typedArray.getBoolean(R.styleable.IconTextViewGroup_itv_dividerVisible, true);
        this.arrowVisibility = typedArray.getBoolean(R.styleable.IconTextViewGroup_itv_arrowVisible,true);
        this.icon = typedArray.getDrawable(R.styleable.IconTextViewGroup_itv_icon);
        this.name =typedArray.getString(R.styleable.IconTextViewGroup_itv_name);
        this.value = typedArray.getString(R.styleable.IconTextViewGroup_itv_value);
        this.marginLeft = typedArray.getDimension(R.styleable.IconTextViewGroup_itv_marginLeft, 0);
        // Recycled only after every attribute has been read into fields.
        typedArray.recycle();
        initView();
        setValues();
    }
}
