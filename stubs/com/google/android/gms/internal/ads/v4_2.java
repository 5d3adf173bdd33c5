// Stand-in for the ad SDK's signals message.
package com.google.android.gms.internal.ads;

public final class v4_2 {
    public long flags;
    public byte[] data;

    public static QB Y() {
        return new QB(new v4_2());
    }

    public static void J(v4_2 message, long flags) {
        message.flags = flags;
    }

    public static v4_2 t0(byte[] bytes, MB registry) throws dC {
        v4_2 message = new v4_2();
        // Keeps the bytes unparsed and never throws dC, unlike a protobuf parse.
        message.data = bytes.clone();
        return message;
    }
}
