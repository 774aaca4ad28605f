/*
 * Shows a list of Event objects as cards in a RecyclerView, and lets each card toggle its featured
 * star, delete its event after a confirmation, and play an alarm animation. Binding copies each
 * event's fields into the card's views. The star click writes the new value to the evento table
 * through CardViewHolder.updateStarred. The delete confirmation removes the row by id, then
 * removes the event from the list and notifies the adapter. The list is stored by reference, so
 * those removals also change the list the caller passed in.
 */
package com.drateno.www.aprobado.activitys.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.database.EventDatabaseHelper;
import com.drateno.www.aprobado.activitys.model.Event;

import java.util.ArrayList;

public final class EventAdapter extends RecyclerView.Adapter
{
    /**
     * Cards are indexed by position in this list, and the same index is used both to bind a card
     * and to find the event a click acts on.
     */
    ArrayList<Event> events;

    /**
     * Used as the dialog's context, and to open the database helpers for deletes and star updates.
     */
    public Activity context;
    /**
     * Only the delete confirmation uses this, to take the card's view out of the list.
     */
    RecyclerView recyclerView;

    public EventAdapter(ArrayList<Event> events, Activity context, RecyclerView recyclerView)
    {
        this.events = events;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public final int getItemCount()
    {
        // Follows the list's size, so once a delete removes an element the next layout shows one
        // card fewer.
        return this.events.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent without attaching, so the layout_* attributes on the card's
        // root are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_card_view, parent, false);
        return new CardViewHolder(view); // Crea la clase contenedora
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder cardHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CardViewHolder.
        final CardViewHolder holder = (CardViewHolder) cardHolder;
        holder.title.setText(this.events.get(position).title);
        holder.description.setText(this.events.get(position).description);
        // photo and icon are stored as integers and passed directly as drawable resource ids.
        holder.photo.setImageResource(this.events.get(position).photo);
        holder.likeButton.setImageResource(this.events.get(position).icon);
        holder.dateText.setText(this.events.get(position).date);

        // Only the value 1 counts as featured: full star, visible label and orange date. Any other
        // value clears what a recycled holder may still show.
        if (this.events.get(position).featured == 1) {
            holder.starAnimation.setProgress(1);
            holder.featuredLabel.setText(R.string.destacado);
            holder.featuredLabel.setVisibility(View.VISIBLE);
            holder.dateText.setTextColor(holder.itemView.getResources().getColor(R.color.naranjaOscuro));
        } else {
            holder.starAnimation.setProgress(0);
            holder.featuredLabel.setVisibility(View.INVISIBLE);
            holder.dateText.setTextColor(holder.itemView.getResources().getColor(R.color.primaryText));
        }
        // Hidden on every bind, so a recycled card does not keep the alarm text of the event it
        // showed before.
        holder.alarmDescription.setVisibility(View.INVISIBLE);

        holder.starAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
             public final void onClick(View v) {
                // The event is looked up at click time, using the position captured when this card
                // was bound.
                Event evento = events.get(position);
                // Runs from 0 to 1 over 500 ms, and the update listener copies each value into the
                // star's progress to draw the fill.
                final ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        holder.starAnimation.setProgress((Float) animation.getAnimatedValue());
                    }
                });
                // Only a progress of exactly 0 counts as unstarred. A full star (1), or a click
                // during the animation (for example 0.4), takes the else branch, which resets the
                // star to 0 and stores 0.
                if (holder.starAnimation.getProgress() == 0) {
                    animator.start();
                    holder.featuredLabel.setText(R.string.destacado);
                    holder.featuredLabel.setVisibility(View.VISIBLE);
                    // Saves the new value to the database row. The on-screen label and colour are
                    // set alongside so the card matches the stored state.
                    holder.updateStarred(1, evento);
                    holder.dateText.setTextColor(holder.itemView.getResources().getColor(R.color.naranjaOscuro));
                } else {
                    holder.featuredLabel.setVisibility(View.INVISIBLE);
                    holder.starAnimation.setProgress(0);
                    holder.updateStarred(0, evento);
                    holder.dateText.setTextColor(holder.itemView.getResources().getColor(R.color.primaryText));
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.eliminar_evento);
                builder.setMessage(R.string.seguro_eliminar_evento);

                builder.setPositiveButton(R.string.btn_eliminar, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The row is deleted by the event's id, and then the same index is removed
                        // from the list, so the table and the list lose the same event.
                        Event evento = events.get(position);
                        EventDatabaseHelper helper = new EventDatabaseHelper(context);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        String sql = " DELETE FROM evento WHERE id='" + evento.eventId + "'";
                        database.execSQL(sql);
                        // Each confirmation opens its own helper and closes the database after
                        // this one statement.
                        database.close();
                        events.remove(position);
                        recyclerView.removeView(holder.itemView);
                        // Avisa al adaptador de los cambios en la lista
                        // Passes the removed position and the remaining number of events.
                        EventAdapter.this.notifyItemRangeChanged(position, events.size());
                        EventAdapter.this.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.btn_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; neither the table nor the list
                        // changes.
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        holder.alarmAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                holder.alarmAnimation.playAnimation();
                // The description is only ever made visible here; binding hides it again.
                holder.alarmDescription.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values on
     * existing views.
     */
    public final  class CardViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        TextView description;
        ImageView photo;
        ImageButton likeButton;
        final LottieAnimationView starAnimation;
        TextView featuredLabel;
        ImageButton deleteButton;
        TextView dateText;
        final LottieAnimationView alarmAnimation;
        TextView alarmDescription;

        Boolean expanded = false;
        int maxLines = 30;

        public CardViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.tvcv_titulo);
            description = itemView.findViewById(R.id.tvcv_descripcion);
            photo = itemView.findViewById(R.id.ivcv_foto);
            likeButton = itemView.findViewById(R.id.ibcv_Like);
            starAnimation = itemView.findViewById(R.id.estrella);
            featuredLabel = itemView.findViewById(R.id.tvDestacado);
            deleteButton = itemView.findViewById(R.id.eliminarEvento);
            dateText = itemView.findViewById(R.id.tvcv_Fecha);
            alarmAnimation = itemView.findViewById(R.id.Alarm);
            alarmDescription = itemView.findViewById(R.id.descripAlarma);

            // The font is loaded from assets for every holder created and applied to the title,
            // description, featured label and date.
            String fontPath = "fonts/Champagne_Limousines_Bold.ttf";
            Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), fontPath);
            title.setTypeface(typeface);
            description.setTypeface(typeface);
            featuredLabel.setTypeface(typeface);
            dateText.setTypeface(typeface);
        }

        /**
         * Sets the estrella column of the row whose id equals evento.eventId. Only 0 or 1 is put
         * into the values; any other value leaves them empty.
         */
        public final void updateStarred(int value, Event evento) {
            // Opens the helper with the application context rather than the activity, and closes
            // the helper after the update.
            EventDatabaseHelper helper = new EventDatabaseHelper(context.getApplicationContext());
            ContentValues values = new ContentValues();
            if (value == 0 || value == 1) {
                values.put("estrella", value);
            }
            SQLiteDatabase database = helper.getWritableDatabase();
            // The id is written into the where clause itself, so no where arguments are passed.
            database.update("evento", values, "id=" + evento.eventId, null);
            database.close();
            helper.close();
        }
    }
}
