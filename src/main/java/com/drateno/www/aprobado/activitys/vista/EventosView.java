/*
 * Declares the view side of an event list screen: building an EventAdapter from events, setting
 * the list's layout manager and attaching the adapter.
 */
package com.drateno.www.aprobado.activitys.vista;

import com.drateno.www.aprobado.activitys.cards.EventAdapter;
import com.drateno.www.aprobado.activitys.model.Event;

import java.util.ArrayList;

public interface EventosView {

    EventAdapter createAdapter(ArrayList<Event> eventslist);

    void setLayoutManager();

    void setAdapter(EventAdapter adapter);

}
