package com.torritor.fx.lib.demo;

/**
 * The H5 pages' part of each job: what the stand-in server's page would do in a browser (Robolectric's
 * WebView runs no JavaScript), done through the page's JS bridge entry.
 */
final class Pages {
    private Pages() {
    }

    static void play(MainActivity activity, String button) {
    }
}
