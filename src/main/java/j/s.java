/*
 * Carries an Instant through Java serialization: writeExternal emits the type byte followed by
 * seconds and nanos. readExternal checks the byte and passes both numbers to Instant.E.
 * readResolve then hands that Instant back in place of this holder.
 */
package j$.time;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;

/**
 * Serialized form of the time classes (java.time's Ser). Type 2 is an Instant, written as its
 * seconds (long) and nanos (int).
 */
public final class s implements Externalizable {
    private byte type;
    private Object object;

    /**
     * Externalizable needs this public no-argument constructor to create the object before
     * readExternal fills it.
     */
    public s() {
    }

    public s(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Any other type fails before anything reaches the stream.
        if (type != 2) {
            throw new InvalidClassException("Unknown serialized type");
        }
        Instant instant = (Instant) object;
        out.writeByte(type);
        out.writeLong(instant.a);
        out.writeInt(instant.b);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        type = in.readByte();
        if (type != 2) {
            throw new StreamCorruptedException("Unknown serialized type");
        }
        object = Instant.E(in.readLong(), in.readInt());
    }

    private Object readResolve() {
        return object;
    }
}
