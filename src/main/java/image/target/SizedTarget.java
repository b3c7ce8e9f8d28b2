package image.target;

import android.graphics.drawable.Drawable;

import image.request.Request;
import image.util.SizeValidator;

/**
 * Target whose size is fixed when it is built and passed to every getSize caller at once.
 */
public abstract class SizedTarget implements Target
{
    private Request request;

    private final int width;

    private final int height;

    /**
     * Passes Integer.MIN_VALUE for both sides, which must pass SizeValidator or this constructor
     * throws.
     */
    public SizedTarget()
    {
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * The size is checked here, so getSize never has to check it.
     */
    public SizedTarget(int width, int height)
    {
        if (SizeValidator.isValidDimensions(width, height))
        {
            this.width = width;
            this.height = height;
        }
        else
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height);
    }

    @Override
    public void a()
    {
    }

    @Override
    public void d()
    {
    }

    @Override
    public void k()
    {
    }

    @Override
    public final void getSize(SizeReadyCallback cb)
    {
        cb.onSizeReady(width, height);
    }

    @Override
    public void g(Drawable drawable)
    {
    }

    @Override
    public void c(Drawable drawable)
    {
    }

    /**
     * Nothing to remove, because getSize answers at once and keeps no callback.
     */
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
