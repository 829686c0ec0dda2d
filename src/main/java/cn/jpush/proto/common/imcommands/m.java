/*
 * Builds an h the same way g does, but from b and c_2 and with 3 instead of 4 as the first
 * argument. The public constant a holds this class's fully qualified name.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.au_2;
import cn.jpush.im.proto.aw;
import cn.jpush.im.proto.ax;

public class m extends i {
	public static final String a = m.class.getName();

	@com.google.gson.jpush.annotations.a
	long b;

	@com.google.gson.jpush.annotations.a
	String c_2;

	@Override
	final h a(long chatkey, String deviceId) {
		ax builder = aw.j().a(b);
		if (c_2 != null) {
			builder.a(au_2.j().a(com.google.protobuf.jpush.c.a(c_2)).a());
		}

		return new h(3, 1, chatkey, deviceId, builder.a());
	}
}
