/*
 * The Binder-side receiver for media controller callbacks: onTransact unpacks each numbered
 * transaction from the Parcel and passes it on. Codes 2 and 4 to 8 go through the interface
 * methods, which StubCompat forwards to MediaControllerCallback.a(what, obj, data). Codes 1, 3 and
 * 9 to 13 cast this stub to StubCompat and call its weakly held callback directly. Each case
 * checks the interface token first, then reads fields in the sender's order. Every handled code
 * returns true, even when the callback is gone.
 */
package app.media.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.util.List;

/**
 * Binder interface under the descriptor
 * "android.support.v4.media.session.IMediaControllerCallback". Transactions without a matching
 * method here go straight to the MediaControllerCallback from onTransact.
 */
public interface IMediaControllerCallback extends IInterface {

    /**
     * Reached from transaction 7 with a nullable Bundle, which StubCompat forwards as what 7.
     */
    void a(Bundle extras);

    /**
     * Reached from transaction 4 with nullable metadata, forwarded as what 3.
     */
    void a(MediaMetadataCompat metadata);

    /**
     * Reached from transaction 5 with the list from createTypedArrayList, forwarded as what 5.
     */
    void a(List<MediaSessionCompat.QueueItem> queue);

    /**
     * Reached from transaction 6 with a nullable title, forwarded as what 6.
     */
    void a(CharSequence title);

    /**
     * Reached from transaction 2, which has no payload, and forwarded as what 8, the code
     * binderDied also uses.
     */
    void e();

    /**
     * Reached from transaction 8 with nullable volume info, which StubCompat converts to a
     * PlaybackInfo and forwards as what 4.
     */
    void a(ParcelableVolumeInfo info);

    /**
     * Attaching itself under the descriptor lets queryLocalInterface return this object to callers
     * in the same process.
     */
    public abstract class Stub extends Binder implements IMediaControllerCallback {

        public Stub() {
            this.attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        }


        @Override
        public IBinder asBinder() {
            // The stub is its own Binder, so this one object is what gets handed out as the
            // binder.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the descriptor query answered in the else branch, and all
            // other codes go through the switch.
            if (code != INTERFACE_TRANSACTION) {
                Bundle bundle;
                MediaControllerCallback callback;
                switch (code) {
                    case 1:
                        // enforceInterface throws a SecurityException when the caller's token
                        // differs from this descriptor, so a foreign parcel is rejected before any
                        // field is read.
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        String event = data.readString();
                        // Nullable parcelables use a leading int: non-zero means the object
                        // follows, zero means null. The reads must keep the writer's order.
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle = null;
                        }
                        // The callback is held weakly. Once it is collected the event is dropped,
                        // but the transaction still reports true.
                        callback = ((MediaControllerCallback.StubCompat) this).callback.get();
                        if (callback != null) {
                            // Delivered as what 1 with the event string as obj and the Bundle as
                            // data; this is the only case that fills data.
                            callback.a(1, event, bundle);
                        }
                        return true;
                    case 2:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // Code 2 carries no payload and goes through e().
                        this.e();
                        return true;
                    case 3:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        PlaybackStateCompat state;
                        if (data.readInt() != 0) {
                            state = PlaybackStateCompat.CREATOR.createFromParcel(data);
                        } else {
                            state = null;
                        }

                        // This cast assumes the stub is a StubCompat, and any other Stub subclass
                        // throws ClassCastException on codes 1, 3 and 9 to 13.
                        callback = ((MediaControllerCallback.StubCompat) this).callback.get();
                        if (callback != null) {
                            // The playback state is delivered as what 2, not 3.
                            callback.a(2, state, null);
                        }

                        return true;
                    case 4:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        MediaMetadataCompat metadata;
                        if (data.readInt() != 0) {
                            metadata = MediaMetadataCompat.CREATOR.createFromParcel(data);
                        } else {
                            metadata = null;
                        }

                        // Goes through the interface method, which StubCompat forwards as what 3.
                        this.a(metadata);
                        return true;
                    case 5:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // Parcel.createTypedArrayList returns null when the writer recorded a null
                        // list, so this method can receive null.
                        this.a(data.createTypedArrayList(MediaSessionCompat.QueueItem.CREATOR));
                        return true;
                    case 6:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        CharSequence title;
                        if (data.readInt() != 0) {
                            // TextUtils' creator rebuilds the CharSequence with its spans, so
                            // styled text keeps its styling.
                            title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(data);
                        } else {
                            title = null;
                        }

                        this.a(title);
                        return true;
                    case 7:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle = null;
                        }

                        // Uses the same null-flag read as case 1, but the Bundle goes through
                        // a(Bundle) and arrives as what 7.
                        this.a(bundle);
                        return true;
                    case 8:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        ParcelableVolumeInfo info;
                        if (data.readInt() != 0) {
                            info = ParcelableVolumeInfo.CREATOR.createFromParcel(data);
                        } else {
                            info = null;
                        }

                        // StubCompat converts this to a PlaybackInfo and delivers it as what 4.
                        this.a(info);
                        return true;
                    case 9:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        int repeatValue = data.readInt();
                        callback = ((MediaControllerCallback.StubCompat) this).callback.get();
                        if (callback != null) {
                            // The int is boxed to an Integer and passed as obj.
                            callback.a(9, repeatValue, null);
                        }

                        return true;
                    case 10:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // The int is read and the callback looked up, but nothing is delivered for
                        // code 10.
                        data.readInt();
                        ((MediaControllerCallback.StubCompat) this).callback
                                .get();
                        return true;
                    case 11:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        // Any non-zero int counts as true.
                        boolean enabled = data.readInt() != 0;

                        callback = ((MediaControllerCallback.StubCompat) this).callback.get();
                        if (callback != null) {
                            // Boxed to a Boolean and passed as obj.
                            callback.a(11, enabled, null);
                        }

                        return true;
                    case 12:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        int shuffleValue = data.readInt();
                        callback = ((MediaControllerCallback.StubCompat) this).callback
                                .get();
                        if (callback != null) {
                            // Boxed to an Integer, the same shape as code 9.
                            callback.a(12, shuffleValue, null);
                        }

                        return true;
                    case 13:
                        data.enforceInterface("android.support.v4.media.session.IMediaControllerCallback");
                        callback = ((MediaControllerCallback.StubCompat) this).callback
                                .get();
                        if (callback != null) {
                            // Code 13 carries nothing but the signal itself.
                            callback.a(13, null, null);
                        }

                        return true;
                    default:
                        // Codes outside 1 to 13 fall to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers the descriptor request with the same string every case enforces.
                reply.writeString("android.support.v4.media.session.IMediaControllerCallback");
                return true;
            }
        }

    }
}
