/*
 * Opens the eventos database at version 1 and creates the single evento table that the adapter and
 * EventDao read and write.
 */
package com.drateno.www.aprobado.activitys.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventDatabaseHelper extends SQLiteOpenHelper
{
    private Context context;

    public EventDatabaseHelper(Context context) {
        super(context, "eventos", null, 1);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE evento(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "titulo TEXT, " +
                "descripcion TEXT, " +
                "foto INTEGER, " +
                "icono INTEGER, " +
                " estrella INTEGER, " +
                "fecha TEXT " +
                ")";
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS evento";
        db.execSQL(sql);
        onCreate(db);
    }
}
