/*
 * Base for image targets given a fixed override size. The size is checked only when getSize is
 * called, not at construction.
 */
package image.target;

import com.bumptech.glide.util.Util;

public abstract class OverrideSizeTarget extends BaseTarget
{
    private final int overrideHeight;

    private final int overrideWidth;

    public OverrideSizeTarget()
    {
        // Integer.MIN_VALUE for both sides passes Glide's dimension check as its original-size
        // value.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public OverrideSizeTarget(int width, int height)
    {
        this.overrideWidth = width;
        this.overrideHeight = height;
    }

    @Override
    public final void getSize(SizeReadyCallback cb)
    {
        // An invalid pair such as (0, 100) gets past the constructor and throws here instead. A
        // valid size is reported synchronously through the callback.
        if (Util.isValidDimensions(overrideWidth, overrideHeight))
        {
            cb.onSizeReady(overrideWidth, overrideHeight);
        }
        else
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given "
                    + "width: " + overrideWidth + " and height: " + overrideHeight + ", either provide dimensions in "
                    + "the constructor or call override()");
    }

    @Override
    public void removeCallback(SizeReadyCallback cb)
    {

    }
}
