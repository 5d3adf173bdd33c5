// Stand-in for the ad SDK's byte string helpers.
package com.google.android.gms.internal.ads;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public final class DB {
    public static BB w(byte[] bytes, int offset, int length) {
        return new BB(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    public static BB v(List chunks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object chunk : chunks) out.write(((BB) chunk).bytes, 0, ((BB) chunk).bytes.length);
        return new BB(out.toByteArray());
    }
}
