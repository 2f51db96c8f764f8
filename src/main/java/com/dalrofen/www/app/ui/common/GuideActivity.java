/*
 * First-run guide: a pager over four fixed drawables, with the enter button shown only on the last
 * page. toHome opens the main page with the extras this activity was started with, then finishes.
 */
package com.dalrofen.www.app.ui.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.GuideBinding;
import com.dalrofen.www.app.util.StatusBarUtil;

@Route(path = "/activity/guide")
public class GuideActivity extends BaseActivity<GuideBinding> {

    // Intent extras passed on to the main page.
    Bundle extras;

    /**
     * The page count and the index of the last page both come from the length of this array.
     */
    private final int[] guideImages = new int[]{
            R.drawable.launch1,
            R.drawable.launch2,
            R.drawable.launch3,
            R.drawable.launch4,
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // One params object is shared by every page.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        binding.guidePager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object item) {
                // Pages are built fresh in instantiateItem and removed here; because the ImageView
                // itself is returned as the key, isViewFromObject compares by identity.
                container.removeView((View) item);
            }

            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(guideImages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        binding.guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With four images only position 3 shows the button. ViewPager does not call
                // onPageSelected for the first page, so the button's starting visibility comes
                // from the layout.
                binding.enterButton.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Cleared before super.onCreate; the status bar is then made transparent here instead.
        autoSetStatusBar = false;
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        extras = getIntent().getExtras();
    }

    public void toHome(View view) {
        // The extras may be null if the launch carried none.
        ARouter.getInstance().build("/activity/main").with(extras).navigation();
        finish();
    }
}
