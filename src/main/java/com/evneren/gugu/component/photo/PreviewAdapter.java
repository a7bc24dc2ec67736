/*
 * Pages through image Uris, one preview per page. convert hides both image views and shows a
 * progress bar. It then gets a local file: file Uris are used directly, and other Uris are
 * downloaded through the repository into the preview directory. The file goes to a callback that
 * shows GIFs in a plain ImageView through Glide, shows other images in a tiled LargeImageView, and
 * shows a default image on failure. Page clicks go to itemClickListener, taps on the image views
 * to tapListener, and long presses report position, Uri and pixel size. destroyItem disposes the
 * download kept in the page view's tag.
 */
package com.evneren.gugu.component.photo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evneren.gugu.common.base.adapter.AdapterViewHolder;
import com.evneren.gugu.common.base.adapter.QuickPagerAdapter;
import com.evneren.gugu.common.imageloader.glide.GlideApp;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.lib.base.util.ImageUtils;
import com.evneren.lib.base.Size;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.filetype.FileTypeDetector;
import com.evneren.lib.recyclerview.OnItemClickListener;
import com.shizhefei.view.largeimage.LargeImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class PreviewAdapter extends QuickPagerAdapter implements View.OnClickListener {
    /**
     * Called from onClick, which is set on the large image view and on the failure image, not on
     * the GIF view.
     */
    public TapListener tapListener;
    public OnItemClickListener<Uri> itemClickListener;
    /**
     * When null, long presses do nothing but still return false.
     */
    ItemLongClickListener longClickListener;

    public interface ItemLongClickListener {
        void onItemLongClick(int pos, Uri uri, int imgWidth, int imgHeight);
    }

    public interface TapListener {
        void onPhotoTap();
    }

    /**
     * Gets the local file, or the error, for one page.
     */
    public interface LoadCallback<T> {
        void onSuccess(T success);

        void onFailure(Throwable throwable);
    }

    @Override
    public final void convert(final AdapterViewHolder holder, Object item) {
        final Uri uri = (Uri) item;
        final LargeImageView largeImageView = (LargeImageView) holder.findView(R.id.large_image_view);
        final ImageView imageView = (ImageView) holder.findView(R.id.sdv_image);
        final ProgressBar progressBar = (ProgressBar) holder.findView(R.id.progress_bar);
        // Each bind starts with both images hidden and progress showing; the callback then reveals
        // exactly one image view.
        largeImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The whole page reports its Uri and position, separate from the tap listener on the
        // images.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(uri, holder, v));
        View view = holder.itemView;
        LoadCallback<File> loadCallback = new LoadCallback<File>() {
            // The size is read from the file at long-press time. Returning false leaves the long
            // click unconsumed.
            private boolean onLargeImageLongClick(File imageFile, AdapterViewHolder viewHolder, Uri itemUri, View v) {
                if (PreviewAdapter.this.longClickListener != null) {
                    Size size = ImageUtils.getImageSize(imageFile.getAbsolutePath());
                    PreviewAdapter.this.longClickListener.onItemLongClick(viewHolder.position, itemUri, size.width, size.height);
                }
                return false;
            }

            // Reuses the size measured once when the GIF was loaded.
            private boolean onGifLongClick(AdapterViewHolder viewHolder, Uri itemUri, Size size, View v) {
                if (PreviewAdapter.this.longClickListener != null) {
                    PreviewAdapter.this.longClickListener.onItemLongClick(viewHolder.position, itemUri, size.width, size.height);
                }
                return false;
            }

            @Override
            public final void onSuccess(File file) {
                // GIFs are detected from the file's content, not its name, and take the plain
                // ImageView because LargeImageView is not used for them.
                if (FileTypeDetector.detect(file) == FileType.GIF) {
                    // The transparent image and scale reset clear what a reused view showed before
                    // Glide fills it.
                    imageView.setImageResource(R.drawable.gugu_transparent);
                    final Size size = ImageUtils.getImageSize(file.getAbsolutePath());
                    imageView.setScaleX(1.0f);
                    imageView.setScaleY(1.0f);
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    GlideApp.with(imageView.getContext()).asGif().load(file).placeholder(R.drawable.img5).error(R.drawable.img5).fitCenter().into(imageView);
                    imageView.setOnLongClickListener(v -> onGifLongClick(holder, uri, size, v));
                    return;
                }
                // Clears any earlier image before the file decoder is attached.
                largeImageView.setImage(R.drawable.gugu_transparent);
                largeImageView.setOnClickListener(PreviewAdapter.this);
                largeImageView.setOnLongClickListener(v -> onLargeImageLongClick(file, holder, uri, v));
                largeImageView.setVisibility(View.VISIBLE);
                // Progress stays visible until the first blocks are decoded or decoding fails.
                largeImageView.setOnImageLoadListener(new com.shizhefei.view.largeimage.BlockImageLoader.OnImageLoadListener() {
                    @Override
                    public final void onBlockImageLoadFinished() {
                        largeImageView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onLoadImageSize(int scale, int x) {
                        // Whenever the image size becomes known, the view goes back to a scale of
                        // 1.
                        largeImageView.setScale(1.0f);
                    }

                    @Override
                    public final void onLoadFail(Exception e) {
                        largeImageView.setVisibility(View.VISIBLE);
                        largeImageView.setImage(R.drawable.default_image);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                largeImageView.setImage(new com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory(file));
            }

            @Override
            public final void onFailure(Throwable throwable) {
                // The failure image is still tappable so the tap listener keeps working on broken
                // pages.
                imageView.setImageResource(R.drawable.default_image);
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageView.setOnClickListener(PreviewAdapter.this);
            }
        };
        // File Uris skip downloading. An empty path is reported as a failure, so the default image
        // is shown.
        if (TextUtils.equals(uri.getScheme(), "file")) {
            if (!TextUtils.isEmpty(uri.getPath())) {
                loadCallback.onSuccess(new File(uri.getPath()));
            } else {
                loadCallback.onFailure(new NullPointerException("找不到图片路径"));
            }
            return;
        }
        // The file name comes from the Base64 of the whole Uri string, so the same Uri maps to the
        // same preview file. If encoding gives an empty string, the current time in milliseconds
        // is used instead.
        String encoded = Base64Utils.encode(uri.toString().getBytes());
        String fileName = TextUtils.isEmpty(encoded) ? "" + System.currentTimeMillis() : encoded;
        // The download is kept on the item view so destroyItem can cancel it.
        view.setTag(RepositoryFactory.getFriendRepository().downloadFile(uri.toString(), new File(FileUtils.getPreviewDir(), fileName)).observeOn(AndroidSchedulers.mainThread()).subscribe(loadCallback::onSuccess, loadCallback::onFailure));
    }

    PreviewAdapter(Collection<File> files) {
        // Files are turned into file Uris, so their pages always take the direct branch in convert
        // with no download.
        this(toUriList(files));
    }

    PreviewAdapter(List<Uri> uriList) {
        super(R.layout.item_image_selector_preview, uriList);
    }

    private static List<Uri> toUriList(Collection<File> files) {
        List<Uri> list = new ArrayList();
        for (File file : files) {
            list.add(Uri.fromFile(file));
        }
        return list;
    }

    private void dispatchItemClick(Uri item, AdapterViewHolder holder, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(item, holder.position);
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view. If its tag holds a still-active download, disposing it
        // stops the result from reaching views that are gone.
        super.destroyItem(container, position, object);
        if (object instanceof View) {
            Object tag = ((View) object).getTag();
            if (tag instanceof Disposable) {
                Disposable disposable = (Disposable) tag;
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Ignored while no tap listener is set.
        if (this.tapListener != null) {
            this.tapListener.onPhotoTap();
        }
    }
}
