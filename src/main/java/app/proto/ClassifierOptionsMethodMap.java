/*
 * Builds the lookup table that ClassifierOptions.dynamicMethod switches on, turning each runtime
 * method id's ordinal into a case number from 1 to 7. The array is sized to the enum, so any id
 * not assigned here stays 0 and reaches the unsupported branch.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

// Maps each message runtime method id to the case used in ClassifierOptions.dynamicMethod
abstract class ClassifierOptionsMethodMap {
    static final int[] index = new int[GeneratedMessageLite.MethodToInvoke.values().length];

    static {
        // Each assignment is guarded on its own, so a constant missing from the runtime's enum,
        // which raises NoSuchFieldError, leaves only that slot at 0.
        try {
            index[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            index[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            index[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            index[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            index[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            index[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            index[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
