/*
 * Holds one static final int, id, inlined wherever it is read.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int id = 2131362022;
    
}
