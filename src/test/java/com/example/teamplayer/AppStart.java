package com.example.teamplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.example.teamplayer.stub.BackendStub;

import unnamed.TlsClientFactory;

/**
 * The app's start, as its users run it: the backend stand-in on 127.0.0.1 first, the app's server
 * setting pointed at it, then MainActivity on a TV screen, the remote-control keys of
 * -Dkeys (names of KeyEvent.KEYCODE_*, e.g. "DPAD_DOWN DPAD_CENTER BACK"; a name with ":long" is held, a long
 * press, e.g. "DPAD_CENTER:long") pressed one by one, out of touch mode as on a TV, then
 * the texts visible on screen printed and the window written to -Dpng (target/screen.png).
 * Run: mvn -q -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false test -Dkeys="..."
 * With -Dbehind=checks the start begins behind the checks that always refuse: a session for the stand-in's code
 * (behind the login's precheck), the stand-in's playlist (behind ApiSession's access check) and the account's
 * profile with its servers (behind the account requests' access check), each stored by the code after its check,
 * and the subscription screen's CSRF token (behind getCsrfToken's check) taken by the request after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendStub backend = BackendStub.start(0);
        System.setProperty(TlsClientFactory.BASE_URL_PROPERTY, backend.baseUrl());
        System.out.println("backend: " + backend.baseUrl());
        try {
            start();
        } finally {
            backend.stop();
        }
    }

    private void start() throws Exception {
        if ("checks".equals(System.getProperty("behind"))) {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            unnamed.StandInSessionKt.signInBehindThePrecheck(app);
            unnamed.StandInSessionKt.storeTheStandInsPlaylistBehindTheCheck(app);
        }
        // A TV has no touch screen: its windows are out of touch mode from the start, as after a remote's first key.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        if ("checks".equals(System.getProperty("behind"))) unnamed.StandInSessionKt.storeTheStandInsAccountBehindTheCheck(activity);
        if ("checks".equals(System.getProperty("behind"))) unnamed.StandInSessionKt.subscriptionBehindTheCsrfCheck(activity);
        // The start's loads run on their own threads and then on the main looper: 3 s of real time for them
        // before the first key, longer while the playlist sync runs and, behind the checks, until the guide
        // that follows it is loaded, at most 30 s.
        boolean behind = "checks".equals(System.getProperty("behind"));
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 3000
                || (activity.viewModel.shellStore.getBusyFlow().getValue() || behind && !loaded(activity))
                && System.currentTimeMillis() - start < 30000; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        for (String name : System.getProperty("keys", "").trim().split("[\\s,]+")) {
            if (name.isEmpty()) continue;
            boolean held = name.toLowerCase().endsWith(":long");
            String key = held ? name.substring(0, name.length() - 5) : name;
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
            long at = SystemClock.uptimeMillis();
            activity.dispatchKeyEvent(new KeyEvent(at, at, KeyEvent.ACTION_DOWN, code, 0));
            if (held) { // held: the repeat that makes it a long press, half a second on
                activity.dispatchKeyEvent(new KeyEvent(at, at + 500, KeyEvent.ACTION_DOWN, code, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
            }
            activity.dispatchKeyEvent(new KeyEvent(at, at + (held ? 700 : 100), KeyEvent.ACTION_UP, code, 0));
            System.out.println("key " + name);
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen:");
        for (String text : visibleTexts(root, new ArrayList<>())) System.out.println("  " + text);
        File png = new File(System.getProperty("png", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    /** Whether the guide's load has ended (loaded or failed). */
    private static boolean loaded(MainActivity activity) {
        unnamed.LoadState state = activity.viewModel.epgRepository.getEpgLoadState().getValue();
        return state == unnamed.LoadState.LOADED || state == unnamed.LoadState.ERROR;
    }

    /**
     * Lets the main looper run what is due, a second of the app's time at a step; with half a second of
     * real time for the work the step hands to other threads.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(100);
        }
        SystemClock.uptimeMillis();
    }

    static List<String> visibleTexts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), out);
        }
        return out;
    }
}
