package app.media.session;

/**
 * Implemented by MediaControllerCallback.StubApi21, the holder that CallbackProxy is built from.
 */
public interface Api21Callback {
}
