/*
 * Hosts the thermostat setup wizard. A state machine picks the current step, and each time it
 * enters a state the activity swaps in that state's fragment and animates a five-step progress
 * arc. The activity plays two roles: it is the ISetupWizard that fragments call, and the listener
 * for BlePairingClient, whose pairing callbacks store the device address and code and fire events
 * that advance the machine. deviceAddress, expectedCode and currentStep are shared by these paths,
 * so a pairing callback must set the address before code checks, bonding or room assignment use
 * it. Going back before the final step removes the bond and the cached device.
 */
package de.eq3.ble.android.ui.setup;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import de.eq3.ble.android.R;
import de.eq3.ble.android.api.IPairingListener;
import de.eq3.ble.android.api.bluetooth.BlePairingClient;
import de.eq3.ble.android.data.ModelUtil;
import de.eq3.ble.android.data.cache.CacheUpdateCommand;
import de.eq3.ble.android.data.cache.Notifier;
import de.eq3.ble.android.data.model.Container;
import de.eq3.ble.android.data.model.Device;
import de.eq3.ble.android.data.model.Group;
import de.eq3.ble.android.data.model.common.Origin;
import de.eq3.ble.android.data.model.groups.HeatingGroup;
import de.eq3.ble.android.ui.boilerplate.BLEActivity;
import de.eq3.ble.android.util.StateMachine;
import de.eq3.ble.android.view.OpenArcView;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class DeviceSetupWizardActivity extends BLEActivity implements ISetupWizard, IPairingListener
{
    /**
     * Count of indicator steps; when currentStep equals it, onBackPressed keeps the device instead
     * of deleting it.
     */
    public static final int MAX_STEPS = 5;
    /**
     * Arc units per step, so the arc spans 0 to 500 and step 3 sits at 300.
     */
    public static final int INDICATOR_ANIMATION_STEP_SIZE = 100;
    private static final String LOG_TAG = DeviceSetupWizardActivity.class.getSimpleName();
    /**
     * Address of the device being set up, written by the pairing callbacks and read by bonding,
     * deletion, room assignment and devicePaired.
     */
    String deviceAddress;
    /**
     * Code that ValidateSerialNumberFragment compares the input against; only the legacy pairing
     * callback sets it.
     */
    String expectedCode;
    @BindView(R.id.fragmentIndicator)
    OpenArcView fragmentIndicator;
    @BindView(R.id.fragmentIndicatorText)
    TextView fragmentIndicatorText;
    private BlePairingClient blePairingClient;
    private DeviceSetupStateMachine stateMachine;
    /**
     * Step shown on the indicator, 0 before any state is entered; written on the UI thread in
     * setWizardStepIndicator and read by onStart and onBackPressed.
     */
    private int currentStep = 0;

    public static Intent newIntent(Context context)
    {
        return new Intent(context, DeviceSetupWizardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wizard);
        Timber.tag(LOG_TAG);

        fragmentIndicator.setArcMinValue(0);
        fragmentIndicator.setArcMaxValue(INDICATOR_ANIMATION_STEP_SIZE * MAX_STEPS);
        // On each state entry the fragment is replaced and the indicator updated; onExit ends the
        // activity.
        stateMachine = new DeviceSetupStateMachine(new StateMachine.Callbacks<State, Event>()
        {
            @Override
            public void onEnterState(State state,Event event)
            {
                SetupFragment nextFragment = state.getFragment();
                // getFragment returns null when the class cannot be created, and the fragment
                // already shown then stays.
                if (nextFragment != null)
                {
                    setCurrentFragment(nextFragment);
                }
                setWizardStepIndicator(state);
                // The pairing scan starts once the user has activated pairing, so a thermostat
                // already in range is not taken while the first step is shown.
                if (state == State.WAIT_FOR_PAIRING)
                {
                    blePairingClient.startScan(true);
                }
            }

            @Override
            public void onExit()
            {
                Timber.d("onExit");
                finish();
            }
        }
        );
        stateMachine.start();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A new client is created on every start, and onStop stops its scan; it scans again if
        // the wizard still waits for the device.
        blePairingClient = new BlePairingClient(this, this);
        // Step 2 is the number setWizardStepIndicator gives WAIT_FOR_PAIRING.
        if (currentStep == 2)
        {
            blePairingClient.startScan(true);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        blePairingClient.stopScan();
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first; then, unless setup reached step 5, the half-added
        // device is removed before BACK reaches the state machine.
        super.onBackPressed();
        Timber.d("onBackPressed");
        if (currentStep != MAX_STEPS)
        {
            deleteDevice();
        }
        Timber.d("fire Event.BACK");
        stateMachine.fire(Event.BACK);
    }

    /**
     * Undoes a partial setup: removes the system bond, then drops the device from its heating
     * group's device set and from the container without sending notifications, and persists. If
     * the cache holds no device under the address, only the bond is removed.
     */
    private void deleteDevice()
    {

        Timber.d("deleteDevice");
        getApp().getBluetoothAPI().removeBondToDevice(deviceAddress);

        getCache().update(new CacheUpdateCommand()
        {
            @Override
            public void update(Container container)
            {
                Timber.d("updateContainer");
                Device device = container.getDevices().get(deviceAddress);
                if (device == null)
                {
                    return;
                }
                // Only a device with a group id has an entry in a group's set to remove.
                if (device.getGroupId() != null)
                {
                    HeatingGroup heatingGroup = container.getHeatingGroup(device.getGroupId());
                    heatingGroup.getDevices().remove(deviceAddress);

                }
                container.getDevices().remove(deviceAddress);
            }

            @Override
            public void sendNotifications(Notifier notifier)
            {
                return;
            }
        });
        Timber.d("getCache().persist()");
        getCache().persist();
    }

    @Override
    public void fire(Event event)
    {
        // Fragments and pairing callbacks all reach the state machine through this one method.
        stateMachine.fire(event);
    }

    private void setCurrentFragment(Fragment nextFragment)
    {
        // Replaces whatever fragment is in the container, using the same in and out animators for
        // forward and pop transitions.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.wizard_in_delayed, R.animator.wizard_out, R.animator.wizard_in_delayed,
                                     R.animator.wizard_out
                ).replace(R.id.fragmentContainer, nextFragment).commit();
    }

    /**
     * Maps a state to its step number and animates the arc from the old step to the new one.
     * Example: moving from ACTIVATE_PAIRING to WAIT_FOR_PAIRING animates the value from 100 to 200
     * and shows "2".
     */
    private void setWizardStepIndicator(State state)
    {
        int nextStep;
        switch (state)
        {
            case ACTIVATE_PAIRING:
                nextStep = 1;
                break;
            case WAIT_FOR_PAIRING:
                nextStep = 2;
                break;
            case VALIDATE_SERIAL_NUMBER:
                nextStep = 3;
                break;
            case ASSIGNMENT:
                nextStep = 4;
                break;
            case DEVICE_SETUP_FINISHED:
                nextStep = MAX_STEPS;
                break;
            default:
                Timber.i("State not handled %s", state.name());
                nextStep = 0;
                break;
        }
        // Entering a state with the same step number skips the animation.
        if (nextStep != currentStep)
        {
            final int newStep = nextStep;
            // currentStep is read and updated inside the UI-thread task, so each animation starts
            // from the step last shown.
            runOnUiThread(() -> {

                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(fragmentIndicator, "value", currentStep * INDICATOR_ANIMATION_STEP_SIZE,
                                 newStep * INDICATOR_ANIMATION_STEP_SIZE
                        );
                animator.setDuration(getResources().getInteger(R.integer.wizard_bounce_animation_time));
                animator.start();
                fragmentIndicatorText.setText(Integer.toString(newStep));
                currentStep = newStep;
            });
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (blePairingClient != null)
        {
            blePairingClient.stopScan();
        }
    }

    @Override
    public String[] getWizardTitles()
    {
        return getResources().getStringArray(R.array.device_setup_titles);
    }

    @Override
    public String[] getWizardTexts()
    {
        return getResources().getStringArray(R.array.device_setup_texts);
    }

    @Override
    public TypedArray getWizardImages()
    {
        // Obtains a new TypedArray from resources on each call.
        return getResources().obtainTypedArray(R.array.setup_images);
    }

    @Override
    public String getExpectedCode()
    {
        return expectedCode;
    }

    @Override
    public void acceptedCodeEntered()
    {
        Timber.d("Accepted code entered");
        // The address comes from a pairing callback; without it there is nothing to bond to, so no
        // event fires and the wizard stays on this step.
        if (deviceAddress == null || deviceAddress.isEmpty())
        {
            Timber.w("Device address missing");
            return;
        }
        // Bonding success fires SKIP_PAIRING and an error fires CONTINUE, so either outcome moves
        // the wizard on.
        blePairingClient.bondToDevice(deviceAddress).subscribe(

                () -> {
                    Timber.d("Result.doOnComplete");
                    fire(Event.SKIP_PAIRING);
                }, (e) -> {
                    Timber.d("Result.doOnError");
                    fire(Event.CONTINUE);
                }
                                                             ).dispose();
    }

    @Override
    public String getDeviceTypeName()
    {
        return getResources().getString(R.string.HEATING_THERMOSTAT);
    }

    /**
     * Adds the device to an existing group. The device gets the group id and joins the group, the
     * group's set gets the address, and the device is stored under its address. Only that group is
     * reported as changed.
     */
    @Override
    public void addDeviceToRoom(String deviceName, HeatingGroup heatingGroup)
    {
        getCache().update(new CacheUpdateCommand()
        {
            @Override
            public void update(Container container)
            {
                // create device and add it to the existing group
                Device device = ModelUtil.createDefaultHeatingThermostat(deviceAddress, deviceName);
                device.setGroupId(heatingGroup.getId());
                device.addGroup(heatingGroup.getId());
                // Requires the container to already hold a group with this id; that stored group's
                // device set is the one updated.
                container.getGroups().get(heatingGroup.getId()).getDevices().add(deviceAddress);
                // register device in container
                container.getDevices().put(deviceAddress, device);
            }

            @Override
            public void sendNotifications(Notifier notifier)
            {
                notifier.notifyGroupChanged(heatingGroup.getId(), Origin.SELF);

            }
        });
        getCache().persist();
        fire(Event.CONTINUE);

    }

    /**
     * Creates a new group with the given label that holds only this device, registers the device
     * and the group in the container, and adds the group id to the home. It then persists and
     * fires CONTINUE. The home is reported as changed because its group list grew.
     */
    @Override
    public void addDeviceToRoom(String deviceName, String newHeatingGroupLabel)
    {
        getCache().update(new CacheUpdateCommand()
        {
            @Override
            public void update(Container container)
            {
                // create new Heatinggroup
                Group heatingGroup = ModelUtil.createDefaultGroup(newHeatingGroupLabel);
                // add device to new room
                Device device = ModelUtil.createDefaultHeatingThermostat(deviceAddress, deviceName);
                device.setGroupId(heatingGroup.getId());
                device.addGroup(heatingGroup.getId());
                // A fresh set, so the new group starts with exactly this one device.
                Set<String> devicesInGroup = new HashSet<>();
                devicesInGroup.add(deviceAddress);

                heatingGroup.setDevices(devicesInGroup);
                // register device and new group in container and home
                container.getDevices().put(deviceAddress, device);
                container.getGroups().put(heatingGroup.getId(), heatingGroup);
                container.getHome().getGroups().add(heatingGroup.getId());
            }

            @Override
            public void sendNotifications(Notifier notifier)
            {
                notifier.notifyHomeChanged(Origin.SELF);
            }
        });
        getCache().persist();
        fire(Event.CONTINUE);

    }

    @Override
    public void fatalSetupErrorOccurred(int reason)
    {
    }

    @Override
    public void devicePaired(String address)
    {
        // Pairing reports for other addresses are ignored, and none match before an address is
        // stored.
        if (address.equals(deviceAddress)) {fire(Event.CONTINUE);}
    }

    @Override
    public void legacyDeviceRequestedPairing(String deviceAddress,String deviceCode)
    {
        // Stores the address, and the code that the validation fragment will check, then stops
        // scanning because a device was found, and fires CONTINUE.
        this.deviceAddress = deviceAddress;
        this.expectedCode = deviceCode;
        blePairingClient.stopScan();
        fire(Event.CONTINUE);
    }

    @Override
    public void passkeyDeviceRequestedPairing(String deviceAddress)
    {
        // Passkey devices supply no code, so expectedCode is left as it was,
        // CONTINUE_NO_VALIDATION is fired instead of CONTINUE, and the scan is not stopped here.
        this.deviceAddress = deviceAddress;
        fire(Event.CONTINUE_NO_VALIDATION);
    }
}
