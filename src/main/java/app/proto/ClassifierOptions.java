/*
 * Defines a protobuf-lite message holding a float, a string, an int mode that starts at 5, and two
 * repeated lists. Callers get a Builder from newBuilder. Each Builder setter first calls
 * copyOnWrite, so the builder's own instance is changed and not the shared default, then forwards
 * to the private setter on that instance. The protobuf runtime drives the message through
 * dynamicMethod, whose case numbers come from ClassifierOptionsMethodMap. bitField records which
 * scalar fields were set.
 */
package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class ClassifierOptions extends GeneratedMessageLite<ClassifierOptions, ClassifierOptions.Builder> implements MessageLiteOrBuilder
{
    private static final ClassifierOptions defaultInstance = new ClassifierOptions();

    static {
        GeneratedMessageLite.registerDefaultInstance(ClassifierOptions.class, defaultInstance);
    }

    private ClassifierOptions() {
    }

    /**
     * Presence bits: 0x1 is set by setLabel, 0x2 by setMode and 0x4 by setThreshold.
     */
    private int bitField;
    // Field names are looked up by name through the message info below
    private float zzir;
    private String zzip = "";
    private int mode = 5;
    private Internal.ProtobufList zzis = GeneratedMessageLite.emptyProtobufList();
    private Internal.ProtobufList zzit = GeneratedMessageLite.emptyProtobufList();

    private final void setThreshold(float threshold)
    {
        this.bitField |= 0x4;
        this.zzir = threshold;
    }

    private final void setLabel(String value)
    {
        // Throws NullPointerException for a null label before bitField or zzip is touched.
        value.getClass();
        this.bitField |= 0x1;
        this.zzip = value;
    }

    private final void setMode(int value)
    {
        this.bitField |= 0x2;
        this.mode = value;
    }



    /**
     * Appends to zzit. The default empty list is shared and unmodifiable, so it is first replaced
     * by a mutable copy.
     */
    private final void addAllValues(Iterable values)
    {
        Internal.ProtobufList extraValues = this.zzit;
        if (!extraValues.isModifiable())
        {
            extraValues = this.zzit;
            int size = extraValues.size();
            // An empty list gets room for 10 elements and any other list doubles, so a size of 4
            // becomes a capacity of 8.
            this.zzit = extraValues.mutableCopyWithCapacity((size == 0) ? 10 : size << 1);
        }
        AbstractMessageLite.addAll(values, this.zzit);
    }



    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1)
    {
        // Ids with no entry in the map read as 0 and fall through to the exception below.
        switch (ClassifierOptionsMethodMap.index[methodToInvoke.ordinal()])
        {
            case 1:
                return new ClassifierOptions();
            case 2:
                return new Builder();
            case 3:
                Object[] objects = { "", "zzip", "", "zzir", "zzis", "zzit" };
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", objects);
            case 4:
                return defaultInstance;
            case 5:
                // The parser is created lazily with double-checked locking. The volatile field
                // lets other threads see the published parser, and the lock stops two threads from
                // each making one.
                Parser localParser = parser;
                if (localParser == null) {
                    synchronized (ClassifierOptions.class)
                    {
                        localParser = parser;
                        if (localParser == null)
                        {
                            localParser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                            parser = localParser;
                        }
                    }
                }
                return localParser;
            case 6:
                // Reports the message as always initialized, so case 7 has nothing to store.
                return Byte.valueOf((byte)1);
            case 7:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static Builder newBuilder()
    {
        // Goes through the NEW_BUILDER case of dynamicMethod, so it returns a fresh Builder.
        return (Builder)((GeneratedMessageLite.Builder)defaultInstance.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER, null, null));
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ClassifierOptions, ClassifierOptions.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ClassifierOptions.defaultInstance);
        }

        public final Builder addAllValues(Iterable values)
        {
            copyOnWrite();
            ((ClassifierOptions)this.instance).addAllValues(values);
            return this;
        }

        public final Builder setThreshold(float threshold)
        {
            copyOnWrite();
            ((ClassifierOptions)this.instance).setThreshold(threshold);
            return this;
        }

        public final Builder setLabel(String label)
        {
            copyOnWrite();
            ((ClassifierOptions)this.instance).setLabel(label);
            return this;
        }

        public final Builder setMode(int mode)
        {
            copyOnWrite();
            ((ClassifierOptions)this.instance).setMode(mode);
            return this;
        }
    }

    private static volatile Parser parser;
}
