/*
 * Plays SVGA animations on an SVGAImageView, caching the parsed entity in a view tag so later
 * calls replay it without loading. A second tag holds a play-status flag. play sets it before an
 * asynchronous load, and the load callbacks do nothing unless it is still true, so calling stop in
 * between cancels their effect. Listeners get onStart first, then onFinish through the view
 * callback, on a load error, or when startAnimation throws.
 */
package com.evneren.gugu.common.utils.svga;

import com.evneren.gugu.data.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

public final class SvgaPlayHelper {

    /**
     * If an SVGAVideoEntity is already cached on the view, it is replayed without loading again. In that branch
     * path and loop are ignored. The listener may be null.
     */
    public static void play(final SVGAImageView view, final String path, int loop, final PlayListener listener) {
        if (view.getTag(R.id.id_tag_animator) instanceof SVGAVideoEntity) {
            if (listener != null) {
                listener.onStart();
            }
            view.stopAnimation(true);
            // A null listener also clears any callback left by an earlier play.
            view.setCallback(listener != null ? new SvgaCallbackAdapter(listener) : null);
            view.startAnimation();
            return;
        }

        // Must be set before loading so the completion check below passes unless stop runs in the
        // meantime.
        view.setTag(R.id.id_tag_play_status, Boolean.TRUE);
        SvgaLoader.load(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (!Boolean.TRUE.equals(view.getTag(R.id.id_tag_play_status))) {
                    return;
                }

                if (listener != null) {
                    listener.onStart();
                }

                // Caching the entity makes later play or playUrl calls on this view take the
                // replay branch.
                view.setTag(R.id.id_tag_animator, videoItem);

                view.stopAnimation(true);
                view.setVideoItem(videoItem);
                view.setLoops(loop);
                view.setCallback(listener != null ? new SvgaCallbackAdapter(listener) : null);

                try {
                    view.startAnimation();
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }

            @Override
            public void onError() {
                if (!Boolean.TRUE.equals(view.getTag(R.id.id_tag_play_status))) {
                    return;
                }

                if (listener != null) {
                    // Errors report a start and a finish back to back, so callers waiting for
                    // completion still proceed.
                    listener.onStart();
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * Unlike play, the listener must be non-null, loops are fixed at -1, and the play-status tag
     * is neither set nor checked, so stop does not suppress these callbacks.
     */
    public static void playUrl(final SVGAImageView view, URL url, final PlayListener listener) {
        if (view.getTag(R.id.id_tag_animator) instanceof SVGAVideoEntity) {
            listener.onStart();
            view.stopAnimation(true);
            view.setCallback(new SvgaCallbackAdapter(listener));
            view.startAnimation();
            return;
        }
        SvgaLoader.load(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                listener.onStart();
                view.setTag(R.id.id_tag_animator, videoItem);

                view.stopAnimation(true);
                view.setVideoItem(videoItem);
                view.setLoops(-1);
                view.setCallback(new SvgaCallbackAdapter(listener));

                try {
                    view.startAnimation();
                } catch (Throwable e) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError() {
                listener.onStart();
                listener.onFinish();
            }
        });
    }

    public interface PlayListener {
        void onStart();
        void onFinish();
    }

    public static void stop(SVGAImageView view) {
        // Clearing the flag makes pending play callbacks return early, and removing the callback
        // detaches the listener from the view.
        view.setTag(R.id.id_tag_play_status, Boolean.FALSE);
        view.stopAnimation(true);
        view.setCallback(null);
    }

    /**
     * Forwards onFinished to onFinish and then releases the listener reference.
     */
    static final class SvgaCallbackAdapter implements SVGACallback {
        private SvgaPlayHelper.PlayListener listener;

        SvgaCallbackAdapter(PlayListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinished() {
            listener.onFinish();
            listener = null;
        }
    }
}
