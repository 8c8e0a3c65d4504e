package com.WelriTix.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StickerServer;

/**
 * Shared steps of the app's tests: a content folder, the stand-in server, waiting on the main looper.
 */
public final class AppFixture {

    /** Each "Category/Subcategory" path gets the given number of .webp stickers and a tray .png. */
    public static File content(File root, int stickers, String... paths) throws IOException {
        for (String path : paths) {
            File dir = new File(root, path);
            dir.mkdirs();
            // Stickers are named s1.webp onward, and each file holds its path plus its index, so
            // no two files have the same content.
            for (int i = 1; i <= stickers; i++) {
                write(new File(dir, "s" + i + ".webp"), path + i);
            }
            write(new File(dir, "tray.png"), path);
        }
        return root;
    }

    public static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** Starts the stand-in server over the folder and points the app's HTTPS at it. */
    public static ServerSocket serve(File content) throws IOException {
        // Port 0 lets the system pick a free port.
        ServerSocket server = StickerServer.start(content, 0);
        proxy(server.getLocalPort());
        return server;
    }

    /** Points the app's HTTPS at a loopback port where nothing listens. */
    public static void noServer() throws IOException {
        // Binding and then closing gives a loopback port that was free a moment ago, so
        // connections to it are refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        proxy(socket.getLocalPort());
    }

    static void proxy(int port) {
        // Java's URL connections read these properties, so HTTPS requests go through the loopback
        // port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep lets worker threads progress, and each round advances the looper's
            // clock by 100 ms so delayed posts also run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lays the view out on a phone-sized area and lists the texts it shows, in order. */
    public static List<String> texts(View view) {
        // Exactly 480 px wide, with height up to 4000 so that long content is measured in full.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Only a view's own visibility is checked, so a visible view inside a hidden parent is
        // still listed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
