/*
 * Contract for the destination of an image load. The size comes back through SizeReadyCallback,
 * load progress arrives through the start, ready, failed and cleared hooks, and the active Request
 * is kept with setRequest and getRequest. Lifecycle hooks come from LifecycleListener.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;

public interface Target extends LifecycleListener
{
    void setRequest(Request request);

    void onLoadFailed(Drawable drawable);

    void onResourceReady(Object resource, Transition transition);

    void getSize(SizeReadyCallback cb);

    void onLoadStarted(Drawable drawable);

    void removeCallback(SizeReadyCallback cb);

    Request getRequest();

    void onLoadCleared(Drawable drawable);
}
