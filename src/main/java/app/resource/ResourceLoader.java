package app.resource;

import app.util.Preconditions;

import android.content.res.Resources;

import app.options.LoadOptions;

import app.engine.Resource;

import app.transform.ResourceTransformer;

public class ResourceLoader implements ResourceConverter {

    private final Resources resources;

    public ResourceLoader(Resources resources) {
        this.resources = (Resources) Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource load(Resource resource, LoadOptions options) {
        return ResourceTransformer.transform(resources, resource);
    }
}
