/*
 * One pager page showing a single BillPhoto. newInstance stores the photo in the fragment
 * arguments under "photo", onCreate reads it back, and onCreateView shows a local uri directly or
 * loads the url through Glide.
 */
package com.dalrofen.www.app.ui.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.model.BillPhoto;
import com.dalrofen.www.app.widget.photoview.PhotoView;

public class BillPhotoFragment extends Fragment {

    private BillPhoto photo;

    public static BillPhotoFragment newInstance(BillPhoto billPhoto) {
        BillPhotoFragment fragment = new BillPhotoFragment();
        Bundle args = new Bundle();
        // Keeping the photo in the arguments lets it survive when the system recreates the
        // fragment.
        args.putSerializable("photo", billPhoto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photo = (BillPhoto) getArguments().getSerializable("photo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bill_photo_fragment, container, false);
        PhotoView image = root.findViewById(R.id.image);
        // A uri takes priority; Glide is used only when the uri is null.
        if (photo.getUri() != null) {
            image.setImageURI(photo.getUri());
        } else {
            Glide.with(getContext()).load(photo.getUrl()).into(image);
        }

        return root;
    }

}
