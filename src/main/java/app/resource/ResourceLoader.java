/*
 * A Glide transcoder that wraps a decoded bitmap resource as a lazily built BitmapDrawable
 * resource, using the Resources given at construction.
 */
package app.resource;

import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class ResourceLoader implements ResourceTranscoder {

    private final Resources resources;

    public ResourceLoader(Resources resources) {
        // A null Resources fails here through Preconditions, not later inside transcode.
        this.resources = (Resources) Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }
}
