package app.proto;

import com.google.android.gms.internal.vision.W1_2;
import com.google.android.gms.internal.vision.d2_2;
import com.google.android.gms.internal.vision.s1_2;
import com.google.android.gms.internal.vision.y1_2;
import com.google.android.gms.internal.vision.z1_2;

public final class DetectionList extends s1_2 implements W1_2 {

    private static final DetectionList defaultInstance = new DetectionList();


    static {
        s1_2.o(DetectionList.class, defaultInstance);
    }

    private DetectionList() {
    }


    private y1_2 items = s1_2.r();

    @Override
    protected final Object l(int methodToInvoke, Object arg0, Object arg1) {
        switch (DetectionListMethodMap.index[methodToInvoke - 1]) {
            case 1:
                return new DetectionList();
            case 2:
                return new Builder();
            case 3:
                Object[] os = {
                        "", Detection.class
                };
                return s1_2.m(defaultInstance, "", os);
            case 4:
                return defaultInstance;
            case 5:
                d2_2 parser = DetectionList.parser;
                if (parser == null) {
                    synchronized (DetectionList.class) {
                        parser = DetectionList.parser;
                        if (parser == null) {
                            parser = new s1_2.b_2(defaultInstance);
                            DetectionList.parser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static volatile d2_2 parser;


    public final static class Builder extends s1_2.a_2 implements W1_2 {
        private Builder() {
            super(DetectionList.defaultInstance);
        }
    }

    public static DetectionList parseFrom(byte[] bytes) throws z1_2 {
        return (DetectionList) s1_2.p(defaultInstance, bytes);
    }

    public final int size() {
        return items.size();
    }

    public final Detection get(int i) {
        return (Detection) items.get(i);
    }
}
