// Stand-in for the JMessage IM protobuf messages (obfuscated, not served): the body of IM
// command 3 (built by cn.jpush.proto.common.imcommands.m):
// a long value and, optionally, a nested au_2; built with ax.
package cn.jpush.im.proto;

public final class aw {

    private final long value;
    private final au_2 text;

    aw(long value, au_2 text) {
        this.value = value;
        this.text = text;
    }

    public static ax j() {
        return new ax();
    }

    public long getValue() {
        return value;
    }

    /** The nested message, or null when none was set. */
    public au_2 getText() {
        return text;
    }
}
