/*
 * The popup covers the whole window and holds the folder list. showAtLocation places the list by
 * listGravity and contentTopMargin just before showing, so a subclass picks the edge by overriding
 * listGravity. setBuckets fills the adapter, and setCurrentIndex marks a folder and scrolls to it.
 */
package com.evneren.gugu.component.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.media.ImageBucket;

import java.util.List;

/**
 * Folder list dropping down below the title bar (contentTopMargin); a tap on the dimmed rest
 * closes it.
 */
class ChooseFolderTopPopup extends PopupWindow {
    final FolderAdapter adapter;
    /**
     * Read only in showAtLocation, so it must be set before each show to take effect.
     */
    int contentTopMargin;
    final ListView listView;

    ChooseFolderTopPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_image_selector_folder, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        adapter = new FolderAdapter(context);
        listView = getContentView().findViewById(R.id.lv_folder);
        listView.setAdapter(adapter);
        getContentView().setOnClickListener(v -> dismiss());
        // A fully transparent drawable (color 0), so the popup has a background while the dimmed
        // layout shows through.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    void setBuckets(List<ImageBucket> buckets) {
        adapter.setBuckets(buckets);
    }

    void setCurrentIndex(int index) {
        adapter.setSelectedPosition(index);
        listView.setSelection(index);
    }

    /**
     * Where the list sits inside the popup.
     */
    int listGravity() {
        return Gravity.TOP;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The cast requires the list's parent in the popup layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        params.gravity = listGravity();
        // Applied whatever the gravity.
        params.topMargin = contentTopMargin;
        listView.setLayoutParams(params);
        super.showAtLocation(parent, gravity, x, y);
    }
}
