// Stand-in for the JMessage IM protobuf messages (obfuscated, not served): the body of IM
// command 4 (built by cn.jpush.proto.common.imcommands.g):
// a long value and, optionally, a nested au_2; built with at.
package cn.jpush.im.proto;

public final class as {

    private final long value;
    private final au_2 text;

    as(long value, au_2 text) {
        this.value = value;
        this.text = text;
    }

    public static at j() {
        return new at();
    }

    public long getValue() {
        return value;
    }

    /** The nested message, or null when none was set. */
    public au_2 getText() {
        return text;
    }
}
