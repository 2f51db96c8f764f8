/*
 * ViewPager adapter with one page per help tab, each page a list of the HelpInfo entries that
 * belong to the tab's child tabs. Titles come from the tab names, and each page's root view is
 * both added to the container and returned as the page key, which isViewFromObject compares by
 * identity.
 */
package com.dalrofen.www.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.HelpTabPageBinding;
import com.dalrofen.www.app.model.Help;
import com.dalrofen.www.app.model.HelpInfo;
import com.dalrofen.www.app.model.HelpTab;
import com.dalrofen.www.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private Help help;

    public HelpPagerAdapter(Activity activity, Help help) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.help = help;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return help.getInfoTabList().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        HelpTab tab = help.getInfoTabList().get(position);
        return tab.getTabName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HelpTab tab = help.getInfoTabList().get(position);
        List<HelpInfo> infoList = new ArrayList<>();
        // A tab without child tabs gets an empty list.
        if (StringUtils.isNotEmpty(tab.getInfoTabList())) {
            for (HelpInfo info : help.getInfoList()) {
                for (HelpTab childTab : tab.getInfoTabList()) {
                    // An entry is kept when its tabId equals the id of any child tab; break stops
                    // after the first match so an entry is added once even if two child tabs share
                    // its id.
                    if (childTab.getId() == info.getTabId()) {
                        infoList.add(info);
                        break;
                    }
                }
            }
        }

        // Inflated with attachToParent true, so the page root is already in the container when it
        // is returned.
        HelpTabPageBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.vp_help, container, true);
        binding.recyclerView.setAdapter(new HelpAdapter(activity, infoList));
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
