// Stand-in for Mobile Vision's CameraSource (play-services-vision, not served here). It stands for
// the device camera: this machine has none, so a started source shows no picture and hands no
// frame to its detector unless a test shows it items (show); the preview size is the requested
// one (640x480 unless set).
package com.google.android.gms.vision;

import android.util.SparseArray;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    private final Detector<?> detector;
    private final int facing;
    private final Size previewSize;
    private boolean started;

    private CameraSource(Detector<?> detector, int facing, Size previewSize) {
        this.detector = detector;
        this.facing = facing;
        this.previewSize = previewSize;
        current = this;
    }

    /** The source the app built last: it stands for the device camera a test points at something. */
    public static CameraSource current;

    /** The device's part: the camera sees a frame in which the detector finds these items. */
    public void show(SparseArray<?> items) {
        detector.handOn(items);
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        started = true;
        return this;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        stop();
        detector.release();
    }

    public Size getPreviewSize() {
        return started ? previewSize : null;
    }

    public int getCameraFacing() {
        return facing;
    }

    public static class Builder {
        private final Detector<?> detector;
        private int facing = CAMERA_FACING_BACK;
        private int width = 640;
        private int height = 480;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, facing, new Size(width, height));
        }
    }
}
