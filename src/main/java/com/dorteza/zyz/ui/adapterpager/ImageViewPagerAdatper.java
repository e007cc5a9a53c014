package com.dorteza.zyz.ui.adapterpager;

import android.view.View;

import java.util.List;

/**
 * Pager of the full-screen photos, one TouchImageView per page.
 */
public class ImageViewPagerAdatper extends ViewPagerAdatper {

    /**
     * @param position the page the viewer opens on; the activity selects it and maps its shared
     *                 element itself, so the pages are all built alike
     */
    public ImageViewPagerAdatper(List<View> viewList, int position) {
        super(viewList);
    }
}
