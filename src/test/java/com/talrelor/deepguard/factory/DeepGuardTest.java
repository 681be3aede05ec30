/*
 * Robolectric tests for the deepguard library. One checks that the hook installed on the demo
 * activity's window sits in its accessibility handler, logs message types 1 to 4 under NsDeepGuard
 * and returns false for types 0 to 5. The other walks WatchMan's token calls through their result
 * codes. The bridge helper swaps a NativeBridge's jni field by reflection so that one native call
 * can be made slow, short or throwing. background runs a call on another thread and waits for it,
 * because getToken refuses the main thread.
 */
package com.talrelor.deepguard.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.talrelor.deepguard.hook.HookedCallback;
import com.talrelor.deepguard.mobsec.WatchMan;
import com.talrelor.deepguard.result.AntiCheatResult;
import com.torritor.fx.lib.demo.Harness;
import com.torritor.fx.lib.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * The deepguard library's calls. WatchMan's token codes over NativeBridge (a JNIFactory
 * stand-in subclassed here for slow and short native reads), and the accessibility hook NsDeepGuard
 * installs on the demo's window.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepGuardTest {

    @Test
    public void accessibilityMessagesReachTheHookListener() {
        MainActivity activity = Harness.start(true);
        View decor = activity.getWindow().getDecorView();
        // Reaches the ViewRootImpl's accessibility interaction controller by reflection, then its
        // handler and that handler's Handler.Callback, which is where the hook must be found.
        Object controller = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.callInstanceMethod(decor, "getViewRootImpl"), "getAccessibilityInteractionController");
        Handler handler = ReflectionHelpers.getField(controller, "mHandler");
        Handler.Callback callback = ReflectionHelpers.getField(handler, "mCallback");
        assertTrue(callback instanceof HookedCallback);
        // tag holds the class name of the activity whose window was hooked.
        assertEquals(MainActivity.class.getName(), ((HookedCallback) callback).tag);

        for (int what = 0; what <= 5; what++) {
            // no original callback: the handler's own handleMessage would still run
            assertEquals(false, callback.handleMessage(Message.obtain(handler, what)));
        }
        // Six messages are sent but what 0 and 5 log nothing, so exactly four lines must appear,
        // in order, for what 1 to 4.
        List<String> seen = ShadowLog.getLogsForTag("NsDeepGuard").stream().map(item -> item.msg).collect(Collectors.toList());
        List<String> expected = new ArrayList<>();
        for (int what = 1; what <= 4; what++) {
            expected.add("accessibility message what=" + what + " window=" + MainActivity.class.getName());
        }
        assertEquals(expected, seen);
    }

    @Test
    public void tokenCodes() throws Exception {
        // The same WatchMan singleton serves every case below; only the bridge passed in changes.
        WatchMan watchMan = WatchMan.getInstance();
        NativeBridge bridge = new NativeBridge();
        // on the main thread, and a null business id on any thread
        assertResult(watchMan.getToken(bridge, 3000, "b"), "", 202, "error. run on main thread", "");
        assertResult(watchMan.getToken(bridge, 3000, null), "", 203, "businessId invalid", "");

        // Off the main thread with id "b", the token begins with "b-" and the result echoes "b"
        // with code 200.
        AntiCheatResult ok = background(() -> watchMan.getToken(bridge, 3000, "b"));
        assertTrue(ok.token, ok.token.startsWith("b-"));
        assertResult(ok, ok.token, 200, "success", "b");
        // result id 3 from the native buffer
        assertResult(background(() -> watchMan.getToken(bridge, 3000, "")), "", 203, "businessId invalid", "");

        // a native read slower than the timeout: device info with "302|timeout"
        NativeBridge slow = bridge(new JNIFactory() {
            @Override
            byte[] aebd1811194e82d9(String businessId) {
                try {
                    // Sleeps 3.5 s, longer than both the 100 ms timeout here and the 3000 ms used
                    // later, so each caller takes its timeout branch.
                    Thread.sleep(3500);
                } catch (InterruptedException ignored) {
                }
                return super.aebd1811194e82d9(businessId);
            }
        });
        AntiCheatResult late = background(() -> watchMan.getToken(slow, 100, "b"));
        // The token ends with 302 followed by the timeout that was applied, here 100.
        assertTrue(late.token, late.token.endsWith("|302|100"));
        // The code stays 200: a failed native read shows only inside the token.
        assertResult(late, late.token, 200, "success", "b");
        // a buffer shorter than its 4-byte result id: device info with "301"
        NativeBridge shortRead = bridge(new JNIFactory() {
            @Override
            byte[] aebd1811194e82d9(String businessId) {
                return new byte[]{0, 0};
            }
        });
        AntiCheatResult broken = background(() -> watchMan.getToken(shortRead, 3000, "b"));
        assertTrue(broken.token, broken.token.endsWith("|301"));
        assertResult(broken, broken.token, 200, "success", "b");

        // async: the answer comes on the main thread; a timeout out of range becomes 3000 ms
        List<AntiCheatResult> answers = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // A null id is answered on the calling thread, so answers holds it before the main looper
        // is idled.
        watchMan.getTokenAsync(bridge, 3000, null, r -> answers.add(r));
        assertEquals(203, answers.get(0).code);
        // Uses the slow bridge; this answer is posted to the main looper and arrives only when the
        // loop below idles it.
        watchMan.getTokenAsync(slow, 50, "b", r -> {
            answers.add(r);
            threads.add(Thread.currentThread());
        });
        // Polls for up to 10 s, sleeping 20 ms and idling the main looper each round; the 3.5 s
        // native read takes about 175 rounds.
        for (long end = System.currentTimeMillis() + 10_000; answers.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answers.get(1).token, answers.get(1).token.endsWith("|302|3000"));
        // The callback must have run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        // a native decryption that fails hands the input back whole, undecrypted
        NativeBridge failing = bridge(new JNIFactory() {
            @Override
            byte[] e3aa07afb863c1kva(byte[] data) {
                throw new IllegalStateException("native failure");
            }
        });
        InputStream back = failing.decryptStream(new ByteArrayInputStream("payload".getBytes(StandardCharsets.UTF_8)));
        // Scanner with the \A delimiter reads the whole stream as one token, so the exact original
        // text must come back.
        assertEquals("payload", new Scanner(back, "UTF-8").useDelimiter("\\A").next());
    }

    private static NativeBridge bridge(JNIFactory jni) {
        NativeBridge bridge = new NativeBridge();
        // Replaces the private jni field so the bridge calls the given subclass, whose methods
        // fall back to the parent's except the one overridden.
        ReflectionHelpers.setField(bridge, "jni", jni);
        return bridge;
    }

    private static AntiCheatResult background(java.util.concurrent.Callable<AntiCheatResult> call) throws Exception {
        // A new single-thread executor per call keeps getToken off the main thread; future.get
        // blocks until it returns and rethrows failures wrapped in ExecutionException.
        Future<AntiCheatResult> future = Executors.newSingleThreadExecutor().submit(call);
        return future.get();
    }

    private static void assertResult(AntiCheatResult result, String token, int code, String codeStr, String businessId) {
        // All four fields are checked together; callers pass the result's own token where it
        // varies from run to run.
        assertEquals(token, result.token);
        assertEquals(code, result.code);
        assertEquals(codeStr, result.codeStr);
        assertEquals(businessId, result.businessId);
    }
}
