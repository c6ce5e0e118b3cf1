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

    /** Starts the activity that the manifest marks as launcher, in the Application the manifest names. */
    public static Screen launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Screen screen = new Screen();
        screen.open(launcher);
        return screen;
    }

    public Activity activity() {
        return stack.peek().get();
    }

    /** The intents the app started that no activity of its own answers (share, store, settings ...). */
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
     * "ID=TEXT" (types TEXT into the EditText ID), else the view whose id name or text is the token is clicked
     * (a list row through its list).
     */
    public Screen tap(String token) {
        if (token.equals("allow")) {
            allow();
        } else if (token.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed(); else activity().onBackPressed();
        } else if (token.startsWith("wait")) {
            return settle(token.contains(":") ? Long.parseLong(token.substring(5)) : 3000);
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

    public View find(String token) {
        View found = search(root(), token);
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

    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    private void open(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent.toString());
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
        while (stack.size() > 1 && activity().isFinishing()) {
            stack.pop().pause().stop().destroy();
            stack.peek().restart().resume();
        }
    }

    /** What the screen shows: the activity, a showing dialog, the last toast, and each visible view with an id or text. */
    public String describe() {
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
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()).trim() : "";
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
