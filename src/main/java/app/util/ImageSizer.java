/*
 * Computes pixel dimensions for image and banner views from the device's screen width and applies
 * them to a view's layout parameters. getImageHeight and getImageWidth each start from the full
 * width and shrink it according to the ImageSize, and PRODUCT_GENERIC divides by an aspect ratio
 * parsed from a string resource. applyImageSize takes both results and writes them into the view's
 * existing LayoutParams.
 */
package app.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.StringRes;

public abstract class ImageSizer {

    // Sizes are derived from the screen width; sizes without a case keep the full width.
    public static int getImageHeight(final View view, final ImageSize size) {
        // Resources.getSystem() gives the whole display's metrics, not the window's or the
        // parent's, so the result does not depend on where the view sits.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Parsed on every call, even for sizes that never use it; a resource value that is not a
        // float makes Float.parseFloat throw NumberFormatException.
        final float aspectRatio = Float.parseFloat(view.getContext().getString(StringRes.image_aspect_ratio));
        int h = screenWidth;

        if (size != null) {
            switch (size) {
                case PRODUCT_TINY:
                    h = h / 4;
                    break;
                case PRODUCT_SMALL:
                    h = h / 3;
                    break;
                case PRODUCT_GENERIC:
                    // Example: a 1080-pixel width with an aspect ratio of 1.5 gives (int)(1080 /
                    // 1.5) = 720; the cast truncates toward zero.
                    h = (int) (h / aspectRatio);
                    break;
                case BANNER_SIZE_SMALL:
                    h = h / 4;
                    break;
                case BANNER_SIZE_GENERIC:
                    h = h / 2;
                    break;
            }
        }
        return h;
    }

    /**
     * The width cases differ from the height cases: PRODUCT_SMALL halves instead of taking a
     * third, and the banner sizes keep the full width. On a 1080-pixel screen, PRODUCT_SMALL is
     * therefore 540 wide by 360 high.
     */
    public static int getImageWidth(final View view, final ImageSize size) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        final float aspectRatio = Float.parseFloat(view.getContext().getString(StringRes.image_aspect_ratio));
        int w = screenWidth;

        if (size != null) {
            switch (size) {
                case PRODUCT_TINY:
                    w = w / 4;
                    break;
                case PRODUCT_SMALL:
                    w = w / 2;
                    break;
                case PRODUCT_GENERIC:
                    w = (int) (w / aspectRatio);
                    break;
            }
        }

        return w;
    }

    /**
     * The view must already have LayoutParams, which it gets once it is inflated or added to a
     * parent; a null from getLayoutParams() throws on the first assignment. setLayoutParams then
     * requests a new layout pass.
     */
    public static void applyImageSize(final ImageView imageView, final ImageSize size) {
        final int w = getImageWidth(imageView, size);
        final int h = getImageHeight(imageView, size);
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
    }

    /**
     * Only BANNER_SIZE_SMALL, BANNER_SIZE_GENERIC, PRODUCT_TINY, PRODUCT_SMALL and PRODUCT_GENERIC
     * change a dimension; every other constant, like a null size, gives the full screen width for
     * both height and width.
     */
    public enum ImageSize {BANNER_SIZE_SMALL, BANNER_SIZE_GENERIC, BANNER_SIZE_LARGE,
        PRODUCT_TINY, PRODUCT_SMALL, PRODUCT_GENERIC, PRODUCT_LARGE,
        PROFILE_PIC_SMALL, PROFILE_PIC_GENERIC, NONE}

}
