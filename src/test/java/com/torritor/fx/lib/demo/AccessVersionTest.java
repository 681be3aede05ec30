/*
 * Robolectric test of ApiManager's access-version request over HostUtil's host list. The first
 * host is a local port known to be closed and the second is the harness server. A correct
 * signature must fail over to the server, return ret 1 and leave that server as the current host.
 * A changed signature gets ret 0 and a signature error message.
 */
package com.torritor.fx.lib.demo;

import static org.junit.Assert.assertEquals;

import com.torritor.fx.sdk.core.api.AccessVersionResp;
import com.torritor.fx.sdk.core.api.ApiManager;
import com.torritor.fx.sdk.core.api.RequestCallback;
import com.torritor.fx.sdk.core.api.Resp;
import com.torritor.fx.sdk.core.utils.AppUtil;
import com.torritor.fx.sdk.core.utils.HostUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Access version: the game's call tries each of HostUtil's hosts, reports the dead one and gets the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessVersionTest {

    @Test
    public void failsOverToTheNextHostAndReachesTheAnswer() throws Exception {
        MainActivity activity = Harness.start(true);
        List<Resp<AccessVersionResp>> answers = new ArrayList<>();
        ApiManager manager = ApiManager.getInstance(activity, new RequestCallback<AccessVersionResp>() {
            @Override
            public void onResponse(Call<Resp<AccessVersionResp>> call, Resp<AccessVersionResp> resp) {
                answers.add(resp);
            }

            @Override
            public void onFailure(Call<Resp<AccessVersionResp>> call, Throwable t) {
                // Any transport failure fails the test, so the closed host must be skipped inside
                // ApiManager rather than reported here.
                throw new AssertionError(t);
            }
        });
        int closedPort;
        // Binding port 0 gets a free port from the OS; closing the socket at once leaves nothing
        // listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Clearing first makes the closed host the first one tried.
        HostUtil.clearHosts(activity);
        HostUtil.addNewHost(activity, "http://127.0.0.1:" + closedPort);
        HostUtil.addNewHost(activity, Harness.server().url());
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        // The signature is the MD5 of the sorted ip, timestamp and game id parameters with the
        // game's key appended; the ret 1 answer below shows the server accepts it.
        String sign = AppUtil.md5("ip=10.0.0.8&timestamp=" + time + "&xx_game_id=2001demo-game-secret");

        manager.compensateRequest("2001", "10.0.0.8", time, sign);
        Harness.waitFor(() -> answers.size() == 1);
        assertEquals(1, answers.get(0).getRet());
        // The current host is now the server, so the dead host was passed over and the working one
        // kept.
        assertEquals(Harness.server().url(), HostUtil.getHost(activity));

        // Appending one character breaks the signature while the time stays the same, so only the
        // signature check can fail.
        manager.compensateRequest("2001", "10.0.0.8", time, sign + "0");
        Harness.waitFor(() -> answers.size() == 2);
        assertEquals(0, answers.get(1).getRet());
        assertEquals("签名错误", answers.get(1).getMsg());
    }
}
