package b.a.a.a.a;

/**
 * The five volume values of a ParcelableVolumeInfo, in its order.
 */
public class e_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    public e_2(int volumeType, int audioStream, int controlType, int maxVolume, int currentVolume) {
        this.a = volumeType;
        this.b = audioStream;
        this.c = controlType;
        this.d = maxVolume;
        this.e = currentVolume;
    }
}
