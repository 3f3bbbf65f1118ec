package com.velriren;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velriren.api.ICallService;
import com.velriren.model.BaseResult;
import com.velriren.model.CreateChannelRequest;
import com.velriren.model.CreateChannelResult;
import com.velriren.model.GiveGiftRequest;
import com.velriren.net.config.CallConfig;
import com.velriren.net.core.ApiException;
import com.velriren.net.core.ApiObserver;
import com.velriren.net.repository.CallRepository;
import com.velriren.task.AbstractCreateChannelFailureTask;
import com.velriren.task.AbstractCreateChannelSuccessTask;
import com.velriren.task.AbstractHeartbeatFailureTask;
import com.velriren.task.AbstractHeartbeatSuccessTask;
import com.velriren.task.AbstractJoinChannelFailureTask;
import com.velriren.task.AbstractJoinChannelSuccessTask;
import com.velriren.util.Timber;

import java.io.Serializable;

/**
 * Entry point of the call SDK. The host app initialises it once it has a user token
 * ({@link #initForModule}); from then on the call plugin (package io.agora.opensource) is
 * set up, its {@link ICallService} is available through {@link #getICallService()}, and the call
 * screen drives a call through the methods here (create / join / heartbeat / refuse / leave a channel,
 * give a gift, log usage), which talk to the call server through {@link CallRepository} and report
 * on the main thread.
 * <p>
 * The plugin's classes are reached by name, as a plugin module is: its {@link IComponentApplication},
 * its {@link ICallService} implementation, its call screen and its heartbeat model.
 */
public final class CallKit {

    /** Package of the call plugin. */
    private static final String PLUGIN_PACKAGE_NAME = "io.agora.opensource";
    /** The plugin's {@link IComponentApplication}. */
    private static final String PLUGIN_APPLICATION = PLUGIN_PACKAGE_NAME + ".App";
    /** The plugin's {@link ICallService} implementation. */
    private static final String PLUGIN_CALL_SERVICE = PLUGIN_PACKAGE_NAME + ".callapi.CallServiceImpl";
    /** The plugin's call screen. */
    private static final String PLUGIN_CALL_ACTIVITY = PLUGIN_PACKAGE_NAME + ".ui.CallActivity";
    /** The plugin's model of the other user's details sent with a heartbeat. */
    private static final String PLUGIN_HEARTBEAT_EXT = PLUGIN_PACKAGE_NAME + ".model.Ext";

    /** Error code of the call server: not enough diamonds. */
    private static final int CODE_BALANCE_NOT_ENOUGH = 1100;
    /** Error code of the call server: VIP required. */
    private static final int CODE_VIP_REQUIRED = 1304;

    private static final CallKit INSTANCE = new CallKit();

    private final Gson gson = new Gson();
    /** The settings given to {@link #initForModule}; null before. */
    private volatile CallConfig callConfig;
    /** The plugin's call service; null before {@link #initForModule} or when it cannot be made. */
    private volatile ICallService iCallService;

    private CallKit() {
    }

    /** @return the one CallKit */
    public static CallKit getInstance() {
        return INSTANCE;
    }

    /**
     * Initialises the SDK with the host application and the settings (again after each login, with
     * the new token): keeps the config, plants a debug log tree when the config asks for debugging,
     * runs the plugin's {@link IComponentApplication#init} and makes the plugin's call service. A
     * plugin class that cannot be made is logged; {@link #getICallService()} then stays null.
     */
    public static void initForModule(Application application, CallConfig config) {
        INSTANCE.callConfig = config;
        if (config != null && config.isDebugEnable() && timber.log.Timber.treeCount() == 0) {
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
        try {
            IComponentApplication module = (IComponentApplication) Class.forName(PLUGIN_APPLICATION).newInstance();
            module.init(application);
        } catch (Exception | LinkageError e) {
            Timber.e("CallKit: cannot init plugin " + PLUGIN_APPLICATION + ": " + e);
        }
        if (INSTANCE.iCallService == null) {
            try {
                INSTANCE.iCallService = (ICallService) Class.forName(PLUGIN_CALL_SERVICE).newInstance();
            } catch (Exception | LinkageError e) {
                Timber.e("CallKit: cannot make call service " + PLUGIN_CALL_SERVICE + ": " + e);
            }
        }
    }

    /**
     * Builds the intent that opens the call screen (in a new task, so any context can start it).
     *
     * @param context        any context of the app
     * @param roomId         the channel id (0 when there is none yet)
     * @param roomType       8 video call, 9 voice call
     * @param remoteUid      user id of the other side
     * @param remoteNickname nickname of the other side
     * @param remoteAvatar   avatar address of the other side
     * @param inviteCallType 0 the user calls, 1 the user is called, 2 call back on a system invite
     * @param ext            pass-through data of the caller, may be null
     */
    public static Intent createCallIntentForGlobalModule(Context context, long roomId, int roomType, long remoteUid,
                                                         String remoteNickname, String remoteAvatar, int inviteCallType,
                                                         Serializable ext) {
        Intent intent = new Intent();
        intent.setClassName(context, PLUGIN_CALL_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomType", roomType);
        intent.putExtra("remoteUid", remoteUid);
        intent.putExtra("remoteNickname", remoteNickname);
        intent.putExtra("remoteAvatar", remoteAvatar);
        intent.putExtra("inviteCallType", inviteCallType);
        intent.putExtra("ext", ext);
        return intent;
    }

    /** @return the settings given to {@link #initForModule}, or null before */
    public CallConfig getCallConfig() {
        return callConfig;
    }

    /** @return the plugin's call service, or null when the SDK is not initialised */
    public ICallService getICallService() {
        return iCallService;
    }

    /**
     * Creates a new channel with a peer. When the server refuses for want of diamonds (1100) or of VIP
     * (1304), the call service is asked to lead the user to the shop or the VIP page first.
     *
     * @param roomType  8 video call, 9 voice call
     * @param remoteUid user id of the peer
     * @param ext       pass-through data of the caller (not sent)
     * @param success   gets the new channel id
     * @param failure   run when the channel could not be created
     */
    public void createChannel(int roomType, long remoteUid, Serializable ext,
                              AbstractCreateChannelSuccessTask success, AbstractCreateChannelFailureTask failure) {
        CallRepository.getInstance().createChannel(new CreateChannelRequest(roomType, String.valueOf(remoteUid)),
                new ApiObserver<CreateChannelResult>() {
                    @Override
                    public void onNext(CreateChannelResult result) {
                        if (success != null) {
                            success.run(result.getData());
                        }
                    }

                    @Override
                    protected void onErrorResolved(Throwable e, String errorMsg) {
                        Timber.e("CallKit createChannel failed: " + errorMsg);
                        interceptRefusal(e);
                        if (failure != null) {
                            failure.run();
                        }
                    }
                });
    }

    /**
     * Joins a channel on the server.
     *
     * @param roomId  the channel id
     * @param role    the user's role in the channel
     * @param ext     pass-through data of the caller (not sent)
     * @param success gets the server's answer: the RTC token
     * @param failure run when the join failed
     */
    public void joinChannel(String roomId, int role, Serializable ext,
                            AbstractJoinChannelSuccessTask success, AbstractJoinChannelFailureTask failure) {
        CallRepository.getInstance().joinChannel(roomId, role, new ApiObserver<BaseResult<String>>() {
            @Override
            public void onNext(BaseResult<String> result) {
                if (success != null) {
                    success.run(result.getData() != null ? result.getData() : "");
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                Timber.e("CallKit joinChannel failed: " + errorMsg);
                if (failure != null) {
                    failure.run();
                }
            }
        });
    }

    /**
     * Sends one heartbeat of a running call; the server bills the call and answers with the user's
     * balance, which is stored through the call service before the success task runs.
     *
     * @param roomId    the channel id
     * @param extra     extra value passed to the server
     * @param connected 1 in the one heartbeat after the callee connected, else 0
     * @param ext       pass-through data of the caller (not sent)
     * @param success   gets the balance, and the other user's details when the server sent them
     * @param failure   run when the heartbeat failed (the call is then over)
     */
    public void heartBeat(String roomId, long extra, int connected, Serializable ext,
                          AbstractHeartbeatSuccessTask success, AbstractHeartbeatFailureTask failure) {
        CallRepository.getInstance().heartBeat(roomId, extra, connected, new ApiObserver<BaseResult<JsonObject>>() {
            @Override
            public void onNext(BaseResult<JsonObject> result) {
                JsonObject data = result.getData();
                long balance = longOf(data, "balance");
                ICallService service = iCallService;
                if (service != null) {
                    service.updateDiamondBalance((int) balance);
                }
                Object details = heartbeatDetails(data);
                if (success == null) {
                    return;
                }
                if (details != null) {
                    success.run(balance, details);
                } else {
                    success.run(balance);
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                Timber.e("CallKit heartBeat failed: " + errorMsg);
                if (failure != null) {
                    failure.run();
                }
            }
        });
    }

    /**
     * Refuses, cancels or gives up a call that is not connected.
     *
     * @param roomId    the channel id
     * @param remoteUid user id of the other side
     * @param reason    0 refused / hung up, 1 busy, 2 cancelled or not answered
     * @param ext       pass-through data of the caller (not sent)
     * @param onSuccess run when the server accepted it, may be null
     * @param onFailure run when it failed, may be null
     */
    public void refuseCall(String roomId, long remoteUid, int reason, Serializable ext, Runnable onSuccess, Runnable onFailure) {
        CallRepository.getInstance().refuseCall(roomId, remoteUid, reason, resultObserver("refuseCall", onSuccess, onFailure));
    }

    /**
     * Leaves a channel on the server at the end of a call.
     *
     * @param roomId    the channel id
     * @param ext       pass-through data of the caller (not sent)
     * @param onSuccess run when the server accepted it, may be null
     * @param onFailure run when it failed, may be null
     */
    public void leaveChannel(String roomId, Serializable ext, Runnable onSuccess, Runnable onFailure) {
        CallRepository.getInstance().leaveChannel(roomId, resultObserver("leaveChannel", onSuccess, onFailure));
    }

    /**
     * Gives a gift to the other side of a call. The new balance is stored through the call service;
     * when the server refuses for want of diamonds the recharge dialog opens, for want of VIP the VIP
     * page.
     *
     * @param context  context to open the recharge dialog from
     * @param toUserId user id of the receiver
     * @param roomId   the channel id
     * @param giftId   id of the gift
     * @param count    how many
     * @param ext      pass-through data of the caller (not sent)
     */
    public void giveGift(Context context, long toUserId, long roomId, String giftId, int count, Serializable ext) {
        CallRepository.getInstance().giftSend(new GiveGiftRequest(toUserId, giftId, count, roomId),
                new ApiObserver<BaseResult<JsonElement>>() {
                    @Override
                    public void onNext(BaseResult<JsonElement> result) {
                        JsonElement data = result.getData();
                        ICallService service = iCallService;
                        if (service != null && data != null && data.isJsonObject() && data.getAsJsonObject().has("balance")) {
                            service.updateDiamondBalance((int) longOf(data.getAsJsonObject(), "balance"));
                        }
                    }

                    @Override
                    protected void onErrorResolved(Throwable e, String errorMsg) {
                        Timber.e("CallKit giveGift failed: " + errorMsg);
                        ICallService service = iCallService;
                        if (service != null && e instanceof ApiException
                                && ((ApiException) e).getCode() == CODE_BALANCE_NOT_ENOUGH) {
                            service.showRechargeDialog(context, service.getUserId(), service.getDiamondBalance());
                        } else {
                            interceptRefusal(e);
                        }
                    }
                });
    }

    /**
     * Records a usage event (for example "hostGift", "bottomRose") with the caller's data. Failures are
     * only logged.
     */
    public void logMonitoring(String event, Serializable ext) {
        CallRepository.getInstance().logMonitoring(event, ext, resultObserver("logMonitoring", null, null));
    }

    /**
     * Observer for calls whose answer carries nothing the caller needs: runs one of the two
     * callbacks and logs failures.
     */
    private static ApiObserver<BaseResult<JsonElement>> resultObserver(String name, Runnable onSuccess, Runnable onFailure) {
        return new ApiObserver<BaseResult<JsonElement>>() {
            @Override
            public void onNext(BaseResult<JsonElement> result) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                Timber.e("CallKit " + name + " failed: " + errorMsg);
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        };
    }

    /**
     * Leads the user to the diamond shop (1100) or the VIP page (1304) when the server refused for
     * either reason.
     */
    private void interceptRefusal(Throwable e) {
        ICallService service = iCallService;
        if (service == null || !(e instanceof ApiException)) {
            return;
        }
        int code = ((ApiException) e).getCode();
        if (code == CODE_BALANCE_NOT_ENOUGH) {
            service.interceptBalance();
        } else if (code == CODE_VIP_REQUIRED) {
            service.interceptVip();
        }
    }

    /**
     * The other user's details of a heartbeat answer as the plugin's model, or null when the answer
     * has none. Should the model class be missing, the raw JSON object is handed on.
     */
    private Object heartbeatDetails(JsonObject data) {
        if (data == null || !data.has("curDiamondDetailsInfo") || !data.get("curDiamondDetailsInfo").isJsonObject()) {
            return null;
        }
        JsonObject details = data.getAsJsonObject("curDiamondDetailsInfo");
        try {
            return gson.fromJson(details, Class.forName(PLUGIN_HEARTBEAT_EXT));
        } catch (ClassNotFoundException e) {
            Timber.e("CallKit: no heartbeat model " + PLUGIN_HEARTBEAT_EXT);
            return details;
        }
    }

    /** A number field of a JSON object, 0 when absent. */
    private static long longOf(JsonObject object, String name) {
        if (object == null || !object.has(name) || object.get(name).isJsonNull()) {
            return 0L;
        }
        return object.get(name).getAsLong();
    }
}
