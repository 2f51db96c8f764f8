/*
 * Pages through bill photos, creating one BillPhotoFragment per photo on demand from the given
 * list.
 */
package com.dalrofen.www.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrofen.www.app.model.BillPhoto;
import com.dalrofen.www.app.ui.bill.BillPhotoFragment;

import java.util.List;

public class BillPhotoPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * The caller's list is held by reference, not copied. Changes to it appear after
     * notifyDataSetChanged.
     */
    private List<BillPhoto> photos;

    public BillPhotoPagerAdapter(FragmentManager fm, List<BillPhoto> list) {
        super(fm);
        photos = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment from the photo at that index.
        return BillPhotoFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    // Pages are always rebuilt when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
