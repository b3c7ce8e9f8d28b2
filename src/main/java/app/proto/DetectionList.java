/*
 * Defines a protobuf-lite message that holds a repeated list of Detection messages and is read
 * from raw bytes. parseFrom hands the bytes to the protobuf runtime, which uses the default
 * instance and the message info from dynamicMethod to fill items. size and get then read that
 * list. The case numbers in dynamicMethod come from DetectionListMethodMap, and the parser it
 * returns is created once and shared.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

public final class DetectionList extends GeneratedMessageLite<DetectionList, DetectionList.Builder> implements MessageLiteOrBuilder {

    private static final DetectionList defaultInstance = new DetectionList();


    static {
        GeneratedMessageLite.registerDefaultInstance(DetectionList.class, defaultInstance);
    }

    private DetectionList() {
    }


    /**
     * Holds Detection elements. It stays the empty default list when the parsed bytes contain
     * none, so size returns 0.
     */
    private Internal.ProtobufList items = GeneratedMessageLite.emptyProtobufList();

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (DetectionListMethodMap.index[methodToInvoke.ordinal()]) {
            case 1:
                return new DetectionList();
            case 2:
                return new Builder();
            case 3:
                // Detection.class names the element type of items for the runtime.
                Object[] os = {
                        "", Detection.class
                };
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", os);
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking on the volatile field creates at most one parser.
                Parser parser = DetectionList.parser;
                if (parser == null) {
                    synchronized (DetectionList.class) {
                        parser = DetectionList.parser;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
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

    private static volatile Parser parser;


    public final static class Builder extends GeneratedMessageLite.Builder<DetectionList, DetectionList.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DetectionList.defaultInstance);
        }
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a valid encoding of this
     * message.
     */
    public static DetectionList parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (DetectionList) GeneratedMessageLite.parseFrom(defaultInstance, bytes);
    }

    public final int size() {
        return items.size();
    }

    /**
     * Casts to Detection, which matches the element type declared in the message info. An index
     * outside 0 to size() minus 1 throws IndexOutOfBoundsException.
     */
    public final Detection get(int i) {
        return (Detection) items.get(i);
    }
}
