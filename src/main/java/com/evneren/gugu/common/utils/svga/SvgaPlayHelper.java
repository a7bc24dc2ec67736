package com.evneren.gugu.common.utils.svga;

import com.evneren.gugu.data.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.b_2;
import com.opensource.svgaplayer.e;
import com.opensource.svgaplayer.g;

import java.net.URL;

public final class SvgaPlayHelper {

    /**
     * If a g is already cached on the view, it is replayed without loading again. In that branch
     * path and loop are ignored. The listener may be null.
     */
    public static void play(final SVGAImageView view, final String path, int loop, final PlayListener listener) {
        if (view.getTag(R.id.id_tag_animator) instanceof g) {
            if (listener != null) {
                listener.onStart();
            }
            view.a(true);
            view.setCallback(listener != null ? new SvgaCallbackAdapter(listener) : null);
            view.a();
            return;
        }

        // Set before the asynchronous load. Both callbacks check it, so a stop() that runs first
        // makes them return without touching the view or the listener.
        view.setTag(R.id.id_tag_play_status, Boolean.TRUE);
        SvgaLoader.load(path, new e.b_2() {
            @Override
            public void a(g videoItem) {
                if (!Boolean.TRUE.equals(view.getTag(R.id.id_tag_play_status))) {
                    return;
                }

                if (listener != null) {
                    listener.onStart();
                }

                // Cached so that later calls take the replay path above.
                view.setTag(R.id.id_tag_animator, videoItem);

                view.a(true);
                view.setVideoItem(videoItem);
                view.setLoops(loop);
                view.setCallback(listener != null ? new SvgaCallbackAdapter(listener) : null);

                // If starting throws, the listener still gets onFinish, so every onStart is paired
                // with an onFinish.
                try {
                    view.a();
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }

            @Override
            public void a() {
                if (!Boolean.TRUE.equals(view.getTag(R.id.id_tag_play_status))) {
                    return;
                }

                // Here the listener gets onStart and onFinish back to back, so callers still see a
                // complete cycle.
                if (listener != null) {
                    listener.onStart();
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * The listener must be non-null. Unlike play, this neither sets nor checks the play-status
     * tag, so stop() does not suppress its pending callbacks.
     */
    public static void playUrl(final SVGAImageView view, URL url, final PlayListener listener) {
        if (view.getTag(R.id.id_tag_animator) instanceof g) {
            listener.onStart();
            view.a(true);
            view.setCallback(new SvgaCallbackAdapter(listener));
            view.a();
            return;
        }
        SvgaLoader.load(url, new e.b_2() {
            @Override
            public void a(g videoItem) {
                listener.onStart();
                view.setTag(R.id.id_tag_animator, videoItem);

                view.a(true);
                view.setVideoItem(videoItem);
                view.setLoops(-1);
                view.setCallback(new SvgaCallbackAdapter(listener));

                try {
                    view.a();
                } catch (Throwable e) {
                    listener.onFinish();
                }
            }

            @Override
            public void a() {
                listener.onStart();
                listener.onFinish();
            }
        });
    }

    public interface PlayListener {
        void onStart();
        void onFinish();
    }

    /**
     * Marking the status false drops any pending play callbacks. Clearing the callback means the
     * current listener gets no onFinish.
     */
    public static void stop(SVGAImageView view) {
        view.setTag(R.id.id_tag_play_status, Boolean.FALSE);
        view.a(true);
        view.setCallback(null);
    }

    /**
     * Forwards a() to onFinish and then releases the listener reference.
     */
    static final class SvgaCallbackAdapter implements b_2 {
        private SvgaPlayHelper.PlayListener listener;

        SvgaCallbackAdapter(PlayListener listener) {
            this.listener = listener;
        }

        @Override
        public void a() {
            listener.onFinish();
            listener = null;
        }
    }
}
