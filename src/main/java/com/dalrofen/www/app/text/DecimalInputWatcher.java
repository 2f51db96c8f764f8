/*
 * Keeps an EditText holding a decimal amount within set limits and mirrors the result into
 * optional views. Each onTextChanged call trims the text in a fixed order and writes each trimmed
 * value back with setText. The order is extra decimal places, then extra integer digits, then a
 * lone dot, then a leading zero. The final text is then shown in the amount view through
 * StringUtils.toChineseAmount, and that view is hidden when the text is empty.
 */
package com.dalrofen.www.app.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrofen.www.app.util.StringUtils;

/**
 * 金额输入校验。
 */
public class DecimalInputWatcher implements TextWatcher {
    private EditText inputView;//输入框
    private TextView amountView;//金额显示View
    private View clearButton;//清除按钮
    private int maxIntegerDigits;//整数位数
    private boolean chineseMode;
    private int maxDecimalDigits;//小数位数

    /**
     * Defaults to 10 integer digits and non-Chinese mode, which allows 2 decimal places.
     */
    public DecimalInputWatcher(EditText inputView, TextView amountView) {
        this(inputView, amountView, 10, false);
    }

    public DecimalInputWatcher(EditText inputView, TextView amountView, int maxIntegerDigits, boolean chineseMode) {
        this.inputView = inputView;
        this.amountView = amountView;
        this.maxIntegerDigits = maxIntegerDigits;
        this.chineseMode = chineseMode;
        // The decimal limit follows the mode and can't be set apart from it; Chinese mode allows 6
        // places.
        maxDecimalDigits = chineseMode ? 6 : 2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            //限制小数位数。
            if (s.toString().contains(".")) {
                // Digits after the dot are counted as length minus dot index minus one; with a
                // limit of 2, "12.345" gives 3 and is cut to "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > maxDecimalDigits) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + (maxDecimalDigits + 1));
                    inputView.setText(s);
                    inputView.setSelection(start);
                }
                //限制整数位数。
                if (s.toString().indexOf(".") > maxIntegerDigits) {
                    String str = s.toString();
                    s = str.substring(0, maxIntegerDigits) + str.substring(str.indexOf("."));
                    inputView.setText(s);
                    inputView.setSelection(start);
                }
            } else {//限制整数位数。
                if (s.length() > maxIntegerDigits) {
                    // Without a dot this drops only the final character; with 10 allowed,
                    // "12345678901" becomes "1234567890".
                    s = s.subSequence(0, s.length() - 1);
                    inputView.setText(s);
                    inputView.setSelection(start);
                }
            }
            //如果开始是一个小数点，自动补上0
            if (s.toString().equals(".")) {
                s = "0" + s;
                inputView.setText(s);
                inputView.setSelection(s.length());
            }

            //如果首位是0（第一位），第二位不是小数点，删除首位。
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                s = s.subSequence(1, s.length());
                inputView.setText(s);
                inputView.setSelection(start);
            }
            //中间内容有变化
            if (this.amountView != null) {
                this.amountView.setText(StringUtils.toChineseAmount(s.toString(), chineseMode));
                this.amountView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
            if (this.clearButton != null) {
                this.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
