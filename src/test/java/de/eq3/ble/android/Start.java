/*
 * Runs the whole app in one Robolectric test and reports the screen it ends on. start seeds the
 * cache if asked, puts two thermostats in range with the chip version, launches the app and agrees
 * to its requests, then replays each tap entry through tap. A deque keeps the activity shown last
 * at its head: a tap pushes the activity it starts and pops one that finishes. After each action
 * settle lets the main looper and background threads run, and find and print walk the view tree
 * depth first.
 */
package de.eq3.ble.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import de.eq3.ble.android.data.JsonSingleton;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.view.OpenArcView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.Thermostat;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (see README): runs the app as its manifest declares it under Robolectric, with
 * the stand-in thermostats of stubs/ in range, launches the launcher activity, does the host's
 * part as a user who agrees, then prints the visible screen and writes it to target/screen.png.
 * -Dcontainer=FILE starts with that container.json; -Dtap=TEXT,TEXT,... then taps, one after the
 * other, the view showing each text (in the open dialog, else on the screen) and follows the
 * screens they open; TEXT=VALUE types VALUE into the field showing TEXT or TEXT as its hint;
 * #NAME stands for the view with that id, @TEXT long presses, a spinner's item or an options menu
 * item is picked by its text, &lt; is the back key, ~X:Y drags the arc to that point (fractions of
 * its width and height), out:N and in:N take the Nth stand-in out of range and back.
 * -Dsettle=SECONDS is how long the app runs after each tap; -Dchip=MAJOR.MINOR is the stand-ins'
 * chip firmware (4.2; below it they pair by the code their display shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The stand-in thermostats in range, in the order of out:N and in:N. */
    private static final List<Thermostat> THERMOSTATS = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // A missing or empty container property skips seeding the cache.
        String container = System.getProperty("container");
        if (container != null && !container.isEmpty()) {
            AppHost.loadContainer(JsonSingleton.JACKSON.readValue(new File(container), Container.class));
        }
        // Location is turned on before launch, so the app sees it on when it starts.
        AppHost.setLocationOn(true);
        THERMOSTATS.add(Thermostat.inRange(AppHost.app(), "00:1A:22:00:00:01", "OEQ0000001"));
        THERMOSTATS.add(Thermostat.inRange(AppHost.app(), "00:1A:22:00:00:02", "OEQ0000002"));
        // The chip property must have the form MAJOR.MINOR. A value without a dot makes chip[1]
        // throw ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] chip = System.getProperty("chip", "4.2").split("\\.");
        for (Thermostat thermostat : THERMOSTATS) {
            thermostat.chipMajor = Integer.parseInt(chip[0]);
            thermostat.chipMinor = Integer.parseInt(chip[1]);
        }

        Deque<Activity> shown = new ArrayDeque<>();
        // The launcher is pushed first and is never popped, because tap pops only while more than
        // one activity remains.
        shown.push(AppHost.launch().get());
        AppHost.agree(shown.peek());
        // One more idle lets work posted after the last answered request run before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty tap property splits into one empty entry, which the check below skips, so
        // nothing is tapped.
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.isEmpty()) {
                // Entries are trimmed, so "OK, Cancel" taps "Cancel" without its leading space.
                tap(shown, text.trim());
            }
        }
        Activity activity = shown.peek();

        // getLatestDialog can return a dialog that was already dismissed, so isShowing decides
        // whether the dialog or the activity is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The header says "dialog" whenever the printed decor is not the activity's own.
        System.out.println("Screen of " + activity.getClass().getName() + (decor == activity.getWindow().getDecorView() ? ":" : ", dialog:"));
        print(decor, "");

        // The decor must already be laid out, because a width or height of zero makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Does what one entry of -Dtap says on the activity shown last, and follows the activity it
     * starts or finishes.
     */
    private static void tap(Deque<Activity> shown, String text) throws InterruptedException {
        Activity activity = shown.peek();
        // Everything after the first '=' is typed, so "Name=a=b" types "a=b" into the field
        // showing Name.
        String typed = text.contains("=") ? text.substring(text.indexOf('=') + 1) : null;
        text = typed == null ? text : text.substring(0, text.indexOf('='));
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        View root = inDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (text.equals("<")) {
            System.out.println("Back");
            if (inDialog) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (text.startsWith("out:") || text.startsWith("in:")) {
            // N counts from 1, so out:1 is the first thermostat added. Both 0 and a number past
            // the list throw IndexOutOfBoundsException.
            Thermostat thermostat = THERMOSTATS.get(Integer.parseInt(text.substring(text.indexOf(':') + 1)) - 1);
            boolean out = text.startsWith("out:");
            System.out.println("Thermostat " + thermostat.address + (out ? " out of range" : " back in range"));
            if (out) {
                thermostat.outOfRange();
            } else {
                thermostat.backInRange();
            }
        } else if (text.startsWith("~")) {
            // The first visible OpenArcView is used. Without one, arc is null and the lines below
            // throw NullPointerException.
            OpenArcView arc = (OpenArcView) find(root, view -> view instanceof OpenArcView);
            String[] point = text.substring(1).split(":");
            // The fractions scale by the arc's size: ~0.5:0.25 on an arc 400 wide and 200 high
            // gives the point 200, 50.
            float x = Float.parseFloat(point[0]) * arc.getWidth(), y = Float.parseFloat(point[1]) * arc.getHeight();
            System.out.println("Drag the arc to " + x + ", " + y);
            // Down, move and up all land on the same point, and each event takes the current
            // uptime as both its down time and its event time.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                arc.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            }
        } else if (!pick(root, text) && !press(activity, root, text, typed) && !pickMenuItem(activity, text)) {
            throw new IllegalArgumentException("Nothing on the screen shows \"" + text + "\"");
        }
        settle();
        // getNextStartedActivity also removes the intent, so a later tap does not follow the same
        // start again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
                // The started activity is built with its intent, brought to resumed and visible,
                // and pushed to the head.
                shown.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        } else if (activity.isFinishing() && shown.size() > 1) {
            shown.pop();
        }
    }

    /**
     * Taps, long presses (@TEXT) or types into the view that shows the text, has it as its hint or
     * has the id #NAME: the view itself when it is clickable, else the parent that takes the tap.
     * False when no such view is on the screen or in its side menu.
     */
    private static boolean press(Activity activity, View root, String text, String typed) {
        boolean longPress = text.startsWith("@");
        String shows = longPress ? text.substring(1) : text;
        // An unknown #NAME gives id 0. The text match below then looks for a view that literally
        // shows "#NAME".
        int id = shows.startsWith("#") ? activity.getResources().getIdentifier(shows.substring(1), "id", activity.getPackageName()) : 0;
        // Text is compared as a CharSequence, so styled text still matches, and the hint goes
        // through String.valueOf.
        Predicate<View> match = id != 0 ? view -> view.getId() == id
                : view -> view instanceof TextView && (shows.contentEquals(((TextView) view).getText()) || shows.equals(String.valueOf(((TextView) view).getHint())));
        View view = find(root, match);
        DrawerLayout drawer = root.findViewById(R.id.drawerLayout);
        if (view == null && drawer != null) {
            // the side menu, as a user swipes it open
            drawer.openDrawer(GravityCompat.START, false);
            // The drawer opens without animation, and idling for a second lets its views show
            // before the second search.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            view = find(root, match);
        }
        if (view == null) {
            return false;
        }
        if (typed != null) {
            System.out.println("Type \"" + typed + "\" into \"" + shows + "\"");
            ((TextView) view).setText(typed);
            return true;
        }
        // Climbing stops at the first view that takes the tap, at the top of the window, or just
        // below an AdapterView, whose rows take taps as item clicks.
        while (!(longPress ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        System.out.println((longPress ? "Long press \"" : "Tap \"") + shows + "\"");
        if (longPress) {
            view.performLongClick();
        } else if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Returns true once a view was found, whether or not the click changed anything.
        return true;
    }

    /** Picks the item showing the text from the screen's spinner, if it has one. */
    private static boolean pick(View root, String text) {
        // Only a visible spinner that has an item with the text is used, and the first one in tree
        // order wins.
        Spinner spinner = (Spinner) find(root, view -> view instanceof Spinner && position((Spinner) view, text) >= 0);
        if (spinner != null) {
            System.out.println("Pick \"" + text + "\"");
            spinner.setSelection(position(spinner, text));
        }
        return spinner != null;
    }

    private static int position(Spinner spinner, String text) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so an adapter of objects matches on their
            // toString.
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the item with the text as its title from the activity's options menu, as from its overflow. */
    private static boolean pickMenuItem(Activity activity, String text) {
        // A fresh MenuBuilder is filled by the activity's own callbacks, so the menu reflects the
        // current state without opening the overflow.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && text.contentEquals(menu.getItem(i).getTitle())) {
                System.out.println("Menu \"" + text + "\"");
                // The item is delivered as the options panel would deliver it, which reaches
                // onOptionsItemSelected.
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                return true;
            }
        }
        return false;
    }

    /**
     * Lets -Dsettle seconds (2 by default) pass on the main looper after a tap, and some real
     * time for the Bluetooth client's threads.
     */
    private static void settle() throws InterruptedException {
        // Each second takes 20 steps, and each step advances the looper 50 ms and sleeps 25 ms.
        // The default of 2 gives 40 steps: 2 s of looper time and about 1 s of real sleep.
        for (int i = 0; i < 20 * Integer.getInteger("settle", 2); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    private static View find(View view, Predicate<View> match) {
        // Invisible and gone views and everything below them are skipped. The search is depth
        // first, and the first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // Gone views are left out, while invisible ones are printed without their children.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id that no resource names
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isEnabled() ? " enabled" : " disabled");
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : " invisible");
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
