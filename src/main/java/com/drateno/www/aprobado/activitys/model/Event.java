/*
 * Plain holder for one evento row, with one field per column.
 */
package com.drateno.www.aprobado.activitys.model;

public final class Event {

    public int eventId;
    public String title;
    public String description;
    public int photo;
    public int icon;
    public int featured;
    public String date;
}
