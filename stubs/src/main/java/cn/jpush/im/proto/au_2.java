// Stand-in for the JMessage IM protobuf messages (obfuscated, not served): a message holding one
// byte string; built with av.
package cn.jpush.im.proto;

import com.google.protobuf.jpush.c;

public final class au_2 {

    private final c value;

    au_2(c value) {
        this.value = value;
    }

    public static av j() {
        return new av();
    }

    public c getValue() {
        return value;
    }
}
