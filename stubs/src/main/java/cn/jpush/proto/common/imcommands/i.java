// Stand-in for the JMessage IM SDK (obfuscated, not served): the base of the IM commands; each
// one builds its request for a chat key and device id.
package cn.jpush.proto.common.imcommands;

public abstract class i {

    abstract h a(long chatkey, String deviceId);
}
