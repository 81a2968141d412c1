package com.lk.zh.main.langkunzw.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Plays the part of Android's activity manager and of the user for the app running under Robolectric: starts
 * the activities the app starts, hands results back, types, clicks, goes back, answers the system picker or
 * camera with a file, and tells what the screen shows. Used by the start command (AppHost) and by the tests.
 */
public class AppDriver {

    /** An activity on the back stack, with the request it was started for. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /** A request the app sent outside itself (picker, camera, viewer), which `pick` answers. */
    private static class External {
        final Activity caller;
        final Intent intent;
        final int requestCode;

        External(Activity caller, Intent intent, int requestCode) {
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private External pendingExternal;
    private int toastsSeen;
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Grants what the app asks for, as a user would, and starts the launcher activity. */
    public AppDriver start() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, -1);
        settle(300);
        return this;
    }

    /** Closes every activity the app has open, top first, as when its task is removed. */
    public void close() {
        while (!stack.isEmpty()) {
            Entry top = stack.remove(stack.size() - 1);
            top.controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    // ---------------------------------------------------------------- user actions

    /** Types into the text field with that id name, or else the one with that hint. */
    public void type(String idOrHint, String text) {
        EditText field = field(idOrHint);
        if (field == null) {
            throw new IllegalArgumentException("no text field " + idOrHint);
        }
        field.setText(text);
        settle(100);
    }

    /** Whether a text field with that id name or hint is there. */
    public boolean hasField(String idOrHint) {
        return field(idOrHint) != null;
    }

    /** Types into the only text field of the dialog on top (the input dialogs' field has neither id nor hint). */
    public void typeInDialog(String text) {
        Dialog dialog = topDialog();
        List<View> fields = dialog == null || dialog.getWindow() == null ? Collections.emptyList()
                : collect(Collections.singletonList(dialog.getWindow().getDecorView()), v -> v instanceof EditText, false);
        if (fields.size() != 1) {
            throw new IllegalArgumentException("no dialog with one text field on top");
        }
        ((EditText) fields.get(0)).setText(text);
        settle(100);
    }

    public void click(String idOrText) {
        click(idOrText, 1);
    }

    /**
     * Clicks the nth (from 1) view with that id name, or else showing that text; or else the link over that text
     * inside a longer one, as a finger on it would.
     */
    public void click(String idOrText, int nth) {
        View view = find(idOrText, nth);
        if (view != null) {
            clickView(view);
        } else {
            List<View> lines = collect(roots(), v -> linkOver(v, idOrText) != null, false);
            if (lines.size() < nth) {
                throw new IllegalArgumentException("nothing to click: " + idOrText);
            }
            linkOver(lines.get(nth - 1), idOrText).onClick(lines.get(nth - 1));
        }
        settle(300);
    }

    /** The one link of that text view that covers that text, or null. */
    private static ClickableSpan linkOver(View view, String text) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) ((TextView) view).getText();
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] links = start < 0 ? new ClickableSpan[0] : spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        return links.length == 1 ? links[0] : null;
    }

    public void longClick(String idOrText) {
        longClick(idOrText, 1);
    }

    /** Long-presses the nth view with that id name or text: the list item it sits in, or the view itself. */
    public void longClick(String idOrText, int nth) {
        View view = find(idOrText, nth);
        if (view == null) {
            throw new IllegalArgumentException("nothing to long-press: " + idOrText);
        }
        View target = view;
        while (target != null) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.getOnItemLongClickListener().onItemLongClick(list, target, position, list.getItemIdAtPosition(position));
                break;
            }
            if (target.isLongClickable()) {
                target.performLongClick();
                break;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        settle(300);
    }

    /** Drags a finger over the view with that id name from its middle by dy pixels (negative: upwards). */
    public void swipe(String idName, int dy) {
        View view = find(idName);
        if (view == null) {
            throw new IllegalArgumentException("nothing to swipe: " + idName);
        }
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        // The finger rests before it lifts: no fling.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1400, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle(300);
    }

    /** Turns the number wheel with that id name to a value, as a swipe does: the wheel tells its listener. */
    public void spin(String idName, int value) {
        View view = find(idName);
        if (!(view instanceof NumberPicker)) {
            throw new IllegalArgumentException("no number wheel " + idName);
        }
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, view, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        settle(100);
    }

    public void tap(String idOrText) {
        tap(idOrText, 1);
    }

    /** Taps the nth view with that id name or text with a finger (touch down and up at its centre). */
    public void tap(String idOrText, int nth) {
        View view = find(idOrText, nth);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + idOrText);
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle(300);
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            Activity activity = current();
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            // A key press is both events; the platform's onKeyDown only starts tracking BACK and
            // onKeyUp goes back. An app that finishes on the down event needs no up.
            activity.dispatchKeyEvent(down);
            if (!activity.isFinishing()) {
                activity.dispatchKeyEvent(up);
            }
        }
        settle(300);
    }

    /** Lets time pass: the main looper's clock and the background threads (network) alike. */
    public void waitMs(long ms) {
        settle(ms);
    }

    /** Answers the picker or camera the app last started for a result with that file, as the system would. */
    public void pick(File file) throws Exception {
        if (pendingExternal == null) {
            throw new IllegalStateException("the app is waiting for no picker or camera");
        }
        External request = pendingExternal;
        pendingExternal = null;
        Intent data = null;
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } else {
            data = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(request.caller).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
        settle(300);
    }

    /** Hands the push client a message with that payload, as its channel would. */
    public void push(String payload) {
        if (!PushManager.getInstance().deliverTransmitMessage(payload.getBytes(StandardCharsets.UTF_8))) {
            throw new IllegalStateException("the app has not started its push client");
        }
        settle(300);
    }

    /** Opens the newest notification with that title, as a tap on it would: its intent is sent, and it goes. */
    public void notification(String title) throws PendingIntent.CanceledException {
        StatusBarNotification tapped = null;
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            if (title.equals(posted.getNotification().extras.getString(Notification.EXTRA_TITLE))) {
                tapped = posted;
            }
        }
        if (tapped == null) {
            throw new IllegalArgumentException("no notification " + title);
        }
        if ((tapped.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notificationManager().cancel(tapped.getTag(), tapped.getId());
        }
        tapped.getNotification().contentIntent.send();
        settle(300);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // ---------------------------------------------------------------- what the screen shows

    /**
     * The current activity, the toasts, dialogs and notifications since the last call, and the visible texts with
     * their ids.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("activity: ").append(activity == null ? "(none)" : activity.getClass().getName()).append('\n');
        for (String event : events) {
            out.append(event).append('\n');
        }
        events.clear();
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.append("toast: ").append(textOf(toasts.get(i))).append('\n');
        }
        toastsSeen = toasts.size();
        for (Notification notification : shadowOf(notificationManager()).getAllNotifications()) {
            if (notificationsSeen.add(notification)) {
                out.append("notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                        .append(": ").append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            out.append("popup:\n");
            describe(popup.getContentView(), out, "  ");
        }
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            out.append("dialog:\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
        }
        if (activity != null) {
            describe(activity.getWindow().getDecorView(), out, "");
        }
        return out.toString();
    }

    /** The texts of the toasts shown so far, oldest first. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(textOf(toast));
        }
        return texts;
    }

    /** The text of the visible view with that id name, or null. */
    public String text(String idName) {
        View view = find(idName);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static String textOf(Toast toast) {
        View view = toast.getView();
        if (view != null) {
            StringBuilder sb = new StringBuilder();
            describe(view, sb, "");
            return sb.toString().trim();
        }
        Object text = ReflectionHelpers.getField(shadowOf(toast), "text");
        return String.valueOf(text);
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String state = view instanceof Checkable ? (((Checkable) view).isChecked() ? " [on]" : " [off]") : "";
        String picture = pictureOf(view);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(indent).append(id == null ? "" : id + ": ").append(text.toString().replace('\n', ' ')).append(state).append('\n');
            } else if (id != null) {
                out.append(indent).append(id).append(": ").append(hint == null ? "" : "(" + hint + ")").append(state).append('\n');
            }
        } else if (id != null && (view.isClickable() || view.hasOnClickListeners() || !state.isEmpty()
                || view instanceof NumberPicker || picture != null)) {
            out.append(indent).append('[').append(id).append("]").append(state)
                    .append(picture == null ? "" : " <" + picture + ">").append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out, indent);
            }
        }
    }

    /** The name of the drawable resource an image view shows (a check mark's select / not_select), or null. */
    private static String pictureOf(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        int res = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        try {
            return res > 0 ? view.getResources().getResourceEntryName(res) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- finding and clicking views

    private View find(String idOrText) {
        return find(idOrText, 1);
    }

    /** The nth (from 1) view with that id name, or else showing that text: of those on the screen, or else of any. */
    private View find(String idOrText, int nth) {
        List<View> roots = roots();
        // Views on the screen first (a pager's pages beside it are laid out too), then any.
        for (boolean onScreenOnly : new boolean[]{true, false}) {
            List<View> byId = collect(roots, v -> idOrText.equals(idName(v)), onScreenOnly);
            if (byId.size() >= nth) {
                return byId.get(nth - 1);
            }
            List<View> byText = collect(roots, v -> v instanceof TextView
                    && idOrText.equals(String.valueOf(((TextView) v).getText()).trim()), onScreenOnly);
            if (byText.size() >= nth) {
                return byText.get(nth - 1);
            }
        }
        return null;
    }

    /** The text field with that id name, or else with that hint, or null. */
    private EditText field(String idOrHint) {
        View view = find(idOrHint);
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (boolean onScreenOnly : new boolean[]{true, false}) {
            List<View> byHint = collect(roots(), v -> v instanceof EditText
                    && idOrHint.equals(String.valueOf(((EditText) v).getHint())), onScreenOnly);
            if (!byHint.isEmpty()) {
                return (EditText) byHint.get(0);
            }
        }
        return null;
    }

    /** The visible views that pass the test, in the popup, the dialog on top and the activity's window. */
    public List<View> views(Predicate<View> test) {
        return collect(roots(), test, false);
    }

    /** The popup, the dialog on top and the activity's window, topmost first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (shownPopup() != null) {
            roots.add(shownPopup().getContentView());
        }
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private static boolean shown(View view, boolean onScreenOnly) {
        return !onScreenOnly || view.getGlobalVisibleRect(new Rect());
    }

    /** The visible views under those roots that pass the test, in the order of the screen's tree. */
    private static List<View> collect(List<View> roots, Predicate<View> test, boolean onScreenOnly) {
        List<View> found = new ArrayList<>();
        for (View root : roots) {
            collect(root, test, onScreenOnly, found);
        }
        return found;
    }

    private static void collect(View view, Predicate<View> test, boolean onScreenOnly, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (test.test(view) && shown(view, onScreenOnly)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), test, onScreenOnly, found);
            }
        }
    }

    /**
     * Clicks like a finger: the view itself or its nearest clickable parent, or the list item it sits in. A
     * clickable view takes the touch even when disabled, and then nothing happens; so it does with no clickable view.
     */
    private static void clickView(View view) {
        View target = view;
        while (target != null) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView && !target.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            if (parent instanceof RecyclerView && !target.hasOnClickListeners()) {
                // A row without its own listener: the list's item touch listeners see a tap.
                tap((RecyclerView) parent, target);
                return;
            }
            if (target.isClickable() || target.isLongClickable()) {
                if (target.isEnabled()) {
                    target.performClick();
                }
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
    }

    /** A finger's tap (down, then up) on the middle of a row of the list. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The popup window (a drop-down, e.g. a filter) the app showed last, while it shows. */
    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null ? popup : null;
    }

    /** The dialog shown last over the current activity (one of an activity below it is hidden by it). */
    private Dialog topDialog() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing() && ownerOf(dialog) == current()) {
                return dialog;
            }
        }
        return null;
    }

    private Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : current();
    }

    // ---------------------------------------------------------------- the activity manager's part

    /** Runs the main looper and the background threads for that long, starting and finishing activities. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            computeScrolls();
            manageActivities();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        manageActivities();
    }

    /** Moves scrolls on (a pager turning to a tab) as the screen's frames would: nothing draws here. */
    private void computeScrolls() {
        Activity activity = current();
        if (activity != null && activity.getWindow() != null) {
            computeScrolls(activity.getWindow().getDecorView());
        }
    }

    private static void computeScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScrolls(group.getChildAt(i));
            }
        }
    }

    private void manageActivities() {
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = startRequested() | finishFinished();
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean startRequested() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        Activity caller = current();
        if (caller != null) {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
                forResult.add(r);
            }
        }
        for (Intent intent : started) {
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResult) {
                if (r.intent == intent || r.intent.filterEquals(intent)) {
                    requestCode = r.requestCode;
                }
            }
            Class<? extends Activity> target = ownActivity(intent);
            if (target == null) {
                events.add("started outside the app: " + intent);
                if (requestCode != -1 && caller != null) {
                    pendingExternal = new External(caller, intent, requestCode);
                }
                continue;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    Entry top = stack.remove(stack.size() - 1);
                    top.controller.pause().stop().destroy();
                }
            }
            launch(intent, requestCode);
        }
        return !started.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> ownActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(component.getClassName());
            return Activity.class.isAssignableFrom(cls) ? (Class<? extends Activity>) cls : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> target = ownActivity(intent);
        if (target == null) {
            throw new IllegalStateException("not an activity of the app: " + intent);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(target, intent).setup();
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.stop();
        }
        stack.add(new Entry(controller, requestCode));
    }

    private boolean finishFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            entry.controller.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                ShadowActivity finished = shadowOf(activity);
                if (entry.requestCode != -1) {
                    shadowOf(below.controller.get()).callOnActivityResult(entry.requestCode,
                            finished.getResultCode(), finished.getResultIntent());
                }
                below.controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }
}
