/*
 * Image span that draws its drawable centred on the midpoint of the text line's ascent and
 * descent, not sitting on the baseline.
 */
package com.evneren.gugu.modules.user.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {

    /**
     * Horizontal shift added to x when drawing; it is 0 in this class, so the image starts at x.
     */
    private int xOffset = 0;

    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 图片在文字行内垂直居中
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - b.getBounds().bottom / 2;
        // save and restore keep this translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x + xOffset, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
