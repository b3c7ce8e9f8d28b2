package image.target;

import android.graphics.drawable.Drawable;

import image.request.Request;

/**
 * Keeps only the request; the overridden hooks do nothing, and onResourceReady, getSize,
 * removeCallback and c are left to subclasses.
 */
public abstract class BaseTarget implements Target
{
    private Request request;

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
    public void j(Drawable drawable)
    {
    }

    @Override
    public void g(Drawable drawable)
    {
    }

    @Override
    public Request getRequest()
    {
        return this.request;
    }

    @Override
    public void setRequest(Request request)
    {
        this.request = request;
    }
}
