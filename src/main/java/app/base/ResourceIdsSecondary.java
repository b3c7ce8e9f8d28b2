/*
 * Holds one static final int, viewResId, inlined wherever it is read.
 */
package app.base;

public abstract class ResourceIdsSecondary {
    public static final int viewResId = 2131362551;

}
