/*
 * Loads help content and shows it as tabbed pages. onCreate shows the loading state and calls
 * loadHelp, and the answer arrives in onLiveObservableDataChanged. There, a Help payload with at
 * least one tab builds the pager adapter and links the tab strip to it. The retry button on the
 * status view repeats the same loading call.
 */
package com.dalrofen.www.app.ui.more;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.HelpPagerAdapter;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.ActivityHelpBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Help;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.more.CalculatorViewModel;

@Route(path = "/activity/more/help")
public class HelpActivity extends BaseActivity<ActivityHelpBinding> {

    CalculatorViewModel viewModel;

    @Override
    protected void initView() {
        super.initView();
        binding.topBar.titleText.setText("帮助中心");
        binding.statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.statusView.showLoading();
                viewModel.loadHelp();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(CalculatorViewModel.class);
        subscribeToModel(viewModel);
        binding.statusView.showLoading();
        viewModel.loadHelp();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse baseResponse) {
        super.onLiveObservableDataChanged(baseResponse);
        // The instanceof check alone picks out the help answer, since the request path is not
        // compared.
        if (baseResponse.isSuccess() && baseResponse.getData() != null && baseResponse.getData() instanceof Help) {
            Help help = (Help) baseResponse.getData();
            // An absent or empty tab list returns early, which also keeps the page limit below
            // from going negative.
            if (help.getInfoTabList() == null || help.getInfoTabList().isEmpty()) return;
            // A limit of size minus one keeps every tab's page alive: with 4 tabs the limit is 3.
            binding.viewPager.setOffscreenPageLimit(help.getInfoTabList().size() - 1);
            binding.viewPager.setAdapter(new HelpPagerAdapter(this, help));
            binding.tabLayout.setViewPager(binding.viewPager);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

}
