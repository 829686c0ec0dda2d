// Stand-in for the JMessage IM protobuf messages (obfuscated, not served): the builder of aw.
package cn.jpush.im.proto;

public final class ax {

    private long value;
    private au_2 text;

    ax() {
    }

    public ax a(long value) {
        this.value = value;
        return this;
    }

    public ax a(au_2 text) {
        this.text = text;
        return this;
    }

    public aw a() {
        return new aw(value, text);
    }
}
