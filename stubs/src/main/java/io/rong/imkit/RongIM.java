// Stand-in for the RongCloud IM kit (not served): a plain local client that lets the app run.
// init marks the client ready; connect answers at once on the caller's thread; the user info
// provider is kept so that whoever shows a user can ask it.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static Context appContext;
    private static UserInfoProvider userInfoProvider;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Before init: onError(CLIENT_NOT_INIT). A null or empty token: onTokenIncorrect. Any other
     * token connects; the user id is the token's text before the first '@' (the whole token if it
     * has none).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (appContext == null) {
            callback.onError(RongIMClient.ErrorCode.CLIENT_NOT_INIT);
        } else if (TextUtils.isEmpty(token)) {
            callback.onTokenIncorrect();
        } else {
            int at = token.indexOf('@');
            callback.onSuccess(at > 0 ? token.substring(0, at) : token);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored, so nothing is cached. RongIM keeps the user info the
        // provider returns in its own cache when this flag is true.
        userInfoProvider = provider;
    }

    /** The provider last set, or null. */
    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
