/*
 * Holds one static final int, layoutResId, inlined wherever it is read.
 */
package app.base;

public abstract class ResourceIdsPrimary {
    public static final int layoutResId = 2131165268;
}
