package de.eq3.base.android.util;

import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Einfacher, synchroner und nicht haltesicherer Java-Statemachine.
 * Benutzung:
 * <ul>
 * <li> {@link #StateMachine(Callbacks)}
 * <li> {@link #state(Object)} und {@link StateMachineBuilder#firesOn(Enum, Object)}
 * <li> {@link #setInitial(Object)}
 * <li> {@link #start()}
 * <li> ...
 * <li> {@link #fire(Enum)}
 * <li> ...
 * </ul>
 *
 * @param <State>
 * @param <Event>
 */
public class StateMachine<State, Event extends Enum> {

    /**
     * Interface für Callbacks.
     * Die Zustandsänderungen werden sehr simpel gemodelt.
     * Im Callback <code>onEnterState</code> gibt es den Zielzustand und das auslösende Event.<br>
     * Der Callback <code>onExit</code> wird bei einer Exit-Transition aufgerufen.
     *
     * @param <State>
     * @param <Event>
     */
    public interface Callbacks<State, Event> {

        // Aufruf beim Betreten eines Zustands
        void onEnterState(State state, Event event);

        // Aufruf bei einer Exit-Transition
        void onExit();
    }

    /**
     * Interface, um falsche Events, die auf nicht definierte Transitionen treffen, auf solche zu manipulieren.
     *
     * @param <Event>
     */
    public interface Modifier<Event> {

        /**
         * Returns the event to look up instead; returning the same event is allowed.
         */
        Event modify(Event currentEvent);
    }

    private Callbacks<State, Event> callbacks;

    // Eine Statetransition-Definition hat einen start-state, ein eventtype der triggert
    // Dieser Triggert den Ziel-State
    private HashMap<Pair<State, Event>, State> states;

    // Um Fehlinputs zu korrigieren
    private HashMap<Pair<State, Event>, Modifier<Event>> modifiers;

    // Marker, um Exits zu definieren
    private HashSet<Pair<State, Event>> exitTransitions;

    // Aktueller Zustand
    private State current;

    // Initialzustand
    private State initial;

    /**
     * @param callbacks
     */
    public StateMachine(Callbacks<State, Event> callbacks) {
        this.callbacks = callbacks;
        this.states = new HashMap<Pair<State, Event>, State>();
        this.modifiers = new HashMap<Pair<State, Event>, Modifier<Event>>();
        this.exitTransitions = new HashSet<Pair<State, Event>>();
    }

    /**
     * Initialzustand
     *
     * @param state Der Initialzustand
     */
    public void setInitial(State state) {
        this.initial = state;
    }

    /**
     * Transition hinzufügen
     *
     * @param src   Quellstate
     * @param event Ereignis bzw. Übergangsname
     * @param dst   Zielstate
     */
    public void setTransition(State src, Event event, State dst) {
        // A second call with the same source and event replaces the earlier target.
        Pair<State, Event> transition = toKey(src, event);
        states.put(transition, dst);
    }

    /**
     * Dient dem erzeugen eines End-Zustandes.
     * Also einem Zustand, bei dem es keine Statetransiton mehr gibt.
     *
     * @param src   Quellstate
     * @param event Beendenübergang
     */
    private void setExitTransition(State src, Event event) {
        // Exit transitions are checked before normal ones in fire, so a pair marked here wins over
        // a target set for the same pair.
        Pair<State, Event> transition = toKey(src, event);
        exitTransitions.add(transition);
    }

    /**
     * Modifier hinzufügen
     * Ein Modifier manipuliert ungültige Eingaben, um den Zustand beizubehalten
     *
     * @param src      Quellstate
     * @param modifier Modifier, der im Quellstate auf die angegebenen Events angewendet wird
     * @param events   Alle Events, die der Modifier umwandelt
     */
    public void setModifier(State src, Modifier<Event> modifier, Event... events) {
        // A later call for the same state and event replaces the modifier; with no events nothing
        // is stored.
        for (Event event : events) {
            Pair<State, Event> transition = toKey(src, event);
            modifiers.put(transition, modifier);
        }
    }

    /**
     * Startet den Initialzustand
     */
    public void start() {
        // The callback gets a null event here, so onEnterState must accept null; calling start
        // again re-enters the initial state.
        this.current = initial;
        callbacks.onEnterState(this.current, null);
    }

    /**
     * Startet das die Zustandsmaschine direkt mit einem angegebenen Zustand.
     */
    public void restore(State state) {
        // Jumps straight to the given state without any transition, also passing a null event.
        this.current = state;
        callbacks.onEnterState(this.current, null);
    }

    /**
     * Führt die Statetransiton aus
     *
     * @param event
     */
    public void fire(Event event) {
        // Before start or restore, current is null and lookups use a null state.
        Pair<State, Event> transition = toKey(current, event);

        // The event is rewritten once; the result is not passed through modifiers again.
        if (modifiers.containsKey(transition)) {
            Modifier<Event> modifier = modifiers.get(transition);
            Event modifiedEvent = modifier.modify(event);
            Log.i(getClass().getSimpleName(), "modified " + event + " to " + modifiedEvent);
            transition = toKey(current, modifiedEvent);
        }
        // On exit the current state stays unchanged and onEnterState is not called.
        if (exitTransitions.contains(transition)) {
            Log.d(getClass().getSimpleName(), current + " ---[ " + event + " ]---> EXIT");
            callbacks.onExit();
        } else if (states.containsKey(transition)) {
            Log.d(getClass().getSimpleName(), current + " ---[ " + event + " ]---> " + states.get(transition));
            current = states.get(transition);
            // The callback receives the original event, not the modified one.
            callbacks.onEnterState(current, event);
        } else {
            // Undefined pairs only produce a log line; the state does not change.
            Log.d(getClass().getSimpleName(), current + " ---[ " + event + " ]---> UNDEFINED");
        }
    }

    private Pair<State, Event> toKey(State src, Event event) {
        return new Pair<State, Event>(src, event);
    }

    /**
     * Liefert einen Builder, um Transitionen für den angegebenen Quellstate zu definieren.
     *
     * @param state
     * @return
     */
    protected StateMachineBuilder state(State state) {
        // All calls share one builder, so a returned builder is only valid until the next call to
        // state().
        builder.src = state;
        return builder;
    }

    private StateMachineBuilder builder = new StateMachineBuilder();

    /**
     * Every firesOn and exitsWith call applies to the source state last set by state().
     */
    protected class StateMachineBuilder {

        // Quellstate
        State src;

        public StateMachineBuilder firesOn(Event event, State dst) {
            setTransition(src, event, dst);
            return this;
        }

        public StateMachineBuilder exitsWith(Event event) {
            setExitTransition(src, event);
            return this;
        }
    }
}
