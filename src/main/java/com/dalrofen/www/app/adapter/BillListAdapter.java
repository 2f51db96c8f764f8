/*
 * Adapter for the bill list: binds each BillListModel into the item_bill layout and opens the bill
 * detail screen on tap. The first row gets a positive top margin and the rest a negative one, so
 * rows after the first overlap the one above. A tap goes straight to the detail route when AppInfo
 * reports a logged-in user, or otherwise to the login route with the detail path and id packed in
 * a Bundle.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseBillItemBinding;
import com.dalrofen.www.app.model.BillListModel;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.DensityUtils;
import com.dalrofen.www.app.util.MoneyUtil;
import com.dalrofen.www.app.util.StringUtils;

import java.util.List;

public class BillListAdapter extends
        BaseBindingAdapter<BaseBillItemBinding, BillListModel> {

    private Activity activity;
    private int firstTopMargin;
    private int otherTopMargin;

    public BillListAdapter(Activity activity, List<BillListModel> list,
                           boolean hasFooter) {
        super(activity, list, hasFooter);
        this.activity = activity;

        // Margins are converted from dp to pixels once here and reused on every bind; the -10 dp
        // value becomes a negative pixel margin.
        firstTopMargin = DensityUtils.dpToPx(activity, 7.0F);
        otherTopMargin = DensityUtils.dpToPx(activity, -10);
    }

    @Override
    public void bindItem(
            BaseBindingAdapter<BaseBillItemBinding, BillListModel>.ItemHolder holder,
            final int position) {
        final BillListModel model = getItems().get(position);
        final BaseBillItemBinding binding = holder.binding;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.headerLayout
                .getLayoutParams();
        // The margin is set on each bind, not only for position 0, because a recycled holder may
        // carry the other value.
        layoutParams.topMargin = position == 0 ? firstTopMargin : otherTopMargin;

        // A draftAttr of 1 picks the private icon; any other value picks the bank icon.
        binding.draftIconView
                .setImageResource(model.getDraftAttr() == 1 ? R.drawable.ic_draft_private
                        : R.drawable.ic_draft_bank);
        binding.acceptorView.setText(model.getAcceptorName());

        final boolean enough = MoneyUtil.isAtLeastMinimum(model
                .getDraftMoney());
        binding.amountView.setText(MoneyUtil.formatAmount(
                model.getDraftMoney(), true));
        // The 万 unit label appears only when MoneyUtil.isAtLeastMinimum holds for the amount;
        // otherwise it is cleared so a recycled row does not keep it.
        if (enough) {
            binding.tenThousandView.setText("万");
        } else {
            binding.tenThousandView.setText("");
        }

        binding.moneyPer10View.setText(model.getMoneyPer10ttKouStr());
        binding.dueDateView.setText(model.getDueDate());
        binding.flawView.setText(StringUtils.isEmpty(model
                .getFlawStr()) ? "无瑕疵" : "有瑕疵：" + model.getFlawStr());
    }

    @Override
    protected void onItemClick(int position) {
        if (AppInfo.isLoggedIn()) {
            com.alibaba.android.arouter.launcher.ARouter
                    .getInstance()
                    .build("/activity/detail/bill")
                    .withString("id", getItems().get(position).getEqOrderId())
                    .navigation();
        } else {
            // Without a login the path and id travel to the login screen, which is started for a
            // result with request code 1 on the given activity.
            Bundle bundle = new Bundle();
            bundle.putString("path", "/activity/detail/bill");
            bundle.putString("id", getItems().get(position).getEqOrderId());
            com.alibaba.android.arouter.launcher.ARouter
                    .getInstance()
                    .build("/activity/passport/login")
                    .with(bundle)
                    .navigation(activity, 1);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bill;
    }
}
