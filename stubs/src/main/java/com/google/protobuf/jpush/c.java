// Stand-in for JPush's repackaged protobuf (obfuscated, not served): an immutable byte string.
package com.google.protobuf.jpush;

import java.nio.charset.StandardCharsets;

public final class c {

    private final byte[] bytes;

    private c(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The UTF-8 bytes of text. */
    public static c a(String text) {
        return new c(text.getBytes(StandardCharsets.UTF_8));
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
