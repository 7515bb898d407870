/*
 * Feeds raw binder transactions to MediaControllerCallback.StubCompat and checks what reaches the
 * wrapped callback. send builds a parcel the way a remote caller would and runs onTransact. Each
 * delivery is collected into got as its what code, object and bundle, so the tests compare the
 * order of what codes and the decoded objects. The second test covers the markers that stand for
 * an absent payload.
 */
package norvoro.alarmclock.motivationclock;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.media.session.MediaControllerCallback;
import app.media.session.PlaybackInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MediaCallbackTest extends AppTest {

    static final String TOKEN = "android.support.v4.media.session.IMediaControllerCallback";
    /**
     * Every delivery in call order, as what, obj and data; the tests index it by position.
     */
    final List<Object[]> got = new ArrayList<>();
    final MediaControllerCallback callback = new MediaControllerCallback() {
        @Override
        public void a(int what, Object obj, Bundle data) {
            got.add(new Object[]{what, obj, data});
        }
    };
    final MediaControllerCallback.StubCompat binder = new MediaControllerCallback.StubCompat(callback);

    Parcel send(int code, Consumer<Parcel> payload) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token goes first because the stub checks it before reading the payload, as generated
        // binder stubs do.
        data.writeInterfaceToken(TOKEN);
        payload.accept(data);
        // Rewinding both parcels lets the stub read the payload from its start and lets the caller
        // read the reply from its start.
        data.setDataPosition(0);
        assertTrue(binder.onTransact(code, data, reply, 0));
        reply.setDataPosition(0);
        return reply;
    }

    /**
     * Writes the present marker 1 before the value; the absent-payload test writes 0 in that place
     * and gets null.
     */
    static Consumer<Parcel> nullable(Parcelable value) {
        return data -> {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        };
    }

    List<Object> whats() {
        return got.stream().map(g -> g[0]).collect(Collectors.toList());
    }

    Object obj(int i) {
        return got.get(i)[1];
    }

    @Test
    public void eachTransactionReachesTheCallbackUnderItsCode() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("key", "value");
        send(1, d -> {
            d.writeString("ping");
            nullable(extras).accept(d);
        });
        send(3, nullable(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 42, 1f).build()));
        send(4, nullable(new MediaMetadataCompat.Builder().putString(METADATA_KEY_TITLE, "Song").build()));
        // A typed list is written with its length first; in the second test a length of -1 arrives
        // as a null list.
        send(5, d -> d.writeTypedList(asList(new QueueItem(new MediaDescriptionCompat.Builder().setMediaId("q").build(), 7))));
        send(6, d -> {
            d.writeInt(1);
            TextUtils.writeToParcel("Title", d, 0);
        });
        send(7, nullable(extras));
        send(8, nullable(new ParcelableVolumeInfo(1, 2, 3, 4, 5)));
        send(9, d -> d.writeInt(2));
        send(10, d -> d.writeInt(1));
        send(11, d -> d.writeInt(5));
        send(12, d -> d.writeInt(1));
        send(13, d -> { });
        send(2, d -> { });
        callback.binderDied();

        // The what codes differ from the transaction codes, e.g. code 3 arrives as 2 and code 8 as
        // 4. The next test shows code 11 arriving as 11, so this list means code 10 adds no entry,
        // and the two trailing 8s come from code 2 and binderDied.
        assertEquals(asList(1, 2, 3, 5, 6, 7, 4, 9, 11, 12, 13, 8, 8), whats());
        assertEquals("ping", obj(0));
        assertEquals("value", ((Bundle) got.get(0)[2]).getString("key"));
        PlaybackStateCompat state = (PlaybackStateCompat) obj(1);
        assertEquals(asList(PlaybackStateCompat.STATE_PLAYING, 42L), asList(state.getState(), state.getPosition()));
        assertEquals("Song", ((MediaMetadataCompat) obj(2)).getString(METADATA_KEY_TITLE));
        List<?> queue = (List<?>) obj(3);
        QueueItem item = (QueueItem) queue.get(0);
        assertEquals(asList(1, "q", 7L), asList(queue.size(), item.getDescription().getMediaId(), item.getQueueId()));
        assertEquals("Title", obj(4).toString());
        assertEquals("value", ((Bundle) obj(5)).getString("key"));
        PlaybackInfo volume = (PlaybackInfo) obj(6);
        assertEquals(asList(1, 2, 3, 4, 5), asList(volume.volumeType, volume.audioStream, volume.controlType,
                volume.maxVolume, volume.currentVolume));
        // The int from code 9, a boolean from code 11's nonzero int and the int from code 12,
        // followed by null objects for the last three deliveries.
        assertEquals(asList(2, true, 1, null, null, null), asList(obj(7), obj(8), obj(9), obj(10), obj(11), obj(12)));
        // A code outside the callback's set is answered with the interface token written into the
        // reply.
        assertEquals(TOKEN, send(1598968902, d -> { }).readString());
    }

    @Test
    public void absentPayloadsArriveAsNull() throws Exception {
        // For these codes, a zero where the present marker goes means no value; code 1 still needs
        // its string first.
        for (int code : new int[]{1, 3, 4, 6, 7, 8}) {
            send(code, d -> {
                if (code == 1) {
                    d.writeString("ping");
                }
                d.writeInt(0);
            });
        }
        send(5, d -> d.writeInt(-1));
        // A zero int for code 11 decodes as false.
        send(11, d -> d.writeInt(0));

        assertEquals(asList(1, 2, 3, 6, 7, 4, 5, 11), whats());
        assertEquals("ping", obj(0));
        // The bundle slot of code 1 is null as well.
        assertNull(got.get(0)[2]);
        assertEquals(asList(null, null, null, null, null, null, false),
                asList(obj(1), obj(2), obj(3), obj(4), obj(5), obj(6), obj(7)));
    }
}
