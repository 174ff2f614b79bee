package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AlbumLoaderController;
import com.huawei.phoneservice.feedback.photolibrary.internal.SelectedItemCollection;
import com.huawei.phoneservice.feedback.photolibrary.internal.adapter.MediaGridAdapter;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;

/**
 * The grid of one album's media. The hosting activity provides the selection (SelectionProvider)
 * and hears the grid's taps through the MediaGridAdapter listeners it implements.
 */
public class AlbumMediaFragment extends Fragment implements AlbumLoaderController.AlbumCallbacks {
    private static final String EXTRA_ALBUM = "extra_album";

    private final AlbumLoaderController albumLoader = new AlbumLoaderController();

    private MediaGridAdapter adapter;

    private SelectionProvider selectionProvider;

    public static AlbumMediaFragment newInstance(Album album) {
        AlbumMediaFragment fragment = new AlbumMediaFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        selectionProvider = (SelectionProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Album album = getArguments().getParcelable(EXTRA_ALBUM);
        PhotoSelectionConfig config = PhotoSelectionConfig.getInstance();
        int spanCount = Math.max(1, config.spanCount);
        RecyclerView recyclerView = (RecyclerView) view;
        adapter = new MediaGridAdapter(album, selectionProvider.provideSelectedItemCollection(),
                getResources().getDisplayMetrics().widthPixels / spanCount);
        Object host = getActivity();
        if (host instanceof MediaGridAdapter.CheckStateListener) {
            adapter.setCheckStateListener((MediaGridAdapter.CheckStateListener) host);
        }
        if (host instanceof MediaGridAdapter.OnMediaClickListener) {
            adapter.setOnMediaClickListener((MediaGridAdapter.OnMediaClickListener) host);
        }
        if (host instanceof MediaGridAdapter.OnCaptureListener) {
            adapter.setOnCaptureListener((MediaGridAdapter.OnCaptureListener) host);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setAdapter(adapter);
        albumLoader.attach(getActivity(), this);
        albumLoader.loadAlbumWithCapture(album, config.showCamera);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        albumLoader.destroyLoader();
    }

    /**
     * Redraws the grid after the selection was changed elsewhere (the preview).
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCursorLoaded(Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset() {
        adapter.swapCursor(null);
    }

    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }
}
