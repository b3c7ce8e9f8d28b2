package app.proto;

import com.google.android.gms.internal.vision.N_2;
import com.google.android.gms.internal.vision.W1_2;
import com.google.android.gms.internal.vision.d2_2;
import com.google.android.gms.internal.vision.s1_2;
import com.google.android.gms.internal.vision.y1_2;

import java.util.List;

public final class Detection extends s1_2 implements W1_2
{
    private static final Detection defaultInstance = new Detection();

    static {
        s1_2.o(Detection.class, defaultInstance);
    }

    private Detection() {
    }

    private int bitField;
    // Field names are looked up by name through the message info below
    private y1_2 zzim = s1_2.r();
    private int zzin;

    @Override
    protected final Object l(int methodToInvoke, Object arg0, Object arg1) {
        switch (DetectionMethodMap.index[methodToInvoke - 1]) {
            case 1:
                return new Detection();
            case 2:
                return new Builder();
            case 3:
                Object[] os = {"", "zzim", N_2.class, "zzin"};
                return s1_2.m(defaultInstance, "", os);
            case 4:
                return defaultInstance;
            case 5:
                d2_2 parser = Detection.parser;
                if (parser == null) {
                    synchronized (Detection.class) {
                        parser = Detection.parser;
                        if (parser == null) {
                            parser = new s1_2.b_2(defaultInstance);
                            Detection.parser = parser;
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
            super(Detection.defaultInstance);
        }
    }

    public final List getItems() {
        return zzim;
    }

    public final int getCount() {
        return zzin;
    }
}
