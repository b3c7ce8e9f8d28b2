package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import netcore.NetRequest;
import netcore.NetRequestQueue;

import nettools.QueueFactory;
import nettools.ViewTagHelper;

/**
 * Process-wide holder of a single request queue and image loader, built from the application
 * context.
 */
public class VolleySingleton {
	  /*Context that's used to instantiate Volley RequestQueue and ImageLoader*/
    private Context appContext;
    
    /*Our singleton class instance*/
    private static VolleySingleton instance ;

    /* Volley request queue */
    private NetRequestQueue requestQueue;

    /*Volley ImageLoader*/
    private ViewTagHelper imageLoader;
    private static NetRequest defaultQueue;
    
    private VolleySingleton(Context context) {
        appContext = context;

        requestQueue = getRequestQueue();
        imageLoader = new ViewTagHelper(requestQueue, new ViewTagHelper.BitmapCache() {
            // Holds at most 20 bitmaps keyed by URL; the least recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);

            }
        });

    }

    static void setDefaultQueue(NetRequest queue) {
        defaultQueue = queue;
    }


    /**
     * Synchronized so concurrent first calls create one instance. The application context is
     * stored, not the caller's, so no activity is kept alive.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context.getApplicationContext());
        }

        return instance;
    }
    /**
     * @return the request last reported by the queue's finished listener, or null
     */
    public static NetRequest  getDefaultQueue() {
        NetRequest queue = defaultQueue;
        if (queue != null) {
            return queue;
        } else {
            return null;
        }
    }

    public void addToRequestQueue(NetRequest req) {
        getRequestQueue().enqueue(req);
    }

    public ViewTagHelper getImageLoader() {
        return imageLoader;
    }

    /**
     * Created on first use. The finished listener stores the last finished request, which
     * getDefaultQueue returns.
     */
    public NetRequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue =QueueFactory.create(appContext.getApplicationContext());
            requestQueue.addFinishedListener(new NetRequestQueue.FinishedListener() {
                @Override
                public void onFinished(NetRequest queue) {
                    setDefaultQueue(queue);

                }
            });
        }
        return requestQueue;
    }

}
