// Stand-in for protobuf-micro (com.google.protobuf.micro), the protobuf runtime of the map SDK's
// data messages, which is not served: an immutable byte string.
package com.google.protobuf.micro;

import java.nio.charset.StandardCharsets;

public final class ByteStringMicro {
    private final byte[] bytes;

    private ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteStringMicro copyFromUtf8(String text) {
        return new ByteStringMicro(text.getBytes(StandardCharsets.UTF_8));
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
