// Stand-in for the JMessage IM protobuf messages (obfuscated, not served): the builder of as.
package cn.jpush.im.proto;

public final class at {

    private long value;
    private au_2 text;

    at() {
    }

    public at a(long value) {
        this.value = value;
        return this;
    }

    public at a(au_2 text) {
        this.text = text;
        return this;
    }

    public as a() {
        return new as(value, text);
    }
}
