/*
 * Defines a wizard-page visit event with a root type VISIT and two subtypes, ENTER and LEAVE.
 */
package org.cymeren.javafx.events;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * Tells that a wizard page was entered or left.
 */
public class VisitEvent extends Event {

	private static final long serialVersionUID = 1L;

	public final static EventType<VisitEvent> ANY = new EventType<>(Event.ANY, "VISIT");
	/**
	 * Subtypes of ANY, so a handler on ANY receives both enter and leave events.
	 */
	public final static EventType<VisitEvent> ENTER = new EventType<>(ANY, "VISIT_ENTER");
	public final static EventType<VisitEvent> LEAVE = new EventType<>(ANY, "VISIT_LEAVE");

	//-------------------------------------------------------------------
	public VisitEvent(EventType<VisitEvent> type) {
		super(type);
	}

}
