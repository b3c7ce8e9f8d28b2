/*
 * Process-wide holder of one Volley RequestQueue and one ImageLoader, created on the first
 * getInstance call from that context's application context. RegistrationRequest queues its
 * requests through addToRequestQueue. The queue's finished listener records each finished request
 * in a static field, which getLastFinishedRequest reads. Images loaded through the ImageLoader are
 * kept in a small in-memory cache keyed by URL.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageLoader;

public class VolleySingleton {
	  /*Context that's used to instantiate Volley RequestQueue and ImageLoader*/
    private Context appContext;
    
    /*Our singleton class instance*/
    private static VolleySingleton instance ;

    /* Volley request queue */
    private RequestQueue requestQueue;

    /*Volley ImageLoader*/
    private ImageLoader imageLoader;
    /**
     * Holds only the most recent finished request; each finish overwrites it.
     */
    private static Request lastFinishedRequest;
    
    /**
     * Called only from getInstance, which passes the application context.
     */
    private VolleySingleton(Context context) {
        appContext = context;

        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so at most 20 bitmaps are kept, and the least
            // recently used is evicted first.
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

    static void setLastFinishedRequest(Request request) {
        lastFinishedRequest = request;
    }


    /**
     * synchronized so that concurrent first calls create a single instance; once it exists, later
     * contexts are ignored.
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
    public static Request  getLastFinishedRequest() {
        Request request = lastFinishedRequest;
        if (request != null) {
            return request;
        } else {
            return null;
        }
    }

    public void addToRequestQueue(Request req) {
        getRequestQueue().add(req);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Created on first use. The finished listener stores the last finished request, which
     * getLastFinishedRequest returns.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding on to an activity.
            requestQueue =Volley.newRequestQueue(appContext.getApplicationContext());
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    setLastFinishedRequest(request);

                }
            });
        }
        return requestQueue;
    }

}
