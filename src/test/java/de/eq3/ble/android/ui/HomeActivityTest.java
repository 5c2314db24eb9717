/*
 * Drives the home screen through AppHost, which launches the activity and accepts the agreement,
 * then checks the room list, the no-rooms hint, the add button and the location prompt. Each test
 * sets the location state before launching, because the assertions on the button and the dialog
 * follow straight after start. Rooms come either from a Container loaded before launch or from
 * Rooms.add after it, and the list is always read back through its adapter.
 */
package de.eq3.ble.android.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.eq3.ble.android.AppHost;
import de.eq3.ble.android.R;
import de.eq3.ble.android.Rooms;
import de.eq3.ble.android.boilerplate.LocationAlertDialogFragment;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Home;
import de.eq3.ble.android.data.model.groups.HeatingGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Builds a bare HeatingGroup with only an id and a label set, which is enough for the list to
     * show a row with that label.
     */
    private static HeatingGroup room(String id, String label) {
        HeatingGroup group = new HeatingGroup();
        group.setId(id);
        group.setLabel(label);
        return group;
    }

    /**
     * launch() returns an ActivityController and get() takes its activity. After agree, the main
     * looper is idled so that work posted by the launch has run before any test reads views.
     */
    private static Activity start() throws Exception {
        Activity home = AppHost.launch().get();
        AppHost.agree(home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void listsTheRoomsOfContainerJson() throws Exception {
        Container container = new Container();
        container.setHome(new Home());
        for (HeatingGroup group : new HeatingGroup[]{room("g1", "Kitchen"), room("g2", "Bath")}) {
            // Each room is keyed by its id in the container's group map and is also listed by id
            // in the home's group list. The test fills in both.
            container.getGroups().put(group.getId(), group);
            container.getHome().getGroups().add(group.getId());
        }
        AppHost.loadContainer(container);
        AppHost.setLocationOn(true);

        Activity home = start();

        ListView rooms = home.findViewById(R.id.rooms);
        List<String> labels = new ArrayList<>();
        // Each row is built with getView and a null convert view, so the labels come from the
        // adapter itself rather than from the ListView's child views.
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            View row = rooms.getAdapter().getView(i, null, rooms);
            labels.add(((TextView) row.findViewById(R.id.label)).getText().toString());
        }
        assertEquals(2, labels.size());
        // Both labels must be present, in either order, because contains ignores position.
        assertTrue(labels.contains("Kitchen") && labels.contains("Bath"));
        // With rooms present the hint is INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.noRoomsHint).getVisibility());
    }

    @Test
    public void noRoomsHintAndAddButtonOnceBluetoothAndLocationAreReady() throws Exception {
        // No container is loaded here, so the home starts with no rooms and the hint must show.
        AppHost.setLocationOn(true);

        Activity home = start();

        assertEquals(View.VISIBLE, home.findViewById(R.id.noRoomsHint).getVisibility());
        // Once Bluetooth and location are both ready, the add button is enabled even though there
        // are no rooms.
        assertTrue(home.findViewById(R.id.btn_add_device).isEnabled());
    }

    @Test
    public void locationOffKeepsAddButtonDisabledAndShowsTheLocationDialog() throws Exception {
        AppHost.setLocationOn(false);
        Activity home = start();

        assertFalse(home.findViewById(R.id.btn_add_device).isEnabled());
        boolean dialogShown = false;
        // The loop ORs over every fragment, so the test passes if any LocationAlertDialogFragment
        // has a showing dialog, whatever other fragments exist.
        for (android.app.Fragment fragment : home.getFragmentManager().getFragments()) {
            dialogShown |= fragment instanceof LocationAlertDialogFragment && ((DialogFragment) fragment).getDialog().isShowing();
        }
        assertTrue(dialogShown);
    }

    @Test
    public void roomAddedAfterThePauseOfTheBluetoothRequestIsListed() throws Exception {
        // the home monitor's loader runs at once, so an idle main looper has delivered its result
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppHost.setLocationOn(true);
        // launch() is called directly here to keep the controller for the pause and resume below.
        ActivityController<? extends Activity> controller = AppHost.launch();
        AppHost.agree(controller.get());
        // The pause and resume come before the room is added, so the list must keep taking updates
        // after the activity resumes.
        controller.pause().resume();

        Rooms.add("Kitchen");
        // The added room only appears after this idle, once the delivered result has reached the
        // list.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(1, ((ListView) controller.get().findViewById(R.id.rooms)).getCount());
        assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.noRoomsHint).getVisibility());
    }

    @Test
    public void coarseLocationAloneStillAsksForFineLocation() throws Exception {
        // Only coarse location is granted before launch.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost.setLocationOn(true);
        Activity home = start();

        // The last permission request must list fine location alone, so coarse location is not
        // asked for a second time.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }
}
