/*
 * Runs a table-driven state machine in which transitions and exit transitions are keyed by a
 * (state, event) pair. fire looks up the current state with the incoming event, which a modifier
 * registered for that pair may rewrite first. Tables are filled through setTransition, setModifier
 * or the state(...).firesOn/exitsWith chain. Then start or restore sets the current state and
 * reports it through Callbacks with a null event. Callbacks hear of every state change and every
 * exit.
 */
package de.eq3.ble.android.util;

import android.util.Pair;

import java.util.HashMap;
import java.util.HashSet;

import timber.log.Timber;

public class StateMachine<State, Event extends Enum> {

    /**
     * One builder is shared; state(...) resets its src, so a chain applies to the state named at
     * its start.
     */
    private StateMachine<State, Event>.StateMachineBuilder builder = new StateMachineBuilder();
    private Callbacks<State, Event> callbacks;
    private HashMap<Pair<State, Event>, State> states;
    private HashMap<Pair<State, Event>, Modifier<Event>> modifiers;
    private HashSet<Pair<State, Event>> exitTransitions;
    private State initial;
    private State current;

    public StateMachine(Callbacks<State, Event> callbacks) {
        this.callbacks = callbacks;
        this.states = new HashMap<>();
        this.modifiers = new HashMap<>();
        this.exitTransitions = new HashSet<>();
    }

    public void setInitial(State state) {
        this.initial = state;
    }

    public void setTransition(State src, Event event, State dst) {
        // A second call for the same source and event replaces the earlier destination.
        states.put(toKey(src, event), dst);
    }

    private void setExitTransition(State src, Event event) {
        exitTransitions.add(toKey(src, event));
    }

    public void setModifier(State src, Modifier<Event> modifier, Event... events) {
        for (Event event : events) {
            modifiers.put(toKey(src, event), modifier);
        }
    }

    public void start() {
        this.current = this.initial;
        // Call after setInitial; without it, current starts as null.
        this.callbacks.onEnterState(this.current, null);
    }

    public void restore(State state) {
        this.current = state;
        this.callbacks.onEnterState(this.current, null);
    }

    public void fire(Event event) {
        Pair<State, Event> key = toKey(this.current, event);
        if (modifiers.containsKey(key)) {
            // the modified event only selects the transition; callbacks still receive the original event
            Event modified = modifiers.get(key).modify(event);
            Timber.i("modified " + event + " to " + modified);
            key = toKey(this.current, modified);
        }

        // Exit is checked before the transition table, so if a pair has both, the machine exits
        // and current stays unchanged.
        if (exitTransitions.contains(key)) {
            Timber.d(this.current + " ---[ " + event + " ]---> EXIT");
            this.callbacks.onExit();
        } else if (states.containsKey(key)) {
            Timber.d(this.current + " ---[ " + event + " ]---> " + states.get(key));
            this.current = states.get(key);
            this.callbacks.onEnterState(this.current, event);
        } else {
            // An unmatched pair is only logged; the state stays as it was and no callback runs.
            Timber
                    .tag(this.getClass()
                            .getSimpleName())
                    .d(this.current + " ---[ " + event + " ]---> UNDEFINED");
        }
    }

    private Pair<State, Event> toKey(State state, Event event) {
        // Pair compares both members with equals, so a fresh key each time still finds entries
        // stored earlier.
        return new Pair<>(state, event);
    }

    protected StateMachine<State, Event>.StateMachineBuilder state(State state) {
        builder.src = state;
        return builder;
    }

    protected class StateMachineBuilder {
        State src;

        public StateMachine<State, Event>.StateMachineBuilder firesOn(Event event, State dstState) {
            StateMachine.this.setTransition(src, event, dstState);
            return this;
        }

        public StateMachine<State, Event>.StateMachineBuilder exitsWith(Event event) {
            StateMachine.this.setExitTransition(src, event);
            return this;
        }

    }

    public interface Modifier<Event> {
        Event modify(Event original);
    }

    public static interface Callbacks<State, Event> {
        void onEnterState(State state, Event event);

        void onExit();
    }
}
