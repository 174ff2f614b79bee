package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.huawei.appgallery.quicknotekit.Refreshable;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

/**
 * One page of the preview: the picture of a media item, which a pinch zooms; a tap goes to the
 * page's activity when it is Refreshable.
 */
public class PreviewItemFragment extends Fragment {
    private static final String ARGS_ITEM = "args_item";

    private PhotoView photoView;

    public static PreviewItemFragment newInstance(MediaItem item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoView = new PhotoView(inflater.getContext());
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        return photoView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaItem item = getArguments() != null ? getArguments().<MediaItem>getParcelable(ARGS_ITEM) : null;
        if (item == null) {
            return;
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof Refreshable) {
                    ((Refreshable) getActivity()).refresh();
                }
            }
        });
        PhotoSelectionConfig.getInstance().imageEngine.loadImageDrawable(getContext(),
            getResources().getDisplayMetrics().widthPixels, null, photoView, item.getContentUri());
    }

    /**
     * Shows the picture at its fitted size again, as when its page is left.
     */
    public void resetView() {
        if (photoView != null) {
            photoView.setScale(1f);
        }
    }
}
