/*
 * Lets the user switch the current organization, starting from the id passed in the organId extra.
 * loadData hands that id and a selection listener to OrganViewModel.checkOrgan. Choosing the organ
 * that is already current finishes at once with RESULT_OK and no extra. Any other choice calls
 * changeOrgan, and when that request succeeds the chosen organ is returned to the caller in the
 * organ extra.
 */
package com.dalrofen.www.app.ui.organ;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.OrganSelectAdapter;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.binding.BaseRecyclerStatusBinding;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.organ.OrganViewModel;

@Route(path = "/activity/switch/organ")
public class SwitchOrganActivity extends BaseLoadingActivity<BaseRecyclerStatusBinding> {
    OrganViewModel organViewModel;

    Organ selectedOrgan;
    long organId;

    @Override
    protected void initView() {
        super.initView();
        binding.topBar.titleText.setText("切换企业");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_organ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives 0. The value is set before super.onCreate, and loadData later
        // passes it to checkOrgan.
        organId = intent.getLongExtra("organId", 0L);

        super.onCreate(savedInstanceState);

        organViewModel = AppViewModelProvider.of(this).get(OrganViewModel.class);
        subscribeToModel(organViewModel);
        binding.setViewModel(organViewModel);

        binding.statusView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        organViewModel.checkOrgan(organId, new OrganSelectAdapter.OnOrganSelectListener() {
            @Override
            public void onOrganSelected(Organ organ, boolean alreadySelected) {
                if (alreadySelected) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Stored before changeOrgan is called, because the success branch in
                    // onLiveObservableDataChanged puts this field, not the response, into the
                    // result intent.
                    selectedOrgan = organ;
                    showLoading();
                    organViewModel.changeOrgan(selectedOrgan.getOrganId());
                }
            }
        });
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        // A failed change keeps the screen open; its message is shown by the base handling.
        if (response.isSuccess() && response.getRequestPath().equals("json/front/center/organ/change/auth")) {
            // The result carries the organ picked in the listener, so a caller reading the organ
            // extra gets the new current organization.
            Intent intent = new Intent();
            intent.putExtra("organ", selectedOrgan);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
