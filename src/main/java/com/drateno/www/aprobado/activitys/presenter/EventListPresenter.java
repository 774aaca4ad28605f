/*
 * Loads every event from the database once, in the constructor, then has the view build an adapter
 * from that list and install it. The view's layout manager is set after the adapter. Once
 * construction finishes, the presenter does nothing further.
 */
package com.drateno.www.aprobado.activitys.presenter;

import android.content.Context;

import com.drateno.www.aprobado.activitys.database.EventDao;
import com.drateno.www.aprobado.activitys.model.Event;
import com.drateno.www.aprobado.activitys.vista.EventosView;

import java.util.ArrayList;

public final class EventListPresenter implements EventListContract {

    private EventDao dao;
    private Context context;
    private EventosView view;
    private ArrayList<Event> events;

    public EventListPresenter(EventosView view, Context context) {
        this.view = view;
        this.context = context;
        this.dao = new EventDao(this.context);
        this.events = dao.getAllEvents();
        this.view.setAdapter(this.view.createAdapter(this.events));
        this.view.setLayoutManager();
    }
}
