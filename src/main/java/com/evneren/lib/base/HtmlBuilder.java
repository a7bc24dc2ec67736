package com.evneren.lib.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.evneren.lib.device.DimenUtils;

import java.lang.ref.WeakReference;

public final class HtmlBuilder {

    public StringBuilder html = new StringBuilder();

    @Override
    public final String toString(){
        return html.toString();
    }

    /**
     * Appended as raw markup without escaping, so any tags in txt are interpreted by build.
     */
    public final HtmlBuilder appendText(String txt) {
        html.append(txt);
        return this;
    }

    public final HtmlBuilder appendNumber(int i) {
        html.append(i);
        return this;
    }

    public final HtmlBuilder appendSpace() {
        html.append("&nbsp;");
        return this;
    }

    public final HtmlBuilder appendImage(int id) {
        html.append("<img src=\"drawable://").append(id).append("\"/>");
        return this;
    }

    /**
     * Only the text is HTML-escaped. A null, empty or "tmp" text produces an empty font element.
     */
    public final HtmlBuilder appendColored(String color, String text) {
        html.append("<font color=\"").append(color).append("\">")
                .append(TextUtils.htmlEncode(StringUtils.isEmptyOrTmp(text) ? "" : text))
                .append("</font>");
        return this;
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (source.startsWith("drawable://")) {
                int id = ParseUtils.parseInt(source.replace("drawable://", ""), 0);
                if (id != 0) {
                    Drawable drawable = DimenUtils.getDrawable(id);
                    if (drawable != null) {
                        // A drawable has empty bounds until they are set, and empty bounds draw
                        // nothing. Using the intrinsic size keeps the resource's own dimensions.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    return drawable;
                }
            }
            return null;
        }
    };

    public final CharSequence build() {
        Spanned result = Html.fromHtml(html.toString(), imageGetter, null);
        // Spans can only be swapped when the result is mutable; otherwise the default spans are
        // returned as they are.
        if (result instanceof SpannableStringBuilder) {
            SpannableStringBuilder builder = (SpannableStringBuilder) result;
            int len = result.length();
            ImageSpan[] spans = result.getSpans(0, len, ImageSpan.class);
            for (ImageSpan span : spans) {
                int start = result.getSpanStart(span);
                int end = result.getSpanEnd(span);
                // The replacement is set on the same range before the original is removed, so each
                // image keeps its place in the text.
                builder.setSpan(new CenteredImageSpan(span.getDrawable()), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.removeSpan(span);
            }

            URLSpan[] spans_url = result.getSpans(0, result.length(), URLSpan.class);
            for (URLSpan span : spans_url) {
                int start = result.getSpanStart(span);
                int end = result.getSpanEnd(span);
                // Each link gets the builder's imageGetter2 handler, which the span holds only
                // weakly.
                ListenerUrlSpan urlSpan = new ListenerUrlSpan(span.getURL());
                urlSpan.setListener(imageGetter2);
                builder.setSpan(urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.removeSpan(span);
            }
        }
        return result;
    }

    public interface ClickHandler {
    }

    private ClickHandler imageGetter2;

    /**
     * URLSpan subclass. Its CREATOR lets it be rebuilt from a Parcel, and the WeakReference keeps
     * the span from holding its handler alive.
     */
    final static class ListenerUrlSpan extends URLSpan {

        public static final Creator CREATOR = new Creator() {
            public ListenerUrlSpan createFromParcel(Parcel in) {
                return new ListenerUrlSpan(in);
            }

            public ListenerUrlSpan[] newArray(int size) {
                return new ListenerUrlSpan[size];
            }
        };
        private WeakReference<ClickHandler> listener;

        public ListenerUrlSpan(String url) {
            super(url);
        }

        public ListenerUrlSpan(Parcel src) {
            super(src);
        }

        public final void setListener(ClickHandler listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }

        @Override
        public void onClick(View widget) {
            if (listener != null && listener.get() != null) {
                listener.get();
                getURL();
            }
        }
    }

    /**
     * ImageSpan that sizes the line from the drawable's height and draws the image centred on the
     * text rather than sitting on the baseline.
     */
    final static class CenteredImageSpan extends ImageSpan {

        CenteredImageSpan(Drawable d) {
            super(d, ALIGN_BASELINE);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            if (fm != null) {
                Paint.FontMetrics fmPaint = paint.getFontMetrics();
                int fontHeight = (int) (fmPaint.bottom - fmPaint.top);
                int drHeight = rect.bottom - rect.top;
                // Example: a drawable 40 high and a font 20 high give top 15 and bottom 25. Ascent
                // -25 and descent 15 then make the line exactly 40 tall, split around the
                // drawable's middle.
                int top = drHeight / 2 - fontHeight / 4;
                int bottom = drHeight / 2 + fontHeight / 4;

                fm.ascent = -bottom;
                fm.top = -bottom;
                fm.bottom = top;
                fm.descent = top;
            }
            // The horizontal space taken is the right bound, which equals the drawable's width
            // because build sets bounds starting at 0.
            return rect.right;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            Drawable drawable = getDrawable();
            Rect rect = drawable.getBounds();
            // Takes the midpoint of the text's ascent and descent around baseline y, minus half
            // the drawable height. Example: y 100, ascent -20 and descent 5 give 185/2 = 92, so a
            // 40-high drawable starts at 72.
            int transitionY = ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - rect.bottom / 2);
            // save and restore undo the translate, so later drawing uses the canvas's original
            // origin.
            canvas.save();
            canvas.translate(x, transitionY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
