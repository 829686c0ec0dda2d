/*
 * Turns the two fields into an h: the long a is always set on the builder, while b is wrapped and
 * attached only when non-null, and 4, 1, chatkey and deviceId are passed with the built value.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.as;
import cn.jpush.im.proto.at;
import cn.jpush.im.proto.au_2;

public class g extends i {

	@com.google.gson.jpush.annotations.a
	long a;

	@com.google.gson.jpush.annotations.a
	String b;
	
	@Override
	final h a(long chatkey, String deviceId) {
		at builder = as.j().a(a);
		if (b != null) {
			builder.a(au_2.j().a(com.google.protobuf.jpush.c.a(b)).a());
		}

		return new h(4, 1, chatkey, deviceId, builder.a());
	}

}
