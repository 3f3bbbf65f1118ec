package com.velriren.net.repository;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.hello.mj.Harness;
import com.velriren.model.BaseResult;
import com.velriren.model.CreateChannelRequest;
import com.velriren.model.CreateChannelResult;
import com.velriren.net.core.ApiException;
import com.velriren.net.core.ApiObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CallRepositoryTest {

    /**
     * The heartbeat bills the call: the callee's video price for every started minute of connected time, the
     * first on connecting, none twice; when the balance no longer covers a minute the server answers 1100.
     */
    @Test
    public void heartbeatBillsEachStartedMinute() {
        StandInServer server = Harness.server();
        Data.User caller = server.addUser("Caller", 0, 30, 70, false);
        server.setVip(caller.id, 30);
        Data.User host = server.addUser("Anchor", 1, 25, 0, true);
        // Each minute here costs the first price, 30, so the balance of 70 drops to 40 and then to
        // 10.
        server.setHostPrices(host.id, 30, 20, 0);
        Harness.startLoggedIn(caller);
        CallRepository calls = CallRepository.getInstance();
        String roomId = ((CreateChannelResult) call(o -> calls.createChannel(new CreateChannelRequest(8, String.valueOf(host.id)), o))).getData();

        // Connecting (the last argument is 1) bills the first minute at once.
        assertEquals(40, balance(call(o -> calls.heartBeat(roomId, 0, 1, o))));
        // A second heartbeat in the same minute is not billed again.
        assertEquals(40, balance(call(o -> calls.heartBeat(roomId, 0, 0, o))));
        // Moving the connection time back by 60 000 ms starts a second minute.
        server.channels().get(Long.parseLong(roomId)).connectedAt -= 60_000; // a minute of the call passes
        assertEquals(10, balance(call(o -> calls.heartBeat(roomId, 0, 0, o))));
        server.channels().get(Long.parseLong(roomId)).connectedAt -= 60_000;
        // The remaining 10 can't cover a 30 minute, so the heartbeat fails with 1100 and nothing
        // is charged.
        assertEquals(1100, ((ApiException) call(o -> calls.heartBeat(roomId, 0, 0, o))).getCode());
        assertEquals(10, server.balance(caller.id));
        // Two billed minutes at 30 each give the host 60.
        assertEquals(60, server.incomes(host.id).stream().mapToInt(in -> in.beanAmount).sum());
    }

    @SuppressWarnings("unchecked")
    private static int balance(Object answer) {
        // The heartbeat answer carries the caller's balance in its data object.
        return ((BaseResult<JsonObject>) answer).getData().get("balance").getAsInt();
    }

    /** Runs one repository call and returns its answer, or its error. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object call(Consumer<ApiObserver> request) {
        // The one-element array lets the observer hand back its result, and a non-null entry marks
        // the call as done.
        Object[] out = new Object[1];
        request.accept(new ApiObserver() {
            @Override
            public void onNext(Object answer) {
                out[0] = answer;
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                out[0] = e;
            }
        });
        Harness.waitFor("call server", () -> out[0] != null);
        return out[0];
    }
}
