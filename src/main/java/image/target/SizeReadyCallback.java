/*
 * Receives the width and height that a target reports from getSize.
 */
package image.target;

public interface SizeReadyCallback
{
    void onSizeReady(int width, int height);
}
