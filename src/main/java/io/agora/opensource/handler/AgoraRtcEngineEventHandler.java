/*
 * Turns the SDK's event callbacks into calls on an ISuperRtcEngineEventHandler; each override logs
 * the event and then passes it on, sometimes after converting the data. Error codes gain a message
 * looked up in Constants, and leave statistics are copied into a WrapRtcStats. Remote hang-ups
 * gain a localized string chosen by reason, and audio routes gain a text label. Connection state
 * changes are only logged and are not passed on.
 */
package io.agora.opensource.handler;

import com.velriren.util.Timber;

import io.agora.opensource.R;
import io.agora.opensource.constant.Constants;
import io.agora.opensource.util.ResHelper;
import io.agora.opensource.wrapper.WrapRtcStats;
import io.agora.rtc.IRtcEngineEventHandler;

public class AgoraRtcEngineEventHandler extends IRtcEngineEventHandler {

    /**
     * Set once in the constructor and never replaced; every callback except
     * onConnectionStateChanged passes its event to this delegate.
     */
    private ISuperRtcEngineEventHandler iSuperRtcEngineEventHandler;

    /**
     * The delegate is not checked for null here, so a null delegate only fails later with a
     * NullPointerException, in the first callback that passes an event on.
     */
    public AgoraRtcEngineEventHandler(ISuperRtcEngineEventHandler iSuperRtcEngineEventHandler) {
        this.iSuperRtcEngineEventHandler = iSuperRtcEngineEventHandler;
    }

    @Override
    public void onError(int err) {
        Timber.e("AgoraRtcEngineEventHandler onError()... | err=" + err);
        // The delegate gets both the raw code and a readable message from
        // Constants.getAgoraMessageByErrorCode, so listeners need not map codes themselves.
        iSuperRtcEngineEventHandler.onError(err, Constants.getAgoraMessageByErrorCode(err));
    }

    /**
     * 加入频道成功回调。
     *
     * @param channel 频道名
     * @param uid     用户 ID
     * @param elapsed 从 joinChannel 开始到发生此事件过去的毫秒数
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Timber.e("AgoraRtcEngineEventHandler onJoinChannelSuccess()... | channel=" + channel + " | uid=" + uid + " | elapsed=" + elapsed);
        iSuperRtcEngineEventHandler.onJoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * 在客户端离开频道时触发
     *
     * @param stats 通话统计数据
     */
    @Override
    public void onLeaveChannel(io.agora.rtc.IRtcEngineEventHandler.RtcStats stats) {
        // stats is used here and in the copy below without a null check.
        Timber.e("AgoraRtcEngineEventHandler onLeaveChannel()... | totalDuration=" + stats.totalDuration);
        // Seven RtcStats fields are copied into a WrapRtcStats: total duration, sent and received
        // bytes, and audio and video bitrates in each direction. Listeners see only the wrapper
        // and not the SDK type, and any other RtcStats fields are dropped.
        iSuperRtcEngineEventHandler.onLeaveChannel(new WrapRtcStats(
                stats.totalDuration, stats.txBytes, stats.rxBytes,
                stats.txAudioKBitRate, stats.rxAudioKBitRate, stats.txVideoKBitRate,
                stats.rxVideoKBitRate)
        );
    }

    /**
     * 有远端用户加入当前频道回调。
     *
     * @param uid     用户 ID
     * @param elapsed 从当前用户调用 joinChannel 到发生此事件经历的毫秒数
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        Timber.e("AgoraRtcEngineEventHandler onUserJoined()... | uid=" + uid);
        iSuperRtcEngineEventHandler.onUserJoined(uid, elapsed);
    }

    /**
     * 有远端用户离开当前频道回调。
     *
     * @param uid    用户 ID
     * @param reason 离线原因，0 为对方主动挂断
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        Timber.e("AgoraRtcEngineEventHandler onUserOffline()... | uid=" + uid + " | reason=" + reason);
        // A reason of 0 picks the "hung up by remote" text; any other reason, for example 1, picks
        // the text for a remote hang-up or a network error. The raw reason is still passed, so
        // listeners can tell finer cases apart.
        iSuperRtcEngineEventHandler.onUserOffline(uid, reason, reason == 0 ?
                ResHelper.getString(R.string.c_toast_hang_up_by_remote) : ResHelper.getString(R.string.c_toast_hang_up_by_remote_or_network_error));
    }

    /**
     * 当连接状态发生变化时回调该方法。
     *
     * @param state  当前的连接状态。
     * @param reason 引起当前状态改变的原因。
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // Only logged; ISuperRtcEngineEventHandler has no method for this event, so listeners
        // never see connection state changes, though they do get onConnectionLost.
        Timber.e("AgoraRtcEngineEventHandler onConnectionStateChanged()... | state=" + state + " | reason=" + reason);
    }

    /**
     * sdk 与服务器断开连接时回调。
     */
    @Override
    public void onConnectionLost() {
        Timber.e("AgoraRtcEngineEventHandler onConnectionLost()...");
        iSuperRtcEngineEventHandler.onConnectionLost();
    }

    /**
     * 第一帧本地视频显示在屏幕上时回调该方法。
     *
     * @param width   视频流宽（像素）
     * @param height  视频流高（像素）
     * @param elapsed 从加入频道到该回调触发的延迟（毫秒）
     */
    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Timber.e("AgoraRtcEngineEventHandler onFirstLocalVideoFrame()... | width=" + width + " | height=" + height + " | elapsed=" + elapsed);
        iSuperRtcEngineEventHandler.onFirstLocalVideoFrame(width, height, elapsed);
    }

    /**
     * 首帧远端视频数据解码成功的回调
     *
     * @param uid     用户 ID，指定是哪个用户的视频流
     * @param width   视频流宽度（px）
     * @param height  视频流高度（px）
     * @param elapsed 从开始加入频道到发生此事件的延迟（毫秒）。
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Timber.e("AgoraRtcEngineEventHandler onFirstRemoteVideoDecoded()... | width=" + width + " | height=" + height + " | elapsed=" + elapsed);
        // The SDK's int uid widens to the long that the interface declares for this event; no
        // value is lost.
        iSuperRtcEngineEventHandler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    /**
     * 首帧远端视频显示的回调。
     *
     * @param uid     用户 ID，视频显示回调中的 uid 指定是哪个用户的视频。
     * @param width   视频流宽（像素）
     * @param height  视频流高（像素）
     * @param elapsed 从开始加入频道到事件触发的延迟（毫秒）
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        Timber.e("AgoraRtcEngineEventHandler onFirstRemoteVideoFrame()... | width=" + width + " | height=" + height + " | elapsed=" + elapsed);
        iSuperRtcEngineEventHandler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
    }

    /**
     * 远端用户停止/重新发送音频流回调。
     *
     * @param uid   用户 ID
     * @param muted true：用户的发音被禁音； false：用户的发音取消禁音
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        Timber.e("AgoraRtcEngineEventHandler onUserMuteAudio()... | uid=" + uid + " | muted=" + muted);
        // The uid is widened from int to long here as well, matching the interface's signature for
        // this event.
        iSuperRtcEngineEventHandler.onUserMuteAudio(uid, muted);
    }

    /**
     * 远端视频状态发生改变。
     *
     * @param uid     远端用户的ID
     * @param state   远端视频流的状态
     * @param reason  远端视频流状态改变的原因
     * @param elapsed 状态改变距房间建立的延迟(ms)
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        Timber.e("AgoraRtcEngineEventHandler onRemoteVideoStateChanged()... | uid=" + uid + " | state=" + state + " | reason=" + reason + " | elapsed=" + elapsed);
        iSuperRtcEngineEventHandler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    /**
     * 远端用户视频禁用或解除禁用状态回调。
     *
     * @param uid     用户 ID
     * @param enabled true：该用户已启用视频功能； false：该用户已禁用视频功能
     */
    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        Timber.e("AgoraRtcEngineEventHandler onUserEnableVideo()... | uid=" + uid + " | enabled=" + enabled);
        iSuperRtcEngineEventHandler.onUserEnableVideo(uid, enabled);
    }

    /**
     * 当音频路由发生变化时，SDK 会返回此回调。
     *
     * @param routing 音频路由的状态
     */
    @Override
    public void onAudioRouteChanged(int routing) {
        // This label stays for any routing value outside 0 to 5, for example -1 or 6; the switch
        // replaces it for each known code.
        String routeName = "使用默认音频路由";
        // Each case maps one route code to a fixed label, for example 3 to the phone speaker and 5
        // to a Bluetooth headset. The label goes to the delegate together with the raw code.
        switch (routing) {
            case 0:
                routeName = "使用耳机为语音路由";
                break;
            case 1:
                routeName = "使用听筒为语音路由";
                break;
            case 2:
                routeName = "使用不带麦的耳机为语音路由";
                break;
            case 3:
                routeName = "使用手机扬声器为语音路由";
                break;
            case 4:
                routeName = "使用外接的扬声器未语音路由";
                break;
            case 5:
                routeName = "使用蓝牙耳机为语音路由";
                break;
            default:
                break;
        }
        iSuperRtcEngineEventHandler.onAudioRouteChanged(routing, routeName);
        Timber.e("AgoraRtcEngineEventHandler onUserEnableVideo()... | routing=" + routing + " | " + routeName);
    }
}
