/*
 * Base for image targets whose size is fixed and checked at construction. getSize hands that size
 * straight back through the callback, and the request is kept in a field. onLoadCleared and
 * onResourceReady are left to subclasses, and the other hooks are empty.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

public abstract class SizedTarget implements Target
{
    private Request request;

    private final int width;

    private final int height;

    /**
     * Passes Integer.MIN_VALUE for both sides, which must pass Util.isValidDimensions or this constructor
     * throws.
     */
    public SizedTarget()
    {
        // Glide's Util.isValidDimensions accepts Integer.MIN_VALUE as its original-size value, so
        // this default asks for the original size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public SizedTarget(int width, int height)
    {
        // Valid means both sides are above zero or equal to the original-size value. For example,
        // (0, 100) or (-1, 50) throw IllegalArgumentException here, so no instance ever holds
        // other dimensions.
        if (Util.isValidDimensions(width, height))
        {
            this.width = width;
            this.height = height;
        }
        else
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height);
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public final void getSize(SizeReadyCallback cb)
    {
        // Calls back at once on the caller's thread, so no callback is ever left pending for
        // removeCallback to undo.
        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadStarted(Drawable drawable)
    {
    }

    @Override
    public void onLoadFailed(Drawable drawable)
    {
    }

    @Override
    public final void removeCallback(SizeReadyCallback cb)
    {

    }

    @Override
    public final Request getRequest()
    {
        return this.request;
    }

    @Override
    public final void setRequest(Request request)
    {
        this.request = request;
    }
}
