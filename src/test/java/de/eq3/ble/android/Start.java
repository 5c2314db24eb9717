package de.eq3.ble.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import de.eq3.ble.android.data.JsonSingleton;
import de.eq3.ble.android.data.model.Container;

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
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import standin.Thermostat;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (see README): runs the app as its manifest declares it under Robolectric, with
 * the stand-in thermostats of stubs/ in range, launches the launcher activity, does the host's
 * part as a user who agrees, then prints the visible screen and writes it to target/screen.png.
 * -Dcontainer=FILE starts with that container.json; -Dtap=TEXT,TEXT,... then taps, one after the
 * other, the view showing each text (in the open dialog, else on the screen) and follows the
 * screens they open; TEXT=VALUE types VALUE into the field showing TEXT or TEXT as its hint;
 * -Dsettle=SECONDS is how long the app runs after each tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String container = System.getProperty("container");
        if (container != null && !container.isEmpty()) {
            AppHost.loadContainer(JsonSingleton.JACKSON.readValue(new File(container), Container.class));
        }
        AppHost.setLocationOn(true);
        Thermostat.inRange(AppHost.app(), "00:1A:22:00:00:01", "OEQ0000001");
        Thermostat.inRange(AppHost.app(), "00:1A:22:00:00:02", "OEQ0000002");

        Deque<Activity> shown = new ArrayDeque<>();
        shown.push(AppHost.launch().get());
        AppHost.agree(shown.peek());
        shadowOf(Looper.getMainLooper()).idle();
        for (String text : System.getProperty("tap", "").split(",")) {
            if (!text.isEmpty()) {
                tap(shown, text.trim());
            }
        }
        Activity activity = shown.peek();

        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getName() + (decor == activity.getWindow().getDecorView() ? ":" : ", dialog:"));
        print(decor, "");

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Taps the view showing the text on the activity shown last, and follows the activity it starts or finishes. */
    private static void tap(Deque<Activity> shown, String text) throws InterruptedException {
        Activity activity = shown.peek();
        String typed = text.contains("=") ? text.substring(text.indexOf('=') + 1) : null;
        text = typed == null ? text : text.substring(0, text.indexOf('='));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = find(root, text);
        DrawerLayout drawer = root.findViewById(R.id.drawerLayout);
        if (view == null && drawer != null) {
            // the side menu, as a user swipes it open
            drawer.openDrawer(GravityCompat.START, false);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            view = find(root, text);
        }
        if (view == null) {
            throw new IllegalArgumentException("Nothing on the screen shows \"" + text + "\"");
        }
        if (typed != null) {
            System.out.println("Type \"" + typed + "\" into \"" + text + "\"");
            ((TextView) view).setText(typed);
            return;
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        System.out.println("Tap \"" + text + "\"");
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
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
     * Lets -Dsettle seconds (2 by default) pass on the main looper after a tap, and some real
     * time for the Bluetooth client's threads.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20 * Integer.getInteger("settle", 2); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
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
