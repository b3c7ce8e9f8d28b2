package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

/**
 * Keeps only the request; the overridden hooks do nothing, and onResourceReady, getSize,
 * removeCallback and onLoadFailed are left to subclasses.
 */
public abstract class BaseTarget implements Target
{
    private Request request;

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
    public void onLoadCleared(Drawable drawable)
    {
    }

    @Override
    public void onLoadStarted(Drawable drawable)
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
