// Stand-in for the JMessage IM SDK (obfuscated, not served): one IM request, the command number
// and version with the chat key, device id and protobuf body it goes out with.
package cn.jpush.proto.common.imcommands;

public class h {

    private final int command;
    private final int version;
    private final long chatKey;
    private final String deviceId;
    private final Object body;

    h(int command, int version, long chatKey, String deviceId, Object body) {
        this.command = command;
        this.version = version;
        this.chatKey = chatKey;
        this.deviceId = deviceId;
        this.body = body;
    }

    public int getCommand() {
        return command;
    }

    public int getVersion() {
        return version;
    }

    public long getChatKey() {
        return chatKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Object getBody() {
        return body;
    }
}
