package icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Menu icons made of a background shape with a letter on top, such as the first letter of a
 * language or currency name in the drawer.
 */
public abstract class LetterIconUtils {

    /**
     * Returns a new drawable: the background with the letter, upper-cased, centred on it. The
     * background itself is not changed.
     */
    public static Drawable createLetterIcon(LayerDrawable background, char letter) {
        Drawable base = background.getConstantState() != null
                ? background.getConstantState().newDrawable().mutate() : background;
        return new LayerDrawable(new Drawable[]{base, new LetterDrawable(Character.toUpperCase(letter))});
    }

    /**
     * A single white letter centred in its bounds; its text size follows the bounds' height.
     */
    static class LetterDrawable extends Drawable {
        private final Paint paint = new Paint();
        private final String letter;
        private final Rect textBounds = new Rect();

        LetterDrawable(char letter) {
            this.letter = String.valueOf(letter);
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(bounds.height() * 0.6f);
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() + textBounds.height() / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
