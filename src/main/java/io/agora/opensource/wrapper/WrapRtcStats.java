package io.agora.opensource.wrapper;

/**
 * Engine-independent copy of the RTC engine's session statistics, handed to
 * {@link io.agora.opensource.handler.ISuperRtcEngineEventHandler#onLeaveChannel}.
 */
public class WrapRtcStats {

    /** Seconds spent in the channel. */
    public final int totalDuration;
    /** Bytes sent. */
    public final int txBytes;
    /** Bytes received. */
    public final int rxBytes;
    /** Audio bitrate sent, Kbps. */
    public final int txAudioKBitRate;
    /** Audio bitrate received, Kbps. */
    public final int rxAudioKBitRate;
    /** Video bitrate sent, Kbps. */
    public final int txVideoKBitRate;
    /** Video bitrate received, Kbps. */
    public final int rxVideoKBitRate;

    public WrapRtcStats(int totalDuration, int txBytes, int rxBytes, int txAudioKBitRate, int rxAudioKBitRate,
                        int txVideoKBitRate, int rxVideoKBitRate) {
        this.totalDuration = totalDuration;
        this.txBytes = txBytes;
        this.rxBytes = rxBytes;
        this.txAudioKBitRate = txAudioKBitRate;
        this.rxAudioKBitRate = rxAudioKBitRate;
        this.txVideoKBitRate = txVideoKBitRate;
        this.rxVideoKBitRate = rxVideoKBitRate;
    }

    @Override
    public String toString() {
        return "WrapRtcStats{totalDuration=" + totalDuration + ", txBytes=" + txBytes + ", rxBytes=" + rxBytes + "}";
    }
}
