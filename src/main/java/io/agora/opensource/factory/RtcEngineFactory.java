/*
 * Builds the engine wrapper that callers use; any type value, zero or not, gets a new
 * AgoraRtcEngine.
 */
package io.agora.opensource.factory;

import io.agora.opensource.rtcengine.AgoraRtcEngine;
import io.agora.opensource.rtcengine.IRtcEngine;

public class RtcEngineFactory {

    public static IRtcEngine create(int type) {
        if (type == 0) {
            return new AgoraRtcEngine();
        } else {
            return new AgoraRtcEngine();
        }
    }
}
