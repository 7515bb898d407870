package b.a.a.a.a;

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
public abstract class c_2 implements IBinder.DeathRecipient {
    public b.a.a.a.a.a_2 a;

    public c_2() {
        // Only below API 21 is field a set, to a b_2 stub. From 21 on the g_2 object is built and
        // not stored, and a stays null.
        if (Build.VERSION.SDK_INT >= 21) {
            new g_2<>(new a_2(this));
        } else {
            this.a = new b_2(this);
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


    public void a(int what, Object obj, Bundle data) {
    }

    public void h() {
    }

    @Override
    public void binderDied() {
        a(8, null, null);
    }

    public static class a_2 implements f_2 {
        /**
         * The weak reference keeps this holder from keeping the callback alive.
         */
        public final WeakReference<c_2> a;

        public a_2(c_2 callback) {
            this.a = new WeakReference<c_2>(callback);
        }
    }

    public static class b_2 extends b.a.a.a.a.a_2.a_3 {
        /**
         * Held weakly, so events arriving after the callback is collected are dropped.
         */
        public final WeakReference<c_2> a;

        public b_2(c_2 callback) {
            this.a = new WeakReference<c_2>(callback);
        }

        @Override
        public void a(Bundle data) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(7, data, null);
            }

        }

        @Override
        public void a(MediaMetadataCompat data) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(3, data, null);
            }

        }

        @Override
        public void a(ParcelableVolumeInfo info) {
            c_2 callback = this.a.get();
            if (callback != null) {
                e_2 playbackInfo;
                if (info != null) {
                    // The five volume fields are copied in their declaration order. A null info
                    // is forwarded as null.
                    playbackInfo = new e_2(info.volumeType, info.audioStream, info.controlType, info.maxVolume, info.currentVolume);
                } else {
                    playbackInfo = null;
                }

                callback.a(4, playbackInfo, null);
            }

        }

        @Override
        public void a(CharSequence data) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(6, data, null);
            }

        }

        @Override
        public void a(List<MediaSessionCompat.QueueItem> data) {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(5, data, null);
            }

        }

        @Override
        public void e() {
            c_2 callback = this.a.get();
            if (callback != null) {
                callback.a(8, null, null);
            }

        }
    }
}
