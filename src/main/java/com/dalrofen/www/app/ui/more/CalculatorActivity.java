/*
 * Runs a discount calculator: the user enters a face value, picks a discount date and a due date,
 * and fills at least one of addressInput, remarkInput and emailInput, and clickCalculator writes
 * the day count, total, ratio and difference into result labels. The two dates live in Calendar
 * fields that initDates seeds and the time pickers change in place. Every due-date refresh asks
 * the view model for adjustment days, which come back through onLiveObservableDataChanged into
 * nameInput and are added to the day count. The calculated flag, set only by clickCalculator and
 * cleared by clickReset, gates both the transfer-rate popup and the copy-result action in the top
 * bar.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.EditFormBinding;
import com.dalrofen.www.app.model.AddDay;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.text.DecimalInputWatcher;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.DateUtil;
import com.dalrofen.www.app.util.MoneyUtil;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.more.CalculatorViewModel;
import com.dalrofen.www.app.widget.XEditText;
import com.dalrofen.www.app.widget.popup.TransRatePopupWindow;

import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

@Route(path = "/activity/more/calculator")
public class CalculatorActivity extends BaseActivity<EditFormBinding> {

    Calendar dqDate; // 到期时间
    Calendar txDate; // 贴现日期
    CalculatorViewModel viewModel;

    /**
     * Face value captured at the last successful calculation; clickTransRate uses this snapshot
     * rather than the live input, so later edits to phoneInput don't reach the popup until the
     * user calculates again.
     */
    String faceValue;
    /**
     * True only between a completed clickCalculator and the next clickReset; the transfer-rate
     * popup and the copy action refuse to run while it is false.
     */
    boolean calculated = false;

    public void clickCalculator(View v) {
        // Clearing focus first lets the focus-loss listeners from bindInputWatchers copy a
        // converted value between addressInput and remarkInput before either is read below.
        binding.addressInput.clearFocus();
        binding.remarkInput.clearFocus();
        if (!ClickUtil.isFastClick()) {
            if (StringUtils.isEmpty(binding.phoneInput.getTextEx())) {
                ToastUtils.show("请输入正确的票面金额");
                return;
            }
            // Passes when any one of the three inputs has text; the calculation is refused only
            // when all three are empty.
            if (StringUtils.isEmpty(binding.addressInput.getTextEx())
                    && StringUtils.isEmpty(binding.remarkInput.getTextEx())
                    && StringUtils.isEmpty(binding.emailInput.getTextEx())) {
                ToastUtils.show("利率和每十万手续费不能同时为空");
                return;
            }
            faceValue = binding.phoneInput.getTextEx();
            // Worked example: 365 days between the dates plus nameInput "3" gives 368; text that
            // StringUtils.isDigits rejects, including an empty field, adds 0.
            int days = DateUtil.daysBetween(txDate, dqDate);
            int daysAdding = StringUtils.isDigits(binding.nameInput.getTextEx()) ?
                    Integer.parseInt(binding.nameInput.getTextEx()) : 0;
            days = days + daysAdding;
            binding.labelAddress.setText(String.valueOf(days));
            // The day count is read back from labelAddress, so it must be written first;
            // computeTotal also takes remarkInput and emailInput, and its result in labelCompany
            // feeds the two lines after it.
            binding.labelCompany.setText(MoneyUtil.computeTotal(faceValue, binding.remarkInput.getTextEx(),
                    binding.labelAddress.getText().toString(), binding.emailInput.getTextEx()));
            // Ratio and difference both read labelCompany's text, so they must stay after the
            // total is set.
            binding.labelRemark.setText(MoneyUtil.computeRatio(faceValue, binding.labelCompany.getText().toString()));
            binding.labelTitle.setText(MoneyUtil.computeDifference(faceValue, binding.labelCompany.getText().toString()));
            calculated = true;
        }
    }


    public void clickDqDate(View v) {
        if (!ClickUtil.isFastClick()) {
            // The picker callback changes the existing dqDate Calendar in place and then calls
            // refreshDqDate, which also requests adjustment days for the new due date.
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    dqDate.setTime(date);
                    refreshDqDate();
                }
            }).build();
            // Opens the picker positioned at the current due date.
            if (dqDate != null) {
                pvTime.setDate(dqDate);
            }
            pvTime.show();
        }
    }

    public void clickReset(View v) {
        if (!ClickUtil.isFastClick()) {
            // Clearing the flag blocks the popup and the copy action as soon as the results go
            // back to their zero placeholders.
            calculated = false;
            binding.labelAddress.setText("0");
            binding.labelRemark.setText("0.00");
            binding.labelCompany.setText("0.00");
            binding.labelTitle.setText("0.00");

            binding.phoneInput.setText("");
            // initDates recreates both Calendars and, through refreshDqDate, requests adjustment
            // days again; when that answer arrives it refills nameInput, which is cleared just
            // below.
            initDates();
            binding.nameInput.setText("");
            binding.addressInput.setText("");
            binding.remarkInput.setText("");
            binding.emailInput.setText("");
        }
    }

    public void clickTransRate(View v) {
        if (!ClickUtil.isFastClick()) {
            if (StringUtils.isNotEmpty(faceValue) && calculated) {
                // Commas are stripped from the total label so the value is passed on as a plain
                // number.
                String price = binding.labelCompany.getText().toString().replace(",", "");
                // The quotient is computed from the face value snapshot, the total and the day
                // count shown in labelAddress; toPlainUnit then derives the second rate figure for
                // the popup.
                String interestRate = MoneyUtil.computeQuotient(faceValue,
                        binding.labelCompany.getText().toString().replace(",", ""),
                        binding.labelAddress.getText().toString());
                String transRate = MoneyUtil.toPlainUnit(interestRate);
                new TransRatePopupWindow(this, faceValue, price, interestRate, transRate).showPopupWindow();
            } else {
                ToastUtils.show("请先计算结果");
            }
        }
    }

    public void clickTxDate(View v) {
        if (!ClickUtil.isFastClick()) {
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {// 选中事件回调
                    // Same in-place update as the due-date picker, but refreshTxDate only updates
                    // the label and requests nothing.
                    txDate.setTime(date);
                    refreshTxDate();
                }
            }).build();
            if (txDate != null) {
                pvTime.setDate(txDate);
            }
            pvTime.show();
        }
    }


    @Override
    protected void initView() {
        binding.topBar.titleText.setText("贴现计算器");
        binding.topBar.rightText.setText("复制结果");
        // The whole top-bar container, not just rightText, acts as the copy-result button.
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calculated) {
                    ToastUtils.show("请先计算结果");
                    return;
                }
                // The summary is assembled from the current input fields rather than the faceValue
                // snapshot. An empty remarkInput or emailInput shows as "0", and the due date is
                // formatted as yyyy/MM/dd.
                String summary = binding.phoneInput.getTextEx() +
                        "万" +
                        "，" +
                        StringUtils.defaultIfEmpty(binding.remarkInput.getTextEx(), "0") +
                        "+" +
                        StringUtils.defaultIfEmpty(MoneyUtil.formatWithCommas(binding.emailInput.getTextEx()), "0") +
                        "，" +
                        binding.labelRemark.getText().toString() +
                        "/10万" +
                        "，" +
                        "贴现金额:" +
                        binding.labelTitle.getText().toString() +
                        "，" +
                        "到期日:" +
                        DateUtil.format(dqDate, "yyyy/MM/dd");
                StringUtils.copyToClipboard(summary);
                ToastUtils.show("复制成功");
            }
        });
        // Seeds and shows both dates, which also triggers the first adjustment-days request.
        initDates();
        bindInputWatchers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reaches viewModel.loadAdjustDays through initDates and refreshDqDate, so the
        // view model is obtained and subscribed before super.onCreate instead of after it.
        viewModel = AppViewModelProvider.of(this).get(CalculatorViewModel.class);
        subscribeToModel(viewModel);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse baseResponse) {
        super.onLiveObservableDataChanged(baseResponse);
        // Only a successful answer for the adjustment-days path is handled; the AddDay payload's
        // count replaces nameInput, and a null payload leaves the field as it was.
        if (baseResponse.isSuccess() && baseResponse.getRequestPath().equals("json/front/adjust/adjnum")) {
            if (null != baseResponse.getData()) {
                binding.nameInput.setTextEx(String.valueOf(((AddDay) baseResponse.getData()).geteAdjNum()));
            }
        }
    }

    /**
     * The discount date starts at the current moment and the due date one year later; each call
     * makes new Calendar objects rather than changing the old ones.
     */
    private void initDates() {
        txDate = Calendar.getInstance();
        refreshTxDate();
        dqDate = Calendar.getInstance();
        dqDate.add(Calendar.YEAR, 1);
        refreshDqDate();
    }

    private void refreshTxDate() {
        String date = DateUtil.formatCalendar(txDate);
        // The weekday is derived from the formatted date string, not from the Calendar itself.
        binding.labelEmail.setText(date + " " + DateUtil.getWeekday(date));
    }

    private void refreshDqDate() {
        String date = DateUtil.formatCalendar(dqDate);
        binding.labelPhone.setText(date + " " + DateUtil.getWeekday(date));
        // Every due-date refresh, including the one from initDates, asks the view model for
        // adjustment days.
        viewModel.loadAdjustDays(date);
    }

    private void bindInputWatchers() {
        // Only phoneInput and emailInput get decimal-input watchers; phoneInput's watcher is also
        // given labelName.
        binding.phoneInput.addTextChangedListener(new DecimalInputWatcher(binding.phoneInput, binding.labelName, 6, true));
        binding.emailInput.addTextChangedListener(new DecimalInputWatcher(binding.emailInput, null));

        // addressInput and remarkInput mirror each other: leaving one with text rewrites the other
        // through convertToUnit or toDisplayUnit, and leaving it empty leaves the other untouched.
        // These run on focus loss, not on each keystroke, so one setTextEx does not set off the
        // other listener.
        binding.addressInput.setOnXFocusChangeListener(new XEditText.OnXFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtils.isNotEmpty(binding.addressInput.getTextEx())) {
                    binding.remarkInput.setTextEx(MoneyUtil.convertToUnit(binding.addressInput.getTextEx()));
                }
            }
        });
        binding.remarkInput.setOnXFocusChangeListener(new XEditText.OnXFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && StringUtils.isNotEmpty(binding.remarkInput.getTextEx())) {
                    binding.addressInput.setTextEx(MoneyUtil.toDisplayUnit(binding.remarkInput.getTextEx()));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculator;
    }

}
