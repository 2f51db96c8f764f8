/*
 * Fragment pager with one NewsListFragment per news tab, titled by tab name. Only the fragment for
 * the tab whose id equals tabId receives the already loaded first page; every other tab gets null.
 */
package com.dalrofen.www.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrofen.www.app.model.NewsPage;
import com.dalrofen.www.app.model.NewsTab;
import com.dalrofen.www.app.ui.news.NewsListFragment;

public class NewsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private NewsPage newsPage;
    private long tabId;

    public NewsPagerAdapter(FragmentManager fm, NewsPage newsPage, long tabId) {
        super(fm);

        this.newsPage = newsPage;
        this.tabId = tabId;
    }

    @Override
    public Fragment getItem(int position) {
        NewsTab tab = newsPage.getInfoTabList().get(position);
        return NewsListFragment.newInstance(tab, tab.getId() == tabId ? newsPage.getInfoPage() : null);
    }

    @Override
    public int getCount() {
        return newsPage.getInfoTabList().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsPage.getInfoTabList().get(position).getTabName();
    }

    /**
     * No detach step runs when a page leaves the kept range, since the base destroyItem is not
     * called.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
