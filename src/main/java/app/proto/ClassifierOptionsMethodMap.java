package app.proto;

import com.google.android.gms.internal.vision.s1_2;

// Maps each message runtime method id to the case used in ClassifierOptions.l
abstract class ClassifierOptionsMethodMap {
    static final int[] index = new int[s1_2.d_2.a().length];

    static {
        try {
            index[s1_2.d_2.d - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            index[s1_2.d_2.e - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            index[s1_2.d_2.c - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            index[s1_2.d_2.f - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            index[s1_2.d_2.g - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            index[s1_2.d_2.a - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            index[s1_2.d_2.b - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
