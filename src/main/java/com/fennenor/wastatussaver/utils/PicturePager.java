/*
 * Pager adapter that shows one image per path in the list, each page a media_viewer layout into
 * which Glide loads the image. instantiateItem adds the page view to the container and returns
 * that same view as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.fennenor.wastatussaver.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fennenor.wastatussaver.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PicturePager extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, so edits to the caller's list appear after the pager is told its data
     * changed.
     */
    private ArrayList<String> list;
    private LayoutInflater inflater;

    public PicturePager(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = LayoutInflater.from(context);
        View layout_view = inflater.inflate(R.layout.media_viewer, container, false);

        ImageView imageView = layout_view.findViewById(R.id.media_viewer_img);
        Glide.with(context).load(list.get(position)).into(imageView);

        // The pager expects the adapter to attach the page itself.
        container.addView(layout_view);
        return layout_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is made anew after a change of the list, so a deleted entry leaves no page behind.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }
}
