package app.proto;

import com.google.android.gms.internal.vision.E0_2;
import com.google.android.gms.internal.vision.W1_2;
import com.google.android.gms.internal.vision.d2_2;
import com.google.android.gms.internal.vision.s1_2;
import com.google.android.gms.internal.vision.y1_2;

public final class ClassifierOptions extends s1_2 implements W1_2
{
    private static final ClassifierOptions defaultInstance = new ClassifierOptions();

    static {
        s1_2.o(ClassifierOptions.class, defaultInstance);
    }

    private ClassifierOptions() {
    }

    private int bitField;
    // Field names are looked up by name through the message info below
    private float zzir;
    private String zzip = "";
    private int mode = 5;
    private y1_2 zzis = s1_2.r();
    private y1_2 zzit = s1_2.r();

    private final void setThreshold(float threshold)
    {
        this.bitField |= 0x4;
        this.zzir = threshold;
    }

    private final void setLabel(String value)
    {
        value.getClass();
        this.bitField |= 0x1;
        this.zzip = value;
    }

    private final void setMode(int value)
    {
        this.bitField |= 0x2;
        this.mode = value;
    }



    private final void addAllValues(Iterable values)
    {
        y1_2 extraValues = this.zzit;
        if (!extraValues.p())
        {
            extraValues = this.zzit;
            int size = extraValues.size();
            this.zzit = extraValues.M((size == 0) ? 10 : size << 1);
        }
        E0_2.g(values, this.zzit);
    }



    @Override
    protected final Object l(int methodToInvoke, Object arg0, Object arg1)
    {
        switch (ClassifierOptionsMethodMap.index[methodToInvoke - 1])
        {
            case 1:
                return new ClassifierOptions();
            case 2:
                return new Builder();
            case 3:
                Object[] objects = { "", "zzip", "", "zzir", "zzis", "zzit" };
                return s1_2.m(defaultInstance, "", objects);
            case 4:
                return defaultInstance;
            case 5:
                d2_2 localParser = parser;
                if (localParser == null) {
                    synchronized (ClassifierOptions.class)
                    {
                        localParser = parser;
                        if (localParser == null)
                        {
                            localParser = new s1_2.b_2(defaultInstance);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case 6:
                return Byte.valueOf((byte)1);
            case 7:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static Builder newBuilder()
    {
        return (Builder)((s1_2.a_2)defaultInstance.l(s1_2.d_2.e, null, null));
    }

    public static final class Builder extends s1_2.a_2 implements W1_2 {
        private Builder() {
            super(ClassifierOptions.defaultInstance);
        }

        public final Builder addAllValues(Iterable values)
        {
            k();
            ((ClassifierOptions)this.o).addAllValues(values);
            return this;
        }

        public final Builder setThreshold(float threshold)
        {
            k();
            ((ClassifierOptions)this.o).setThreshold(threshold);
            return this;
        }

        public final Builder setLabel(String label)
        {
            k();
            ((ClassifierOptions)this.o).setLabel(label);
            return this;
        }

        public final Builder setMode(int mode)
        {
            k();
            ((ClassifierOptions)this.o).setMode(mode);
            return this;
        }
    }

    private static volatile d2_2 parser;
}
