package app.writer;

import java.io.IOException;

/**
 * Interface for writing values into a record
 */
public interface ValueWriter {

    /**
     * Put the given boolean value into the curent record.
     */
    ValueWriter writeBoolean(Writable writable, boolean value) throws IOException;

    /**
     * Put the given long value into the curent record.
     */
    ValueWriter writeLong(Writable writable, long value) throws IOException;

    /**
     * Put the given int value into the curent record.
     */
    ValueWriter writeInt(Writable writable, int value) throws IOException;

    /**
     * Put the given object value into the curent record.
     */
    ValueWriter writeObject(Writable writable, Object value) throws IOException;
}
