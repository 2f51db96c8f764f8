/*
 * Drives the discount calculator end to end: it picks dates through real DatePickerDialogs, types
 * face value, rates and fee, presses calculate, then reads the result labels, the clipboard
 * summary and the rate-conversion popup. The face value is typed in units of 10,000 yuan, so "100"
 * stands for 1,000,000. The second test covers the guard toasts and the two-way mirror between the
 * monthly and annual rate fields, and the third covers the amount in words. Shared view helpers
 * come from Ui.
 */
package com.dalrofen.www.app.ui.more;

import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.dalrofen.www.app.ui.more.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    /**
     * Taps a date row, sets the latest DatePickerDialog and confirms it. month is 1-based here and
     * shifted to DatePicker's 0-based month, so 10 becomes 9. The looper is idled so the
     * listener's posted work, such as the adjust-day lookup, runs before the caller continues.
     */
    static void pickDate(View row, int year, int month, int day) {
        click(row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Face value, dates, adjust days from the stand-in, rate and fee give the results; the summary is copied. */
    @Test
    public void calculatesWithAdjustDaysAndCopiesSummary() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        pickDate((View) withText(root, "贴现日期").getParent(), 2027, 1, 4);
        // 2027-10-01 falls in the National Day holiday: 7 days until the next working day.
        pickDate((View) withText(root, "到期日期").getParent(), 2027, 10, 1);
        // The adjust days come back asynchronously after the due date is picked, so the test waits
        // for the field rather than reading it at once.
        Waits.until(() -> "7".equals(text(root, R.id.calc_name_input)));
        assertEquals("2027-10-01 星期五", text(root, R.id.calc_label_phone));

        type(root, R.id.calc_phone_input, "100");
        type(root, R.id.calc_remark_input, "3.6");
        type(root, R.id.calc_email_input, "10");
        click(withText(root, "计算"));
        // 2027-01-04 to 2027-10-01 is 270 days, and the 7 adjust days make 277.
        assertEquals("277", text(root, R.id.calc_label_address));
        // These figures agree with 1,000,000 × 3.6% × 277 / 360 = 27,700 of interest plus a fee of
        // 10 per 100,000, which is 100, for 27,800 in all. That is 2,780 per 100,000 and leaves
        // 972,200 paid out.
        assertEquals("27,800.00", text(root, R.id.calc_label_company));
        assertEquals("2,780.00", text(root, R.id.calc_label_remark));
        assertEquals("972,200.00", text(root, R.id.calc_label_title));

        // The top bar's right button copies a one-line summary of face value, rate+fee, cost per
        // 100,000, payout and due date.
        click(root.findViewById(R.id.layout_right));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100万，3.6+10，2,780.00/10万，贴现金额:972,200.00，到期日:2027/10/01",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(withText(root, "换算利率"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View pop = popup.getContentView();
        // The popup restates the total cost as a rate: 27,800 / 1,000,000 × 360 / 277 is about
        // 3.613% a year, and dividing by 12 gives 0.30108% a month, shown as 3.0108‰.
        assertEquals("100万元", text(pop, R.id.tv_rate_amount));
        assertEquals("27800.00元", text(pop, R.id.tv_rate_principal));
        assertEquals("3.613%", text(pop, R.id.tv_gender));
        assertEquals("3.0108‰", text(pop, R.id.tv_rate_permille));
    }

    /** Without a face value nothing is computed; the monthly rate mirrors into the annual one. */
    @Test
    public void emptyFaceValueAndRateMirror() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.calc_remark_input, "3.6");
        click(withText(root, "计算"));
        // With no face value the calculation is refused with a toast and the result labels stay at
        // their zero text.
        assertEquals("请输入正确的票面金额", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(root, R.id.calc_label_company));
        click(withText(root, "换算利率"));
        assertEquals("请先计算结果", ShadowToast.getTextOfLatestToast());

        // The mirror runs when focus leaves a rate field. A monthly 3‰ becomes 3 × 12 / 10 = 3.6%
        // a year, and an annual 4.2% becomes 4.2 × 10 / 12 = 3.5‰ a month.
        root.findViewById(R.id.calc_address_input).requestFocus();
        type(root, R.id.calc_address_input, "3");
        root.findViewById(R.id.calc_phone_input).requestFocus();
        assertEquals("3.6", text(root, R.id.calc_remark_input));
        root.findViewById(R.id.calc_remark_input).requestFocus();
        type(root, R.id.calc_remark_input, "4.2");
        root.findViewById(R.id.calc_phone_input).requestFocus();
        assertEquals("3.5", text(root, R.id.calc_address_input));
    }

    /** A zero typed before the face value drops only itself; the amount in words reads inner zeros as 零. */
    @Test
    public void faceValueInWords() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // "0100" is trimmed to "100", while "0.1205" keeps its zero because a decimal point
        // follows.
        type(root, R.id.calc_phone_input, "0100");
        assertEquals("100", text(root, R.id.calc_phone_input));
        assertEquals("壹佰万元整", text(root, R.id.calc_label_name));
        type(root, R.id.calc_phone_input, "0.1205");
        // 0.1205 × 10,000 is 1,205 yuan. The empty hundreds-free gap between the thousands and the
        // fives is read as one 零.
        assertEquals("壹仟贰佰零伍元整", text(root, R.id.calc_label_name));
        type(root, R.id.calc_phone_input, "1000.5");
        // 1000.5 × 10,000 is 10,005,000 yuan, so a 零 sits between the 万 group and the thousands.
        assertEquals("壹仟万零伍仟元整", text(root, R.id.calc_label_name));
        // A non-digit in the input makes toChineseAmount return an error text rather than throw.
        assertEquals("数字中含有非法字符", StringUtils.toChineseAmount("12a", false));
    }
}
