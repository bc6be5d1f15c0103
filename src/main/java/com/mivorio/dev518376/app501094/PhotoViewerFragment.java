/*
 * Builds one pager page from its arguments Bundle. newInstance stores the path, title, caption and
 * caption state there and hands the shared ContentHelper over directly. onCreateView fills the
 * texts, applies the stored caption state and asks the helper for the photo. The helper either
 * returns a cached drawable or starts a ThumbnailTask that sets the photo later. showCaption
 * writes each state back into the arguments, so a rebuilt view shows the last state.
 */
package com.mivorio.dev518376.app501094;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption, which can be hidden.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_SHOWN = "caption_shown";

    private ContentHelper contentHelper;
    private View captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionShown, ContentHelper contentHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_SHOWN, captionShown);
        fragment.setArguments(args);
        // The helper lives in a plain field rather than in the Bundle, so only this object carries
        // it.
        fragment.contentHelper = contentHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        this.captionView = page.findViewById(R.id.caption);
        ((TextView) this.captionView).setText(args.getString(CAPTION));
        // Passing false skips the fade, because the view is only being built.
        showCaption(args.getBoolean(CAPTION_SHOWN), false);

        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The screen's context menu offers the wallpaper and share actions on a long press.
        getActivity().registerForContextMenu(photo);
        if (this.contentHelper == null) {
            // A page the system restored was not handed the helper.
            this.contentHelper = ContentHelper.getInstance(getActivity());
        }
        String path = args.getString(ASSET_PATH);
        // The tag lets ThumbnailTask check, when decoding ends, that this view still wants this
        // path before it sets the photo.
        photo.setTag(path);
        BitmapDrawable drawable = this.contentHelper.loadThumbnail(path, new ThumbnailTask(photo, path));
        // A null result means a decode has started, and the task sets the drawable itself.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        return page;
    }

    /**
     * Shows or hides the caption, fading it when animate is true; a page without its view yet
     * takes the state when the view is made.
     */
    public void showCaption(boolean show, boolean animate) {
        getArguments().putBoolean(CAPTION_SHOWN, show);
        if (this.captionView == null) {
            return;
        }
        if (animate) {
            // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms. The
            // animation alone does not change visibility, so setVisibility below sets the final
            // state.
            AlphaAnimation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
            fade.setDuration(300);
            this.captionView.startAnimation(fade);
        }
        // INVISIBLE rather than GONE keeps the caption's space, so the page layout does not shift.
        this.captionView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
