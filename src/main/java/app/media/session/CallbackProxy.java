/*
 * Wraps one Api21Callback in a final field set by the constructor.
 */
package app.media.session;

/**
 * Built by MediaControllerCallback's constructor on API 21 and later from its Api21Callback.
 */
public class CallbackProxy<T> {
    public final Api21Callback callback;

    public CallbackProxy(Api21Callback callback) {
        this.callback = callback;
    }
}
