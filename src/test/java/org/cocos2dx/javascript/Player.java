/*
 * Drives the app under Robolectric the way a person and the game's JS would. The constructor
 * starts SdkServer, intercepts System.exit and launches AppActivity. Each call to play turns
 * script lines into taps, typing, permission answers, key presses, waits, screen dumps,
 * screenshots or reflective SDKHelper calls, and settles the app after each one. Each settle step
 * advances the main looper and draws the windows. report() prints new toasts and dialogs, builds
 * activities that were started and tears down ones that finished, so the activities list stays a
 * stack with the top activity last. Tests read the same state through js(), screen(), topName()
 * and activity().
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.stub.server.SdkServer;

import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program under Robolectric, as a person and the game's JS drive it: starts AppActivity with the stand-in server
 * and plays lines: an SDKHelper bridge call with its arguments, tap ID|TEXT|ID[N], type ID TEXT, paste ID ADDRESS,
 * scroll ID TEXT, allow, deny, back, wait MS, screen, shot FILE.png, # comment. The run (ScriptRun) prints what
 * happens; a test reads it (js(), toasts(), top texts).
 */
public class Player {
    /**
     * Clock granularity in milliseconds for a step. "wait 300" runs 15 steps, and settle needs 15
     * quiet steps in a row.
     */
    private static final int STEP = 20;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stack of live activities, with the one on top last; report() pushes launched ones and
     * removes finished ones.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * How many toasts and dialogs report() has already printed, so each one is printed only once.
     */
    private int toasts, dialogs;
    /**
     * Volatile because checkExit can run on any thread that calls System.exit; play and settle
     * stop once it is set.
     */
    private volatile boolean exited;
    /** A test wants a failing line to fail; the run prints it and goes on. */
    private final boolean strict;

    /**
     * The server starts and the exit hook is installed before the first activity is built, so an
     * exit during launch is already caught; settle then lets launch work finish.
     */
    public Player(boolean strict) throws Exception {
        this.strict = strict;
        SdkServer.start(17080);
        // The app ends its process with System.exit when the player quits; here that only ends the run.
        System.setSecurityManager(new SecurityManager() {
            // Every permission check other than exit passes, so only System.exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Only the first exit prints EXIT and throws; exited stops the run and silences
                // later errors.
                if (exited) return;
                exited = true;
                System.out.println("EXIT " + status);
                throw new SecurityException("the app ended its process");
            }
        });
        // setup() takes AppActivity through create, start and resume (visible).
        activities.add(Robolectric.buildActivity(AppActivity.class).setup());
        settle();
    }

    /** Plays each line, then lets the app run until it is quiet. */
    public Player play(String... lines) throws Exception {
        for (String line : lines) {
            line = line.trim();
            // Once no activity is left or the app exited, the remaining lines are skipped rather
            // than played.
            if (activities.isEmpty() || exited) break;
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                play(words(line));
            } catch (Throwable e) {
                // In non-strict mode a failing line is printed and the run goes on. An
                // InvocationTargetException from call()'s reflective invoke is unwrapped to the
                // app's own exception.
                if (strict) throw e;
                error(e instanceof InvocationTargetException ? e.getCause() : e);
            }
            // Settles after every line, including failed ones, so the next line sees a quiet app.
            settle();
        }
        return this;
    }

    /** What the game's JS was told, in order. */
    public List<String> js() {
        return Cocos2dxJavascriptJavaBridge.evaluated;
    }

    public boolean exited() {
        return exited;
    }

    public Activity activity() {
        // Null once every activity has finished.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** The texts of the window on top, as `screen` prints them. */
    public List<String> screen() {
        return texts(top());
    }

    public String topName() {
        return name(top());
    }

    public void close() {
        System.setSecurityManager(null);
    }

    private void play(List<String> a) throws Exception {
        // Everything after the command, joined by single spaces. For example, "tap Guest login"
        // gives "Guest login"; quotes were already stripped by words().
        String rest = a.size() > 1 ? String.join(" ", a.subList(1, a.size())) : "";
        switch (a.get(0)) {
            case "tap":
                // "tap list[2]" taps the child at index 2 of the ViewGroup whose id is list;
                // getChildAt counts current children, not adapter positions.
                Matcher item = Pattern.compile("(\\w+)\\[(\\d+)]").matcher(rest);
                // Only tap may fall back to matching a view by its exact text.
                tap(item.matches() ? ((ViewGroup) find(item.group(1), false)).getChildAt(Integer.parseInt(item.group(2))) : find(rest, true));
                break;
            // The text is every word after the id. "type ID" with nothing after it clears the
            // field.
            case "type": ((EditText) find(a.get(1), false)).setText(String.join(" ", a.subList(2, a.size()))); break;
            // What the stand-in server last sent to the address, as a person copies it from the mail or message.
            case "paste": ((EditText) find(a.get(1), false)).setText(SdkServer.start(SdkServer.PORT).sentTo(a.get(2))); break;
            case "scroll": scroll((AdapterView<?>) find(a.get(1), false), String.join(" ", a.subList(2, a.size()))); break;
            case "allow": case "deny": answer(a.get(0).equals("allow")); break;
            case "back":
                // Sends a full back press, down then up, to the root view of the top window.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            // Runs ceil(ms/20) steps: "wait 300" runs 15, "wait 10" runs 1, "wait 0" runs none.
            case "wait": for (int t = 0; t < Integer.parseInt(rest); t += STEP) step(); break;
            case "screen":
                List<View> roots = roots();
                // roots() lists top-down, so printing from the end shows the bottom window first
                // and overlays after it.
                for (int i = roots.size() - 1; i >= 0; i--) {
                    System.out.println("== " + name(roots.get(i)));
                    for (String text : texts(roots.get(i))) System.out.println("  " + text);
                }
                break;
            case "shot": shot(rest); break;
            // Any other first word is taken as the name of an SDKHelper bridge call.
            default: call(a);
        }
    }

    private void call(List<String> a) throws Exception {
        for (Method m : SDKHelper.class.getMethods()) {
            // Matches by name, by being static and by argument count. The first method that
            // getMethods() returns wins, so overloads with the same count are not told apart.
            if (!m.getName().equals(a.get(0)) || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != a.size() - 1) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < args.length; i++) args[i] = convert(types[i], a.get(i + 1));
            Object r = m.invoke(null, args);
            // Prints the result only when it is non-null and not an empty string.
            if (r != null && !"".equals(r)) System.out.println("= " + r);
            return;
        }
        throw new IllegalArgumentException("no bridge call " + a.get(0) + " with " + (a.size() - 1) + " argument(s)");
    }

    /** Scrolls the list to the first row that shows the text, as a person does. */
    private void scroll(AdapterView<?> list, String text) {
        // getView(i, null, list) builds a fresh row for every position, so rows off screen are
        // searched too.
        for (int i = 0; i < list.getCount(); i++) {
            for (String shown : texts(list.getAdapter().getView(i, null, list))) {
                // A row that shows "title: Bob", as texts() formats an id, matches "scroll list
                // Bob".
                if (shown.equals(text) || shown.endsWith(": " + text)) {
                    list.setSelection(i);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no row " + text);
    }

    /** Answers the last permission request of the activity on top, as a person does in the system's dialog. */
    private void answer(boolean allow) {
        // Expects a permission request already recorded on the top activity.
        Activity game = activity();
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        // Updates the application's permission state first, so checks made from the callback see
        // the answer.
        if (allow) shadowOf(app).grantPermissions(asked.requestedPermissions);
        else shadowOf(app).denyPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /**
     * Parses one script word into the parameter type. Boolean.valueOf gives false for anything but
     * "true" in any case, and a bad number throws NumberFormatException, which play reports.
     */
    private static Object convert(Class<?> t, String s) {
        if (t == String.class) return s;
        if (t == int.class || t == Integer.class) return Integer.valueOf(s);
        if (t == long.class || t == Long.class) return Long.valueOf(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.valueOf(s);
        if (t == double.class || t == Double.class) return Double.valueOf(s);
        if (t == float.class || t == Float.class) return Float.valueOf(s);
        throw new IllegalArgumentException("no argument of type " + t.getName());
    }

    private static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        // A token is either a quoted run or a run of non-spaces. For example, p1 "Gem pack" S1
        // gives p1, Gem pack and S1, and "" gives an empty argument.
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) out.add(m.group(1) != null ? m.group(1) : m.group(2));
        return out;
    }

    /** Idles the main looper along with the clock until it, the AsyncTask pool and every socket are quiet for 300 ms (20 s at most). */
    private void settle() throws InterruptedException {
        // quiet grows by 20 on each idle step and drops to 0 on a busy one, so the loop ends after
        // 300 ms with no work, after 1000 steps, or on exit.
        for (int quiet = 0, t = 0; quiet < 300 && t < 20000 && !exited; t += STEP) {
            step();
            quiet = busy() ? 0 : quiet + STEP;
        }
    }

    private void step() throws InterruptedException {
        try {
            // Moves the looper's fake clock forward 20 ms and runs every task that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            // Runs after the looper so toasts, dialogs and activity changes from this step are
            // caught.
            report();
            // A frame: drawing moves scrolls and animations along (a ViewPager's page change, for one).
            for (String n : WindowManagerGlobal.getInstance().getViewRootNames()) {
                View v = WindowManagerGlobal.getInstance().getRootView(n);
                // Draws only shown, laid-out windows into a throwaway Picture.
                if (v != null && v.isShown() && v.getWidth() > 0) v.draw(new Picture().beginRecording(v.getWidth(), v.getHeight()));
            }
        } catch (RuntimeException e) {
            error(e);
        }
        // Real time lets background threads (sockets, the executor) make progress between
        // fake-clock steps.
        Thread.sleep(STEP);
    }

    private void error(Throwable e) {
        if (exited) return;
        System.out.println("ERROR " + e);
        // Errors raised by Player itself, such as "no view", print one line; others print at most
        // 8 frames.
        if (e.getStackTrace()[0].getClassName().equals(Player.class.getName())) return;
        for (int i = 0; i < Math.min(8, e.getStackTrace().length); i++) System.out.println("    at " + e.getStackTrace()[i]);
    }

    private boolean busy() {
        // Busy when the looper has tasks waiting or an AsyncTask worker is running.
        if (!shadowOf(Looper.getMainLooper()).isIdle() || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) return true;
        // Any thread inside the socket implementation counts as busy unless it sits in accept,
        // which is where a server thread waits between connections.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getClassName().equals("sun.nio.ch.NioSocketImpl") && !e.getMethodName().startsWith("accept")) return true;
        return false;
    }

    /** Prints new toasts and dialogs, launches started activities and closes finished ones. */
    private void report() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            // The shadow keeps the text a toast was made with. A toast built from a custom view
            // has none, so its view's texts are printed instead.
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            System.out.println("TOAST " + (text != null || t.getView() == null ? text : String.join(" ", texts(t.getView()))));
        }
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) System.out.println("DIALOG " + shownDialogs.get(dialogs).getClass().getName());
        Intent intent;
        // Drains every started intent. An intent whose component is missing or does not name an
        // Activity class throws inside the try and is printed as INTENT.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("ACTIVITY " + c.getName());
                activities.add(Robolectric.buildActivity(c, intent).setup());
            } catch (Exception e) {
                System.out.println("INTENT " + intent);
            }
        }
        // Scans from the top down so removing an entry does not shift the ones still to be
        // checked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing()) continue;
            activities.remove(i).pause().stop().destroy();
            System.out.println("FINISHED " + a.getClass().getName());
            try {
                // Hands the finished activity's result to the one now below it. receiveResult
                // throws when that activity did not start it for a result, and that case is
                // ignored.
                if (i > 0) shadowOf(activities.get(i - 1).get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            } catch (RuntimeException notForResult) {
            }
        }
    }

    /** Shown windows from the top down to the first focusable one (dialog, popup or activity): overlays such as floating views, then the window on top. */
    private List<View> roots() {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        List<View> out = new ArrayList<>();
        // Walks window roots from the most recently added.
        for (int i = names.length - 1; i >= 0; i--) {
            View v = g.getRootView(names[i]);
            if (v == null || !v.isShown()) continue;
            out.add(v);
            // Overlays flagged not focusable are kept and the walk goes on; the first focusable
            // window ends the list.
            if ((((WindowManager.LayoutParams) v.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) return out;
        }
        // With no focusable window shown, the top activity's decor view ends the list; this
        // expects at least one live activity.
        out.add(activities.get(activities.size() - 1).get().getWindow().getDecorView());
        return out;
    }

    private View top() {
        List<View> r = roots();
        // The last entry is the focusable window or that fallback.
        return r.get(r.size() - 1);
    }

    private String name(View root) {
        // Names a root by its dialog's class, else its activity's class, else the view's own
        // class.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return d.getClass().getName();
        for (ActivityController<? extends Activity> c : activities)
            if (c.get().getWindow().peekDecorView() == root) return c.get().getClass().getName();
        return root.getClass().getName();
    }

    private View find(String key, boolean orText) {
        // getIdentifier returns 0 for an unknown name, and then only the text match can succeed.
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        List<View> all = new ArrayList<>();
        // Searches the overlays and the top window; id matches win over text matches, top-down.
        for (View root : roots()) collect(root, all);
        for (View v : all) if (id != 0 && v.getId() == id) return v;
        if (orText) for (View v : all) if (v instanceof TextView && key.equals(((TextView) v).getText().toString())) return v;
        throw new IllegalArgumentException("no view " + key + " on " + name(top()));
    }

    private static void tap(View v) {
        // Climbs from the view toward the root. The first clickable ancestor is clicked, and a row
        // of an AdapterView reached first gets an item click at its position. Otherwise the view
        // itself is clicked.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                p.performClick();
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    private static void collect(View v, List<View> out) {
        // Only what a person sees: shown, and not scrolled or clipped out of the window once it is laid out.
        if (v.getVisibility() != View.VISIBLE || (v.getRootView().getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) return;
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The texts a person sees in a window: "[edit ][id: ]text", an empty EditText by its hint in brackets. */
    private List<String> texts(View root) {
        List<View> all = new ArrayList<>();
        List<String> out = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (!(v instanceof TextView)) continue;
            TextView t = (TextView) v;
            // Ids from resources carry a package byte in their top 8 bits, so only those are
            // printed by name; generated ids are left out.
            String id = v.getId() > 0 && (v.getId() >>> 24) != 0 ? app.getResources().getResourceEntryName(v.getId()) + ": " : "";
            // An empty field with a hint shows as "(hint)", so "edit ID: (hint)".
            String text = t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : t.getText().toString();
            // Empty plain texts are dropped; an empty EditText with no hint still shows as "edit
            // ID: ".
            if (!text.isEmpty() || v instanceof EditText) out.add((v instanceof EditText ? "edit " : "") + id + text);
        }
        return out;
    }

    /** The window on top with the overlays above it, each where it shows on the screen. */
    private void shot(String file) throws Exception {
        List<View> roots = roots();
        View root = roots.get(roots.size() - 1);
        // Sized to the top focusable window, at least 1x1 so a window not yet laid out can still
        // be drawn.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] at = new int[2], base = new int[2];
        root.getLocationOnScreen(base);
        // Draws from the bottom window up to the topmost overlay, each shifted by its screen
        // offset from the bottom window, so overlays land on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            roots.get(i).getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0] - base[0], at[1] - base[1]);
            roots.get(i).draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality argument is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SHOT " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
