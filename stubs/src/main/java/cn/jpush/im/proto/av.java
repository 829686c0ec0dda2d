// Stand-in for the JMessage IM protobuf messages (obfuscated, not served): the builder of au_2.
package cn.jpush.im.proto;

import com.google.protobuf.jpush.c;

public final class av {

    private c value;

    av() {
    }

    public av a(c value) {
        this.value = value;
        return this;
    }

    public au_2 a() {
        return new au_2(value);
    }
}
