/*
 * One picture page that knows only its position. At view creation it asks the activity's adapter
 * for the file path on a background task, then loads it into a TouchImageView with a spinner on
 * top. The shown flag is kept even without a view, so a page selected before its path arrived
 * still starts playback. Destroying the view releases the picture and nulls the view, so late
 * results are dropped.
 */
package com.zalrovia.openmaster.reader.imageviewer.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalrovia.openmaster.reader.imageviewer.GalleryViewPagerActivity;
import com.zalrovia.openmaster.reader.imageviewer.ImageViewerActivity;
import com.zalrovia.openmaster.reader.imageviewer.core.InitListener;
import com.zalrovia.openmaster.reader.imageviewer.core.TouchImageView;

/**
 * One page of the viewer: the picture at "position" of the activity's adapter in a
 * TouchImageView, with a spinner until its first picture shows. The adapter's file path is
 * fetched off the UI thread (an archive entry is extracted first).
 */
public class GalleryBaseFragment extends Fragment implements InitListener {
    private TouchImageView imageView;
    private ProgressBar progress;
    private boolean shown = false;

    public static GalleryBaseFragment newInstance(int position) {
        GalleryBaseFragment fragment = new GalleryBaseFragment();
        Bundle args = new Bundle();
        // The position goes in the arguments, so it survives the fragment being recreated from
        // saved state.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public int getPosition() {
        // A fragment without arguments reads as position 0.
        return getArguments() != null ? getArguments().getInt("position") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        imageView = new TouchImageView(getActivity());
        imageView.setParentFragment(this);
        imageView.setInitListener(this);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(getActivity());
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The load starts as soon as the view exists, before the fragment is shown.
        loadPicture();
        return root;
    }

    private void loadPicture() {
        // The host must be a GalleryViewPagerActivity, or this cast fails. With no adapter, the
        // spinner stays up.
        final GalleryBaseAdapter adapter = ((GalleryViewPagerActivity) getActivity()).mAdapter;
        final int position = getPosition();
        if (adapter == null)
            return;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return adapter.getImagePath(position);
            }

            @Override
            protected void onPostExecute(String path) {
                // A null view means it was destroyed while the path was fetched.
                if (imageView == null)
                    return;
                // With no path the page stays blank, and only the spinner is removed.
                if (TextUtils.isEmpty(path)) {
                    progress.setVisibility(View.GONE);
                    return;
                }
                imageView.load(path);
                // setShown may have come before there was anything loaded, so playback is started
                // again now that it is.
                if (shown)
                    imageView.resumeLoading();
            }
        }.execute();
    }

    public void onInit() {
        // The view may call back after the spinner is gone with the view, hence the null check.
        if (progress != null)
            progress.setVisibility(View.GONE);
    }

    /**
     * The page became the current one (true) or left it; a GIF plays only while current.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
        // Before the view exists or after it is destroyed, only the flag is kept.
        if (imageView != null) {
            if (shown)
                imageView.resumeLoading();
            else
                imageView.pauseLoading();
        }
    }

    /**
     * A single tap shows or hides the toolbar.
     */
    public void onSingleTap() {
        // Other hosts have no toolbar, so the tap is ignored.
        if (getActivity() instanceof ImageViewerActivity)
            ((ImageViewerActivity) getActivity()).toggleToolBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here frees the picture when the pager drops a page. Nulling makes pending
        // loads stop.
        if (imageView != null)
            imageView.releaseResources();
        imageView = null;
    }
}
