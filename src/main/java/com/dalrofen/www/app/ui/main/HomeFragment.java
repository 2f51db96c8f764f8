/*
 * Builds the home tab: a banner carousel, a rotating notice line, shortcut, bill and hot-news
 * lists. initView shows the loading state and calls loadData, which asks the view model for the
 * home data. A successful response for the path json/front/index that has data is split into five
 * parts, one for each show method. Each show method hides its section when its part is empty and
 * otherwise binds fresh content. Two header views post PublicIntHolder events that MainActivity
 * turns into tab switches.
 */
package com.dalrofen.www.app.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.FasterAdapter;
import com.dalrofen.www.app.adapter.NewsCardAdapter;
import com.dalrofen.www.app.adapter.BillListAdapter;
import com.dalrofen.www.app.base.BaseFragment;
import com.dalrofen.www.app.binding.HomeFragmentBinding;
import com.dalrofen.www.app.event.PublicIntHolder;
import com.dalrofen.www.app.model.BannerInfo;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.Faster;
import com.dalrofen.www.app.model.HomeData;
import com.dalrofen.www.app.model.NewsDetail;
import com.dalrofen.www.app.model.Notice;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.main.HomeViewModel;
import com.dalrofen.www.app.widget.banner.listener.OnBannerListener;
import com.dalrofen.www.app.widget.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/fragment/home")
public class HomeFragment extends BaseFragment<HomeFragmentBinding> {

    HomeViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        super.initView();

        // banner 高度按 750:360 的比例
        int height = (int) (getResources().getDisplayMetrics().widthPixels * 360f / 750f);
        binding.banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // The bill list lays out vertically but never scrolls on its own.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        binding.secondRecyclerView.setHasFixedSize(true);
        binding.recyclerView.setHasFixedSize(true);

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity maps value 1 to the first radio, the bill tab.
                EventBus.getDefault().post(new PublicIntHolder(1));
            }
        });

        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity maps value 2 to the third radio, the news tab.
                EventBus.getDefault().post(new PublicIntHolder(2));
            }
        });

        binding.statusView.showLoading();
        loadData();
    }

    @Override
    protected void loadData() {
        viewModel.loadHome();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.ofFragment(this).get(HomeViewModel.class);
        subscribeToModel(viewModel);
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);

        if (response.isSuccess()) {
            // Responses with no data, or for any other request path, leave the page as it is.
            if (response.getData() != null && response.getRequestPath().equals("json/front/index")) {
                HomeData data = (HomeData) response.getData();
                showBanners(data.getBannerList());
                showNotices(data.getNoticeList());
                showFasters(data.getFastList());
                showBills(data.getDraftList());
                showNews(data.getHotInfoList());
            }
        }
    }

    // 显示顶部轮播banner
    private void showBanners(List<BannerInfo> banners) {
        if (StringUtils.isNotEmpty(banners)) {
            binding.banner.setVisibility(View.VISIBLE);
            binding.banner.setImages(banners);
            binding.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // Only BannerInfo items are loaded. The placeholder shows until the image
                    // arrives.
                    if (path instanceof BannerInfo) {
                        Glide.with(mActivity).load(((BannerInfo) path).getImageUrl())
                                .dontAnimate()
                                .placeholder(R.drawable.ic_default)
                                .into(imageView);
                    }
                }
            });
            binding.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Guards the index against the list captured for this call. Banners with an
                    // empty link ignore clicks.
                    if (position < banners.size() && StringUtils.isNotEmpty(banners.get(position).getLinkUrl())) {
                        PageNavigator.navigate(mActivity, banners.get(position).getLinkUrl());
                    }
                }
            });
            binding.banner.start();
        } else {
            binding.banner.setVisibility(View.GONE);
        }
    }

    // 显示公告
    private void showNotices(List<Notice> notices) {
        if (StringUtils.isNotEmpty(notices)) {
            binding.rightLayout.setVisibility(View.VISIBLE);
            // A single notice stays still. Two or more rotate every 4000 ms with zoom animations.
            if (notices.size() == 1) {
                binding.viewFlipper.setAutoStart(false);
            } else {
                binding.viewFlipper.setAutoStart(true);
                binding.viewFlipper.setFlipInterval(4000);
                binding.viewFlipper.setInAnimation(mActivity, R.anim.zoom_in_expand);
                binding.viewFlipper.setOutAnimation(mActivity, R.anim.zoom_out_expand);
            }
            // Flipping is stopped before the old views are removed, so the flipper never cycles
            // through stale children.
            if (binding.viewFlipper.isFlipping()) {
                binding.viewFlipper.stopFlipping();
            }
            binding.viewFlipper.removeAllViews();
            int color = ContextCompat.getColor(mActivity, R.color.notice);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int n = 0; n < notices.size(); n++) {
                addNoticeView(notices.get(n), color, lp);
            }

            binding.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int n = 0; n < notices.size(); n++) {
                        // Finds the notice whose id string equals the tag set in addNoticeView on
                        // the view now shown. If ids repeat, the first match wins.
                        if (binding.viewFlipper.getCurrentView().getTag().equals(String.valueOf(notices.get(n).getId()))) {
                            ARouter.getInstance()
                                    .build("/activity/detail/notice")
                                    .withString("id", String.valueOf(notices.get(n).getId()))
                                    .navigation();
                            break;
                        }
                    }
                }
            });

            //开始轮播
            if (binding.viewFlipper.getChildCount() > 1 && binding.viewFlipper.isAutoStart()) {
                binding.viewFlipper.startFlipping();
            }

        } else {
            binding.rightLayout.setVisibility(View.GONE);
        }
    }

    private void addNoticeView(Notice model, int color, RadioGroup.LayoutParams lp) {
        TextView view = new TextView(mActivity);
        // The id is stored as a string tag so the click handler can match the view shown back to
        // its notice.
        view.setTag(String.valueOf(model.getId()));
        view.setText(model.getTitle());
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        binding.viewFlipper.addView(view, lp);
    }

    // 显示票据列表
    private void showBills(HomeData.HomeBillList billList) {
        // Shown only when the response has a page whose list is not empty. A new adapter replaces
        // the old one on each response.
        if (billList != null && billList.getPage() != null && StringUtils.isNotEmpty(billList.getPage().getList())) {
            binding.topLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setAdapter(new BillListAdapter(mActivity, billList.getPage().getList(), false));
        } else {
            binding.topLayout.setVisibility(View.GONE);
        }
    }

    // 显示快捷列表
    private void showFasters(List<Faster> models) {
        if (StringUtils.isNotEmpty(models)) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.secondRecyclerView.setAdapter(new FasterAdapter(mActivity, models));
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }
    }

    // 显示热点资讯
    private void showNews(List<NewsDetail> models) {
        if (StringUtils.isNotEmpty(models)) {
            binding.leftLayout.setVisibility(View.VISIBLE);
            binding.thirdRecyclerView.setAdapter(new NewsCardAdapter(mActivity, models));
        } else {
            binding.leftLayout.setVisibility(View.GONE);
        }
    }

}
