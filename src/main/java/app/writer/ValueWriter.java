package app.writer;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Interface for writing values into a record
 */
public interface ValueWriter {

    /**
     * Put the given boolean value into the curent record.
     */
    ValueWriter writeBoolean(FieldDescriptor writable, boolean value) throws IOException;

    /**
     * Put the given long value into the curent record.
     */
    ValueWriter writeLong(FieldDescriptor writable, long value) throws IOException;

    /**
     * Put the given int value into the curent record.
     */
    ValueWriter writeInt(FieldDescriptor writable, int value) throws IOException;

    /**
     * Put the given object value into the curent record.
     */
    ValueWriter writeObject(FieldDescriptor writable, Object value) throws IOException;
}
