// The host's part of a run under Robolectric, which stands in for the phone (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part of a run under Robolectric, which stands in for the phone: it launches the manifest's launcher
 * activity, follows the activities the app starts, taps views by id name or text, and tells what the screen shows.
 */
public final class Screen {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> outside = new ArrayList<>();
    private CharSequence lastToast;
    private String lastClosed;

    /** Starts the activity that the manifest marks as launcher, in the Application the manifest names. */
    public static Screen launch() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app's activity that answers this intent, as the system does (e.g. from a notification). */
    public static Screen launch(Intent intent) {
        Screen screen = new Screen();
        screen.open(intent);
        return screen;
    }

    /** Starts the app's activity that answers this intent over the screen shown, as the system does (its manifest entry). */
    public Screen start(Intent intent) {
        open(intent);
        return settle(1000);
    }

    public Activity activity() {
        return stack.peek().get();
    }

    /** The intents (as URIs) the app started that no activity of its own answers (share, store, settings ...). */
    public List<String> outsideIntents() {
        return outside;
    }

    /** Runs the main looper for the given time of the app's clock, letting background work post back. */
    public Screen settle(long millis) {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        }
        return this;
    }

    /**
     * One step: "back", "wait" or "wait:MILLIS", "allow" (the user grants the permissions the screen asks for),
     * "ID=TEXT" (types TEXT into the EditText ID), "long:ID" (a long press), "broadcast:RECEIVER" (the system delivers
     * an intent to the app's receiver of that class name), "notification" (the user taps the newest notification),
     * else the view whose id name or text is the token is clicked (a list row through its list; a view that listens only
     * to touches gets the finger down and up; in a pager, the page shown), "drag:ID" / "drag2:ID" (one or two fingers
     * move diagonally across the view), "start:ACTIVITY" (the system starts the manifest's activity of that class name
     * over the screen shown; "start:ACTIVITY?key=value&..." gives it those text extras), "enter:ID" (the keyboard's action key in the field), "ID#N" (the N-th row shown
     * in the list ID), "ime:ID=TEXT" (the soft keyboard commits TEXT to the field ID through its input connection),
     * "wifi:on" / "wifi:off" (the user switches the phone's Wi-Fi, see {@link Host#wifi}), "emitter:off" / "emitter:on"
     * (the phone has no IR emitter, or has one again), "link:TEXT" (the link with that text on the web page shown).
     */
    public Screen tap(String token) {
        if (token.equals("allow")) {
            allow();
        } else if (token.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed(); else activity().onBackPressed();
        } else if (token.startsWith("wait")) {
            return settle(token.contains(":") ? Long.parseLong(token.substring(5)) : 3000);
        } else if (token.startsWith("long:")) {
            View view = find(token.substring(5));
            while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performLongClick();
        } else if (token.startsWith("ime:")) {
            View field = find(token.substring(4, token.indexOf('=')));
            field.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(token.substring(token.indexOf('=') + 1), 1);
        } else if (token.equals("wifi:on") || token.equals("wifi:off")) {
            Host.wifi(token.equals("wifi:on"));
        } else if (token.equals("emitter:on") || token.equals("emitter:off")) {
            IrBlaster.hasEmitter = token.equals("emitter:on");
        } else if (token.startsWith("broadcast:")) {
            broadcast(token.substring(10));
        } else if (token.equals("notification")) {
            openNotification();
        } else if (token.startsWith("start:")) {
            open(manifestActivity(token.substring(6)));
        } else if (token.startsWith("drag:") || token.startsWith("drag2:")) {
            drag(find(token.substring(token.indexOf(':') + 1)), token.startsWith("drag2:") ? 2 : 1);
        } else if (token.startsWith("link:")) {
            if (!WebPages.follow(root(), token.substring(5))) throw new AssertionError("no link '" + token.substring(5) + "' on the page shown");
        } else if (token.startsWith("enter:")) {
            TextView field = (TextView) find(token.substring(6));
            field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        } else if (token.matches("\\w+#\\d+")) {
            click(((ViewGroup) find(token.substring(0, token.indexOf('#')))).getChildAt(Integer.parseInt(token.substring(token.indexOf('#') + 1))));
        } else if (token.contains("=")) {
            ((EditText) find(token.substring(0, token.indexOf('=')))).setText(token.substring(token.indexOf('=') + 1));
        } else {
            click(find(token));
        }
        return settle(1000);
    }

    private void allow() {
        Activity activity = activity();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) throw new AssertionError("no permission asked on " + describe());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void broadcast(String receiver) {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ActivityInfo[] receivers;
        try {
            receivers = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_RECEIVERS).receivers;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        for (android.content.pm.ActivityInfo info : receivers) {
            if (info.name.equals(receiver) || info.name.endsWith("." + receiver)) {
                app.sendBroadcast(new Intent().setComponent(new ComponentName(app, info.name)));
                return;
            }
        }
        throw new AssertionError("no receiver " + receiver);
    }

    private static Intent manifestActivity(String name) {
        Application app = RuntimeEnvironment.getApplication();
        String extras = name.contains("?") ? name.substring(name.indexOf('?') + 1) : "";
        name = name.contains("?") ? name.substring(0, name.indexOf('?')) : name;
        try {
            for (android.content.pm.ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                if (!info.name.equals(name) && !info.name.endsWith("." + name)) continue;
                Intent intent = new Intent().setClassName(app, info.name);
                for (String pair : extras.isEmpty() ? new String[0] : extras.split("&")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                return intent;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no activity " + name + " in the manifest");
    }

    private static void openNotification() {
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        List<android.app.Notification> all = shadowOf(manager).getAllNotifications();
        if (all.isEmpty()) throw new AssertionError("no notification posted");
        try {
            all.get(all.size() - 1).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    /** The view whose id name or text is the token; while it is not there, the user waits up to 5 s for the app's work. */
    public View find(String token) {
        long until = System.currentTimeMillis() + 5000;
        View found;
        while ((found = search(root(), token)) == null && System.currentTimeMillis() < until) settle(100);
        if (found == null) throw new AssertionError("no view '" + token + "' on " + describe());
        return found;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View search(View view, String token) {
        if (!view.isShown()) return null;
        if (view instanceof androidx.viewpager.widget.ViewPager) return searchPage((androidx.viewpager.widget.ViewPager) view, token);
        if (view instanceof androidx.viewpager2.widget.ViewPager2 && !token.equals(idName(view))) return searchPage2((androidx.viewpager2.widget.ViewPager2) view, token);
        if (token.equals(idName(view))) return view;
        if (view instanceof TextView && token.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), token);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Searches only the page the pager shows. */
    private View searchPage(androidx.viewpager.widget.ViewPager pager, String token) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            try {
                java.lang.reflect.Field position = androidx.viewpager.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                androidx.viewpager.widget.ViewPager.LayoutParams params = (androidx.viewpager.widget.ViewPager.LayoutParams) child.getLayoutParams();
                if (params.isDecor || position.getInt(params) == pager.getCurrentItem()) {
                    View found = search(child, token);
                    if (found != null) return found;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** Searches only the page a ViewPager2 shows (its pages are the rows of its inner RecyclerView). */
    private View searchPage2(androidx.viewpager2.widget.ViewPager2 pager, String token) {
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAdapterPosition(pages.getChildAt(i)) == pager.getCurrentItem()) return search(pages.getChildAt(i), token);
        }
        return null;
    }

    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (shadowOf(v).getOnTouchListener() != null && !v.hasOnClickListeners()) {
                long now = android.os.SystemClock.uptimeMillis();
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        if (view.getParent() instanceof android.widget.FrameLayout) { // a label laid over its key: the tap reaches the key
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).isClickable()) {
                    parent.getChildAt(i).performClick();
                    return;
                }
            }
        }
        view.performClick();
    }

    /** Fingers down at the view's middle, four moves of (+10, +12) px, then up (the second finger first). */
    private static void drag(View view, int fingers) {
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[fingers];
        android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[fingers];
        for (int f = 0; f < fingers; f++) {
            ids[f] = new android.view.MotionEvent.PointerProperties();
            ids[f].id = f;
            at[f] = new android.view.MotionEvent.PointerCoords();
            at[f].x = view.getWidth() / 2f + 30 * f;
            at[f].y = view.getHeight() / 2f;
        }
        int second = 1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        List<Integer> actions = new ArrayList<>(List.of(android.view.MotionEvent.ACTION_DOWN));
        if (fingers > 1) actions.add(android.view.MotionEvent.ACTION_POINTER_DOWN | second);
        for (int step = 0; step < 4; step++) actions.add(android.view.MotionEvent.ACTION_MOVE);
        if (fingers > 1) actions.add(android.view.MotionEvent.ACTION_POINTER_UP | second);
        actions.add(android.view.MotionEvent.ACTION_UP);
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < actions.size(); i++) {
            int action = actions.get(i);
            if (action == android.view.MotionEvent.ACTION_MOVE) {
                for (android.view.MotionEvent.PointerCoords c : at) {
                    c.x += 10;
                    c.y += 12;
                }
            }
            int count = action == android.view.MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_UP ? 1 : fingers;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50L * i, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    private void open(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent.toUri(0));
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.peek().pause().stop();
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null && next.getSelector() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info != null) next.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
            open(next);
        }
        if (stack.size() > 1 && activity().isFinishing()) lastClosed = activity().getClass().getSimpleName();
        while (stack.size() > 1 && activity().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
        WebPages.load(activity().getWindow().getDecorView());
    }

    /** What the screen shows (or that the app is closed): the activity, a showing dialog, the last toast, and each visible view with an id or text. */
    public String describe() {
        if (activity().isFinishing()) return "== the app is closed (its last screen: " + lastClosed + ")\n";
        StringBuilder out = new StringBuilder("== " + activity().getClass().getSimpleName() + "\n");
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            dump(dialog.getWindow().getDecorView(), 1, out);
            out.append("-- under it\n");
        }
        dump(activity().getWindow().getDecorView(), 1, out);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) out.append("-- toast \"").append(toast).append("\"\n");
        lastToast = toast;
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim()
                : view instanceof android.webkit.WebView ? WebPages.title((android.webkit.WebView) view) : "";
        boolean shown = id != null || !text.isEmpty();
        if (shown) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (view instanceof android.widget.Checkable && ((android.widget.Checkable) view).isChecked()) out.append(" [checked]");
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), shown ? depth + 1 : depth, out);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
