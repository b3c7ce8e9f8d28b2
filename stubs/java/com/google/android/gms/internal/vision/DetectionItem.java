// Stand-in for the generated protobuf-lite message of play-services-vision-common (not served
// here; its real class name is obfuscated) that app/proto/Detection lists as its repeated items.
// Only its class is named (in Detection's message info), so it declares no fields.
package com.google.android.gms.internal.vision;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DetectionItem extends GeneratedMessageLite<DetectionItem, DetectionItem.Builder>
        implements MessageLiteOrBuilder {

    private static final DetectionItem defaultInstance = new DetectionItem();
    private static volatile Parser<DetectionItem> parser;

    static {
        GeneratedMessageLite.registerDefaultInstance(DetectionItem.class, defaultInstance);
    }

    private DetectionItem() {
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DetectionItem();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(defaultInstance, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                if (parser == null) {
                    synchronized (DetectionItem.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DetectionItem, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }
    }
}
