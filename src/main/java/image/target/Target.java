package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import image.request.Request;
import image.transition.Transition;

/**
 * Extends LifecycleListener, so implementers get lifecycle events as well as request and drawable
 * callbacks.
 */
public interface Target extends LifecycleListener
{
    void setRequest(Request request);

    void c(Drawable drawable);

    void onResourceReady(Object resource, Transition transition);

    void getSize(SizeReadyCallback cb);

    void g(Drawable drawable);

    void removeCallback(SizeReadyCallback cb);

    Request getRequest();

    void j(Drawable drawable);
}
