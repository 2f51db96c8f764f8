/*
 * Gives empty bodies for onPageScrolled and onPageScrollStateChanged, so subclasses need only
 * implement onPageSelected.
 */
package com.dalrofen.www.app.text;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面滚动监听，为了少写几个空方法写的一个类。
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
