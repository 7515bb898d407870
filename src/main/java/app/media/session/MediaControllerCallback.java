/*
 * The base class a media controller client extends to receive session events: override a(int,
 * Object, Bundle) and switch on what. Below API 21 the constructor builds a StubCompat binder that
 * decodes incoming transactions and calls back through a weak reference. From API 21 on it builds
 * a StubApi21 holder wrapped in a CallbackProxy that nothing keeps. As a DeathRecipient, it
 * reports a dead remote binder through the same a(int, Object, Bundle) entry.
 */
package app.media.session;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Base callback whose events all arrive through a(what, obj, data). A dead binder is reported as
 * what 8, the same code e() forwards.
 */
public abstract class MediaControllerCallback implements IBinder.DeathRecipient {
    public IMediaControllerCallback controllerCallback;

    public MediaControllerCallback() {
        // Only below API 21 is controllerCallback set, to a StubCompat. From 21 on the
        // CallbackProxy is built and not stored, and controllerCallback stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new CallbackProxy<>(new StubApi21(this));
        } else {
            this.controllerCallback = new StubCompat(this);
        }
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }


    /**
     * The what values the stubs send are: 1 event string plus extras Bundle, 2
     * PlaybackStateCompat, 3 MediaMetadataCompat, 4 PlaybackInfo, 5 queue list, 6 title, 7 extras
     * Bundle, 8 nothing, 9 repeat int, 11 Boolean, 12 shuffle int, 13 nothing. Any object payload
     * may be null. This default body does nothing, so codes a subclass does not handle are
     * dropped.
     */
    public void a(int what, Object obj, Bundle data) {
    }

    public void h() {
    }

    @Override
    public void binderDied() {
        // By what alone a subclass cannot tell a death from transaction 2, since both arrive as 8
        // with null obj and data.
        a(8, null, null);
    }

    /**
     * Holds the callback and has no Binder side, and the CallbackProxy built around it is not
     * stored by the constructor.
     */
    public static class StubApi21 implements Api21Callback {
        /**
         * The weak reference keeps this holder from keeping the callback alive.
         */
        public final WeakReference<MediaControllerCallback> callback;

        public StubApi21(MediaControllerCallback callback) {
            this.callback = new WeakReference<MediaControllerCallback>(callback);
        }
    }

    /**
     * The pre-21 binder: it inherits onTransact from Stub and supplies the interface methods, each
     * of which looks up the weak callback and drops the event if it is gone.
     */
    public static class StubCompat extends IMediaControllerCallback.Stub {
        /**
         * Held weakly, so events arriving after the callback is collected are dropped.
         */
        public final WeakReference<MediaControllerCallback> callback;

        public StubCompat(MediaControllerCallback callback) {
            this.callback = new WeakReference<MediaControllerCallback>(callback);
        }

        @Override
        public void a(Bundle data) {
            // get() returns null once the callback is collected, and every method here checks for
            // that before delivering.
            MediaControllerCallback callback = this.callback.get();
            if (callback != null) {
                callback.a(7, data, null);
            }

        }

        @Override
        public void a(MediaMetadataCompat data) {
            MediaControllerCallback callback = this.callback.get();
            if (callback != null) {
                callback.a(3, data, null);
            }

        }

        @Override
        public void a(ParcelableVolumeInfo info) {
            MediaControllerCallback callback = this.callback.get();
            if (callback != null) {
                PlaybackInfo playbackInfo;
                // A null info is passed on as what 4 with a null obj, so receivers must allow for
                // it.
                if (info != null) {
                    // The five volume fields are copied in their declaration order. A null info
                    // is forwarded as null.
                    playbackInfo = new PlaybackInfo(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume);
                } else {
                    playbackInfo = null;
                }

                callback.a(4, playbackInfo, null);
            }

        }

        @Override
        public void a(CharSequence data) {
            MediaControllerCallback callback = this.callback.get();
            if (callback != null) {
                callback.a(6, data, null);
            }

        }

        @Override
        public void a(List<MediaSessionCompat.QueueItem> data) {
            MediaControllerCallback callback = this.callback.get();
            if (callback != null) {
                callback.a(5, data, null);
            }

        }

        @Override
        public void e() {
            MediaControllerCallback callback = this.callback.get();
            if (callback != null) {
                callback.a(8, null, null);
            }

        }
    }
}
