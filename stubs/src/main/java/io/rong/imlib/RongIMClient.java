// Stand-in for the RongCloud IM library (not served): the callback and error types the app uses
// with io.rong.imkit.RongIM.connect.
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
        /** connect was called before RongIM.init. */
        CLIENT_NOT_INIT
    }

    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
