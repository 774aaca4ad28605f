/*
 * Reads every row of the evento table into a new list of Event objects. Columns are mapped by
 * index, in the order EventDatabaseHelper creates them.
 */
package com.drateno.www.aprobado.activitys.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateno.www.aprobado.activitys.model.Event;

import java.util.ArrayList;

public final class EventDao
{
    public Context context;

    public EventDao(Context context) {
        this.context = context;
    }

    public final ArrayList<Event> getAllEvents() {
        Event evento;
        EventDatabaseHelper helper = new EventDatabaseHelper(this.context);
        // An empty table gives an empty list rather than null.
        ArrayList<Event> eventos = new ArrayList<Event>();
        SQLiteDatabase database = helper.getWritableDatabase();
        // Indexes 0 to 6 follow the CREATE TABLE order (id, titulo, descripcion, foto, icono,
        // estrella, fecha), so any change to that order must be matched here.
        Cursor datos = database.rawQuery("SELECT * FROM evento", null);
        while (datos.moveToNext()) {
            evento = new Event();
            evento.eventId  = datos.getInt(0);
            evento.title = datos.getString(1);
            evento.description = datos.getString(2);
            evento.photo = datos.getInt(3);
            evento.icon = datos.getInt(4);
            evento.featured = datos.getInt(5);
            evento.date = datos.getString(6);
            eventos.add(evento);
        }
        database.close();
        datos.close();
        return eventos;
    }
}
