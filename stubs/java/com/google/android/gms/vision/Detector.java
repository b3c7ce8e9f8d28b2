// Stand-in for Mobile Vision's Detector (play-services-vision, not served here): a detector finds
// items in a Frame and hands them to its Processor when a frame is received.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** What the camera does with each frame: detect, then hand the findings to the processor. */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    /** Hands items found in a frame to the processor (CameraSource.show). */
    @SuppressWarnings("unchecked")
    void handOn(SparseArray<?> items) {
        if (processor != null) {
            processor.receiveDetections(new Detections<>((SparseArray<T>) items));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
