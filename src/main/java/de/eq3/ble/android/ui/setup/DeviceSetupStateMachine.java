/*
 * Builds the setup wizard's transition table on the StateMachine base: the constructor sets the
 * initial state and then, for each state, the events that move it on and the events that exit.
 */
package de.eq3.ble.android.ui.setup;

import de.eq3.ble.android.util.StateMachine;

/**
 * The wizard's transitions: activate pairing, wait for a pairing device, then either validate the
 * code of a legacy device or go straight to the assignment, and finish. BACK exits from every
 * state. Events not listed here leave the state unchanged, e.g. a failed bond (CONTINUE) keeps
 * the code step.
 */
public class DeviceSetupStateMachine extends StateMachine<State, Event>
{
    public DeviceSetupStateMachine(Callbacks<State, Event> callbacks)
    {
        super(callbacks);
        // The initial state is set before the table is built. Each state() call chains firesOn for
        // a move to another state and exitsWith for an exit.
        setInitial(State.ACTIVATE_PAIRING);
        state(State.ACTIVATE_PAIRING).firesOn(Event.CONTINUE, State.WAIT_FOR_PAIRING).exitsWith(Event.BACK);
        // CONTINUE comes from a legacy device that needs its code, CONTINUE_NO_VALIDATION from a
        // completed bond.
        state(State.WAIT_FOR_PAIRING).firesOn(Event.CONTINUE, State.VALIDATE_SERIAL_NUMBER)
                .firesOn(Event.CONTINUE_NO_VALIDATION, State.ASSIGNMENT).exitsWith(Event.BACK);
        // SKIP_PAIRING follows the bond started after the accepted code.
        state(State.VALIDATE_SERIAL_NUMBER).firesOn(Event.SKIP_PAIRING, State.ASSIGNMENT).exitsWith(Event.BACK);
        state(State.ASSIGNMENT).firesOn(Event.CONTINUE, State.DEVICE_SETUP_FINISHED).exitsWith(Event.BACK);
        // In the last state CONTINUE exits just as BACK does, so both finishing and backing out
        // leave the machine here.
        state(State.DEVICE_SETUP_FINISHED).exitsWith(Event.CONTINUE).exitsWith(Event.BACK);
    }
}
