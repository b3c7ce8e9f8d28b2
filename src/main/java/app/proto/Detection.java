/*
 * Defines a protobuf-lite message with a repeated list of DetectionItem messages and an int, read
 * through getItems and getCount. The protobuf runtime creates, parses and inspects it through
 * dynamicMethod, whose case numbers come from DetectionMethodMap. The Builder declares no setters
 * of its own. Instances appear as the elements of DetectionList.
 */
package app.proto;

import com.google.android.gms.internal.vision.DetectionItem;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.List;

public final class Detection extends GeneratedMessageLite<Detection, Detection.Builder> implements MessageLiteOrBuilder
{
    private static final Detection defaultInstance = new Detection();

    static {
        GeneratedMessageLite.registerDefaultInstance(Detection.class, defaultInstance);
    }

    private Detection() {
    }

    private int bitField;
    // Field names are looked up by name through the message info below
    private Internal.ProtobufList zzim = GeneratedMessageLite.emptyProtobufList();
    private int zzin;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (DetectionMethodMap.index[methodToInvoke.ordinal()]) {
            case 1:
                return new Detection();
            case 2:
                return new Builder();
            case 3:
                // Passing DetectionItem.class after zzim tells the runtime the element type of
                // that repeated field.
                Object[] os = {"", "zzim", DetectionItem.class, "zzin"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", os);
            case 4:
                return defaultInstance;
            case 5:
                // The parser is made once under the class lock, and the volatile field makes the
                // published parser visible to other threads.
                Parser parser = Detection.parser;
                if (parser == null) {
                    synchronized (Detection.class) {
                        parser = Detection.parser;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
                            Detection.parser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Always reports initialized, so case 7 has nothing to record.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static volatile Parser parser;

    public final static class Builder extends GeneratedMessageLite.Builder<Detection, Detection.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(Detection.defaultInstance);
        }
    }

    /**
     * Returns the stored list itself, which is the empty default list when the field is unset.
     */
    public final List getItems() {
        return zzim;
    }

    public final int getCount() {
        return zzin;
    }
}
