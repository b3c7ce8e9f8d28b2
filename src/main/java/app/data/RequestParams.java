/*
 * An immutable value holder: a request's string fields, a ProductOption and an integer version are
 * all public and final, and only the constructor sets them.
 */
package app.data;

import product.ProductOption;

public class RequestParams {
    public final String key, label, code, description, path, tag, uri;
    public final ProductOption option;
    public final int version;

    public RequestParams(String key, String label, String code, String description, ProductOption option, String path, String tag, String uri, int version) {
        this.key = key;
        this.label = label;
        this.code = code;
        this.description = description;
        this.option = option;
        this.path = path;
        this.tag = tag;
        this.uri = uri;
        this.version = version;
    }
}
