/*
 * Rejects GIF files larger than a byte limit when a file is chosen, returning a result that
 * carries the localized "GIF too big" message. Non-GIF files and GIFs within the limit yield null.
 */
package com.evneren.gugu.module.post.publish;

import com.evneren.gugu.component.photo.ShouldChooseChecker;
import com.evneren.gugu.component.photo.ShouldChooseResult;
import com.evneren.gugu.data.R;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.filetype.FileType;
import com.evneren.lib.filetype.FileTypeDetector;

import java.io.File;

public final class GifSizeChecker implements ShouldChooseChecker {
    private int maxSizeBytes;

    public GifSizeChecker(int maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }

    public GifSizeChecker() {
        this(2 * 1024 * 1024);
    }

    @Override
    public final ShouldChooseResult check(File file) {
        boolean isGif = FileTypeDetector.detect(file) == FileType.GIF;
        if (!isGif) {return null;}
        // A limit of zero or less falls back to 2 MiB, so new GifSizeChecker(0) behaves the same
        // as the no-argument constructor.
        if (FileUtils.length(file) > (maxSizeBytes <= 0 ? 2 * 1024 * 1024 : maxSizeBytes)) {
            return new ShouldChooseResult(AppContext.getApplication().getString(R.string.publish_post_toast_gif_too_big));
        }
        return null;
    }
}
