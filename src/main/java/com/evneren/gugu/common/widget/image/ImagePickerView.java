/*
 * Shows a grid of picked image files followed by an add tile, holding at most maxCount images.
 * ImageAdapter holds the file list. Tapping an image opens a preview, its delete button removes
 * it, and tapping the add tile opens a photo selector for the slots still free. Both screens need
 * activity or fragment set first, or the tap throws IllegalStateException. Results come back only
 * through onActivityResult, which the host must forward: a selection is appended through
 * appendImages, and a preview result replaces the list through setImageFiles.
 */
package com.evneren.gugu.common.widget.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.gugu.common.imageloader.ImageLoaderManager;
import com.evneren.gugu.component.photo.PhotoManager;
import com.evneren.gugu.component.photo.PhotoRequest;
import com.evneren.gugu.data.R;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.recyclerview.decoration.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerView extends RecyclerView {

    /**
     * Upper bound on images, which also decides whether the add tile is shown; changing it does
     * not trim or refresh the current list.
     */
    private int maxCount = 9;
    private ImageAdapter adapter;
    Fragment fragment;
    public Activity activity;
    OnImageDataChangeListener imageDataChangeListener;
    private OnAddListener addListener;

    public interface OnAddListener {

    }

    public interface OnImageDataChangeListener {
    }

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Column count defaults to 4, and the add tile layout defaults to
        // component_image_picker_add, when the XML omits them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImagePickerView, 0, 0);
        final int column = typedArray.getInteger(R.styleable.ImagePickerView_ipv_column, 4);
        final int addView = typedArray.getResourceId(R.styleable.ImagePickerView_ipv_add_view, R.layout.component_image_picker_add);
        typedArray.recycle();
        LayoutManager manager = new GridLayoutManager(context, column);
        setLayoutManager(manager);
        // The same 10dp gap is used horizontally and vertically.
        addItemDecoration(new SpaceItemDecoration(false, getItemSpacing(), getItemSpacing()));
        adapter = new ImageAdapter(addView);
        setAdapter(adapter);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Keeps the given list itself, or a subList view of its first maxCount entries, not a copy, so
     * later deletes and appends by the adapter change the caller's list too; null becomes a new
     * empty list. With 12 files and maxCount 9, the first 9 are kept and the add tile is hidden.
     */
    public void setImageFiles(@Nullable List<File> imageFiles) {
        if (imageFiles == null) {
            imageFiles = new ArrayList<>();
        }
        if (imageFiles.size() > maxCount) {
            adapter.files = imageFiles.subList(0, maxCount);
        } else {
            adapter.files = imageFiles;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    public List<File> getPickedImageFiles() {
        return adapter.files;
    }

    public void setOnImageDataChangeListener(OnImageDataChangeListener imageDataChangeListener) {
        this.imageDataChangeListener = imageDataChangeListener;
    }

    public void setOnAddListener(OnAddListener addListener) {
        this.addListener = addListener;
    }

    private int getItemSpacing() {
        // Converts 10dp to pixels at the current density and drops the fraction, so a density of
        // 2.75 gives 27.
        return ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * Adds only as many files as fit: with maxCount 9 and 7 already picked, a result of 5 files
     * adds the first 2. Nothing is added when the list is already full or the result is null.
     */
    private void appendImages(List<File> imageFiles) {
        if (imageFiles != null && adapter.files.size() < maxCount) {
            int pickedCount = adapter.files.size();
            int _size = imageFiles.size();
            List<File> _files = _size > maxCount - adapter.files.size() ? imageFiles.subList(0, maxCount - adapter.files.size()) : imageFiles;
            adapter.files.addAll(_files);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list with the returned files, trimmed to maxCount by setImageFiles.
     */
    private void onPhotosSelected(List<File> files) {
        setImageFiles(files);
    }

    final class ImageAdapter  extends Adapter<RecyclerView.ViewHolder> {

        private final static int VIEW_TYPE_ITEM = 3434;
        private final static int VIEW_TYPE_ADD_ITEM = 1212;
        /**
         * Starts empty and is replaced by setImageFiles; its size compared with maxCount drives
         * getItemCount and getItemViewType.
         */
        List<File> files = new ArrayList<>();
        private final int layoutRes;

        ImageAdapter(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Any view type other than VIEW_TYPE_ITEM gets the add tile layout taken from the XML
            // attribute.
            if (i == VIEW_TYPE_ITEM) {
                return new ImageViewHolder(inflater.inflate(R.layout.component_image_picker_item, viewGroup, false));
            } else {
                return new AddViewHolder(inflater.inflate(layoutRes, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, final int position) {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                ImageViewHolder holder = (ImageViewHolder) vh;
                final File file = files.get(position);
                ImageLoaderManager
                        .with(holder.itemView)
                        .load(file)
                        .into(holder.image);
                // The check is case-sensitive, so a file ending in .GIF gets no tag.
                if (file.getPath().endsWith(".gif")) {
                    holder.tagView.setVisibility(VISIBLE);
                } else {
                    holder.tagView.setVisibility(GONE);
                }
                holder.deleteButton.setOnClickListener(v -> {
                    // position is captured when the row is bound. The bounds check stops a stale
                    // position from removing past the end, and the full notifyDataSetChanged
                    // rebinds every row with fresh positions.
                    if (position >= 0 && position < files.size()) {
                        files.remove(position);
                        notifyDataSetChanged();
                        if (imageDataChangeListener != null) {
                            // OnImageDataChangeListener declares no callback to invoke.
                        }
                    }
                });
                holder.itemView.setOnClickListener(v -> {
                    if (activity == null && fragment == null) {
                        throw new IllegalStateException("Do you forget register ImagePickerView to Host ? invoke ImagePickerView#register method.");
                    }
                    // The preview gets every picked file and opens at the tapped index.
                    List<Uri> previewImages = new ArrayList<>();
                    for (File f : files) {
                        previewImages.add(Uri.fromFile(f));
                    }

                    if (activity != null) {
                        PhotoManager.preview(activity)
                                .setUris(previewImages)
                                .setPosition(position)
                                .setMode(PhotoRequest.Options.DEFAULT)
                                .start();
                    } else {
                        PhotoManager.preview(fragment)
                                .setUris(previewImages)
                                .setPosition(position)
                                .setMode(PhotoRequest.Options.DEFAULT)
                                .start();
                    }
                });
            } else {
                ((AddViewHolder) vh).itemView.setOnClickListener(v -> {
                    if (activity == null && fragment == null) {
                        throw new IllegalStateException("Do you forget register ImagePickerView to Host ? invoke ImagePickerView#register method.");
                    }
                    // The starter wraps whichever host is set, and the activity wins when both are
                    // set.
                    ActivityStarter starter;
                    if (activity != null) {
                        starter = new ActivityStarter(activity);
                    } else {
                        starter = new ActivityStarter(fragment);
                    }
                    if (addListener != null) {
                        // OnAddListener declares no callback to invoke, so no selector is opened.
                    } else {
                        // Asks for at most the free slots and only JPG and PNG: with maxCount 9
                        // and 4 picked, up to 5 can be chosen.
                        PhotoManager.selector(starter)
                                .configureSelection(maxCount - files.size(), true)
                                .setMimeTypes(new FileType[]{FileType.JPG, FileType.PNG})
                                .openDefault();
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // When the list is full, every position is an image; otherwise the position just past
            // the last file is the add tile.
            if (files.size() == maxCount) {
                return VIEW_TYPE_ITEM;
            }
            if (position == files.size()) {
                return VIEW_TYPE_ADD_ITEM;
            }
            return VIEW_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // With maxCount 9 and 3 files there are 4 rows, and position 3 is the add tile; with 9
            // files there are 9 rows and no tile.
            if (files.size() == maxCount) {
                return files.size();
            } else {
                return files.size() + 1;
            }
        }

        final class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            View deleteButton;
            View tagView;

            ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_image);
                deleteButton = itemView.findViewById(R.id.iv_delete);
                tagView = itemView.findViewById(R.id.tv_tag);
            }
        }

        final class AddViewHolder extends RecyclerView.ViewHolder {

            AddViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Must be called from the host's own onActivityResult. Every result goes to both PhotoManager
     * handlers: one appends a selection and the other replaces the list from a preview.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        PhotoManager.onMultiResult(requestCode, resultCode, data, this::appendImages);

        PhotoManager.onPreviewResult(resultCode, data, this::onPhotosSelected);
    }
}
