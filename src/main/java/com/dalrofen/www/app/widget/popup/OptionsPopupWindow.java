/*
 * Lists agreements in a popup recycler view and opens the page for whichever one is tapped.
 * getPopupView inflates pop_options into the binding, the constructor then fills the list through
 * initView, and the remaining overrides return views from that binding and no animations.
 */
package com.dalrofen.www.app.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.AgreementAdapter;
import com.dalrofen.www.app.binding.RecyclerBaseBinding;
import com.dalrofen.www.app.model.Agreement;
import com.dalrofen.www.app.util.PageNavigator;

import java.util.List;

public class OptionsPopupWindow extends BasePopupWindow {

    private RecyclerBaseBinding binding;

    public OptionsPopupWindow(Activity activity, final List<Agreement> agreementList) {
        super(activity);
        initView(agreementList);
    }

    private void initView(final List<Agreement> agreementList){
        // Does nothing if inflation has not yet set binding or the caller passed a null list; an
        // empty list still gets an adapter.
        if (binding != null && agreementList != null){
            binding.recyclerView.setAdapter(new AgreementAdapter(mContext,agreementList, //绑定内容适配器
                new AgreementAdapter.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) { //当栏选项被点击时回调
                        // The adapter's index is used against the caller's list, so with three
                        // agreements a tap on the second (index 1) navigates to the second one's
                        // URL.
                        PageNavigator.navigate(mContext,agreementList.get(index).getUrl()); //进展到指定协议类型的页面
                    }
                }));
        }
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_options,
                null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        return binding.container;
    }

    @Override
    public Animation getExitAnimation() {
        return null;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return binding.emptyView;
    }
}
