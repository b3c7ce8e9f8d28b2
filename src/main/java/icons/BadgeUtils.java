/*
 * Puts a count badge on a layer-list icon by swapping its ic_badge layer for a BadgeDrawable. If
 * that layer already holds a BadgeDrawable, it is reused and only its text changes. BadgeDrawable
 * turns the count into a string, hides itself for counts of 0 or less, and draws a red circle with
 * centred white text near the top right of its bounds. Its size and position are derived from
 * those bounds.
 */
package icons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.lorvilia.prestashop_app.R;

/**
 * Draws the cart's item count on the cart icon. The icon is a layer-list whose ic_badge layer is
 * replaced by a badge that shows the count in a red circle at the top right; a count of 0 shows
 * nothing.
 */
public abstract class BadgeUtils {

    /**
     * A null icon is ignored. If the layer already holds a BadgeDrawable, repeated calls reuse it
     * instead of allocating a new one.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        if (icon == null) {
            return;
        }
        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // mutate is called so the layer swap does not change the shared state of other drawables
        // loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
        icon.invalidateSelf();
    }

    /**
     * The badge layer: a red circle with the count in white.
     */
    public static class BadgeDrawable extends Drawable {
        private final Paint badgePaint;
        private final Paint textPaint;
        private final Rect textRect = new Rect();
        private String count = "";
        private boolean willDraw;

        public BadgeDrawable(Context context) {
            // Converts 11 sp to pixels. For example, with a scaledDensity of 2.0 the text is 22
            // px.
            float textSize = 11 * context.getResources().getDisplayMetrics().scaledDensity;
            badgePaint = new Paint();
            badgePaint.setColor(Color.RED);
            badgePaint.setAntiAlias(true);
            badgePaint.setStyle(Paint.Style.FILL);
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setCount(int count) {
            this.count = Integer.toString(count);
            // The string is kept even when nothing is drawn. A count of 0 or a negative count only
            // turns drawing off.
            willDraw = count > 0;
            invalidateSelf();
        }

        public String getCount() {
            return count;
        }

        @Override
        public void draw(Canvas canvas) {
            if (!willDraw) {
                return;
            }
            Rect bounds = getBounds();
            float width = bounds.right - bounds.left;
            float height = bounds.bottom - bounds.top;
            // The radius is a quarter of the larger side. For example, with 48x48 bounds the
            // radius is 12, centerX is 48-12-1+5 = 40 and centerY is 7. The circle is then drawn
            // with a radius of 17.5, so it can extend past the top and right edges.
            float radius = ((Math.max(width, height) / 2)) / 2;
            float centerX = (width - radius - 1) + 5;
            float centerY = radius - 5;
            canvas.drawCircle(centerX, centerY, radius + 5.5f, badgePaint);
            textPaint.getTextBounds(count, 0, count.length(), textRect);
            float textHeight = textRect.bottom - textRect.top;
            // Placing the baseline half the text height below the centre centres the digits
            // vertically on the circle.
            float textY = centerY + (textHeight / 2f);
            canvas.drawText(count, centerX, textY, textPaint);
        }

        /**
         * Alpha and colour filters are ignored, and getOpacity reports UNKNOWN.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
