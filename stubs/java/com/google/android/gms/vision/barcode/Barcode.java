// Stand-in for Mobile Vision's Barcode (play-services-vision, not served here): the value read
// from one barcode.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;
    public String displayValue;

    public Barcode(String value) {
        this.rawValue = value;
        this.displayValue = value;
    }
}
