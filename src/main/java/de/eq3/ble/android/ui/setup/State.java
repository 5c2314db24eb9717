/*
 * Wizard states in step order, each tied to the fragment class shown while it is active.
 */
package de.eq3.ble.android.ui.setup;

public enum State
{
    ACTIVATE_PAIRING(ActivatePairingFragment.class),
    WAIT_FOR_PAIRING(WaitForPairingFragment.class),
    VALIDATE_SERIAL_NUMBER(ValidateSerialNumberFragment.class),
    ASSIGNMENT(AssignDeviceFragment.class),
    DEVICE_SETUP_FINISHED(PairingFinishedFragment.class);

    private final Class<? extends SetupFragment> fragmentClass;

    State(Class<? extends SetupFragment> fragment)
    {
        this.fragmentClass = fragment;
    }

    /**
     * Builds a fresh fragment by reflection on every call, so the class needs an accessible
     * no-argument constructor; if creation fails it returns null and the activity keeps its
     * current fragment.
     */
    public SetupFragment getFragment()
    {
        try
        {
            return fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e)
        {
            return null;
        }
    }


}
