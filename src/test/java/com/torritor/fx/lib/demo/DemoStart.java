/*
 * Runs the demo as a scripted session driven by system properties instead of checking assertions.
 * Each step in -Dbuttons is dispatched by its form: back, typing into an input, a list selection
 * in the newest dialog, a wait, a web event, or a click on a named view. After each step the
 * page's part is played, the looper idles, and print writes everything new since the previous
 * step. The session stops early as soon as the app has exited.
 */
package com.torritor.fx.lib.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.StandInServer;

/**
 * The demo's start command: launches MainActivity on the local environment (after the privacy
 * consent of an earlier start, unless -DfirstStart=true), clicks the views named in -Dbuttons=a,b,c
 * in order (a step id=text types the text into that input), does the H5 page's part of each job,
 * and prints what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    /**
     * Each index counts how many entries of its list print has already written, so every print
     * shows only what was added since the last step.
     */
    private int logIndex;
    private int toastIndex;
    private int dialogIndex;
    private int openedIndex;
    private int externalIndex;
    private int requestIndex;

    @Test
    public void run() {
        // firstStart is false unless the property is set to true, so by default the consent of an
        // earlier start is assumed.
        MainActivity activity = Harness.start(!Boolean.getBoolean("firstStart"));
        print("start");
        // An unset property gives an empty string, which splits into one empty name that the check
        // below skips.
        for (String button : System.getProperty("buttons", "").split(",")) {
            String name = button.trim();
            if (!name.isEmpty()) {
                if (name.equals("back")) {
                    Harness.back();
                } else if (name.contains("=")) {
                    // The text before the first '=' is the input id, and everything after it,
                    // including further '=' signs, is typed; for example "name=x=y" types "x=y"
                    // into name.
                    Pages.type(activity, name.substring(0, name.indexOf('=')), name.substring(name.indexOf('=') + 1));
                } else if (name.startsWith("select:")) {
                    // "select:" is seven characters long, so "select:2" picks item 2 of the
                    // spinner in the newest dialog.
                    EnvironmentSwitchTest.spinner(ShadowDialog.getLatestDialog()).setSelection(Integer.parseInt(name.substring(7)));
                } else if (name.startsWith("wait:")) {
                    Pages.waitSeconds(Long.parseLong(name.substring(5)));
                } else if (name.startsWith("event:")) {
                    Pages.webEvent(name.substring(6));
                } else {
                    Harness.click(name);
                }
                // The page's part and the idle time run only while the app is alive; after an exit
                // the step is printed and the loop returns.
                if (!Harness.exited()) {
                    Pages.play(activity, name);
                    Harness.idleFor(2500);
                }
                print(name);
                if (Harness.exited()) {
                    System.out.println("==== the app exited");
                    return;
                }
            }
        }
    }

    private void print(String step) {
        System.out.println("==== " + step);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logIndex < logs.size(); logIndex++) {
            ShadowLog.LogItem item = logs.get(logIndex);
            // Only logs whose tag starts with sy, fx or Sy are printed, and logs without a tag are
            // skipped.
            if (item.tag != null && (item.tag.startsWith("sy") || item.tag.startsWith("fx") || item.tag.startsWith("Sy"))) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastIndex < toasts.size(); toastIndex++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastIndex)), "text"));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogIndex < dialogs.size(); dialogIndex++) {
            Dialog dialog = dialogs.get(dialogIndex);
            TextView message = dialog.findViewById(android.R.id.message);
            android.widget.Spinner list = EnvironmentSwitchTest.spinner(dialog);
            // A dialog is shown by its message when that message is present and non-empty,
            // otherwise by the items of its spinner, otherwise by its class name.
            System.out.println("dialog: " + (message != null && message.getText().length() > 0 ? message.getText()
                    : list != null ? "list " + java.util.stream.IntStream.range(0, list.getCount())
                    .mapToObj(i -> list.getItemAtPosition(i).toString()).collect(java.util.stream.Collectors.toList())
                    : dialog.getClass().getSimpleName()));
        }
        for (; openedIndex < Harness.OPENED.size(); openedIndex++) {
            System.out.println("activity opened: " + Harness.OPENED.get(openedIndex));
        }
        for (; externalIndex < Harness.EXTERNAL.size(); externalIndex++) {
            Intent intent = Harness.EXTERNAL.get(externalIndex);
            System.out.println("intent to another app: " + intent.getAction() + " " + intent.getData());
        }
        List<StandInServer.Request> requests = Harness.server().requests;
        // The request list is read under its own lock, so this read cannot overlap with code that
        // adds to it while holding the same lock.
        synchronized (requests) {
            for (; requestIndex < requests.size(); requestIndex++) {
                System.out.println("server received: " + requests.get(requestIndex));
            }
        }
    }
}
