/*
 * Full-screen pager of bill images. onCreate collects the images from four intent extras in a
 * fixed order: a uri, a url, the front list and then the back list, wrapping each one as a
 * BillPhoto with a title. initView then builds the pager and keeps the photo's name and an
 * "n/total" counter in the top bar. The screen is landscape unless the "portrait" extra is true.
 */
package com.dalrofen.www.app.ui.bill;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.adapter.BillPhotoPagerAdapter;
import com.dalrofen.www.app.base.BaseActivity;
import com.dalrofen.www.app.binding.PhotoPagerBinding;
import com.dalrofen.www.app.model.BillPhoto;
import com.dalrofen.www.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/photo/bill")
public class BillPhotoActivity extends BaseActivity<PhotoPagerBinding> {

    /**
     * Null only when onCreate finishes for lack of sources; otherwise it holds at least one photo,
     * so get(0) in initView is in range.
     */
    List<BillPhoto> photos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_bill;
    }

    @Override
    protected void initView() {
        super.initView();
        // Finishing: onCreate was given no picture at all.
        if (photos == null) {
            return;
        }

        binding.topBar.titleText.setText(photos.get(0).getName());
        // With three photos the counter starts as "1/3".
        binding.topBar.rightText.setText("1/" + photos.size());

        binding.photoPager.setAdapter(new BillPhotoPagerAdapter(getSupportFragmentManager(), photos));
        binding.photoPager.setCurrentItem(0);
        binding.photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.topBar.titleText.setText(photos.get(position).getName());
                // The position is zero-based, hence +1: the second of three pages shows "2/3".
                binding.topBar.rightText.setText((position + 1) + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ArrayList<String> faceList = getIntent().getStringArrayListExtra("faceList");
        ArrayList<String> backList = getIntent().getStringArrayListExtra("backList");
        Uri uri = getIntent().getParcelableExtra("uri");
        String url = getIntent().getStringExtra("url");
        boolean portrait = getIntent().getBooleanExtra("portrait", false);
        // The extra defaults to false, so landscape applies unless the caller asks for portrait.
        if (!portrait) {
            //设置横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // With no image source at all the activity closes; photos stays null, so initView skips
        // the pager.
        if (url == null && uri == null && StringUtils.isEmpty(faceList) && StringUtils.isEmpty(backList)) {
            finish();
            // super.onCreate must still run even when finishing, since Android rejects an activity
            // whose onCreate skips it.
            super.onCreate(savedInstanceState);
            return;
        }

        photos = new ArrayList<>();

        // A uri and a url can both be present; for example a uri plus two front images gives
        // [图片预览, 正面图片, 正面图片].
        if (uri != null) {
            photos.add(new BillPhoto("图片预览", uri));
        }
        if (url != null) {
            photos.add(new BillPhoto("图片预览", url));
        }

        if (StringUtils.isNotEmpty(faceList)) {
            for (String item : faceList) {
                photos.add(new BillPhoto("正面图片", item));
            }
        }
        if (StringUtils.isNotEmpty(backList)) {
            for (String item : backList) {
                photos.add(new BillPhoto("背面图片", item));
            }
        }

        // requestWindowFeature must run before any content is added, so these window settings come
        // ahead of super.onCreate.
        autoSetStatusBar = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


    }

}
