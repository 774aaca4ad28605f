/*
 * Tests the events list, the form that adds an event, and the back key of three screens, all
 * against the app's SQLite evento table. Rows are inserted straight through EventDatabaseHelper
 * and read back through EventDao, so the database is both the setup and the proof. The tests
 * expect the table to be empty at the start of each test. The list is built and then waited on
 * with esperar, so work posted back from other threads has landed before cards are read.
 */
package com.drateno.www.aprobado.activitys.vista;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.AcercaDe;
import com.drateno.www.aprobado.activitys.CamposEvento;
import com.drateno.www.aprobado.activitys.MainActivity;
import com.drateno.www.aprobado.activitys.database.EventDao;
import com.drateno.www.aprobado.activitys.database.EventDatabaseHelper;
import com.drateno.www.aprobado.activitys.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import android.app.Activity;
import android.os.Looper;

import static com.drateno.www.aprobado.Ayuda.abrir;
import static com.drateno.www.aprobado.Ayuda.escribir;
import static com.drateno.www.aprobado.Ayuda.esperar;
import static com.drateno.www.aprobado.Ayuda.pulsar;
import static com.drateno.www.aprobado.Ayuda.siguiente;
import static com.drateno.www.aprobado.Ayuda.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventosTest {

    /**
     * Writes the columns the list reads, in the same day / month / year form the form produces,
     * with the month counted from one.
     */
    private static void guardar(String titulo, int estrella) {
        SQLiteDatabase db = new EventDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("titulo", titulo);
        values.put("descripcion", "Descripción de " + titulo);
        values.put("foto", R.drawable.evento2);
        values.put("estrella", estrella);
        values.put("fecha", "7 / 3 / 2020");
        db.insert("evento", null, values);
        db.close();
    }

    private static ArrayList<Event> eventos() {
        return new EventDao(RuntimeEnvironment.getApplication()).getAllEvents();
    }

    private static EventosYPerfil lista() throws InterruptedException {
        EventosYPerfil lista = Robolectric.buildActivity(EventosYPerfil.class).setup().get();
        esperar();
        return lista;
    }

    /**
     * Uses the RecyclerView child index, which matches the adapter position only while the list
     * sits at its top, as it does right after lista().
     */
    private static View tarjeta(EventosYPerfil lista, int posicion) {
        return ((RecyclerView) lista.findViewById(R.id.rvEventos)).getChildAt(posicion);
    }

    private static String textoDe(View tarjeta, int id) {
        return ((TextView) tarjeta.findViewById(id)).getText().toString();
    }

    @Test
    public void listaMuestraCadaFilaComoTarjeta() throws InterruptedException {
        guardar("Examen", 0);
        guardar("Entrega", 1);
        EventosYPerfil lista = lista();

        // Two rows must give two laid-out cards, in insert order.
        assertEquals(2, ((RecyclerView) lista.findViewById(R.id.rvEventos)).getChildCount());
        View normal = tarjeta(lista, 0);
        assertEquals("Examen", textoDe(normal, R.id.tvcv_titulo));
        assertEquals("Descripción de Examen", textoDe(normal, R.id.tvcv_descripcion));
        assertEquals("7 / 3 / 2020", textoDe(normal, R.id.tvcv_Fecha));
        assertNotNull(((ImageView) normal.findViewById(R.id.ivcv_foto)).getDrawable());
        // A row with estrella 0 keeps the featured label INVISIBLE, not GONE, so it still takes
        // its space. A 1 shows the label text and turns the date dark orange.
        assertEquals(View.INVISIBLE, normal.findViewById(R.id.tvDestacado).getVisibility());

        View destacada = tarjeta(lista, 1);
        assertEquals(View.VISIBLE, destacada.findViewById(R.id.tvDestacado).getVisibility());
        assertEquals(lista.getString(R.string.destacado), textoDe(destacada, R.id.tvDestacado));
        assertEquals(lista.getResources().getColor(R.color.naranjaOscuro),
                ((TextView) destacada.findViewById(R.id.tvcv_Fecha)).getCurrentTextColor());
    }

    @Test
    public void anadirRechazaCamposVaciosYGuardaElFormularioCompleto() throws InterruptedException {
        EventosYPerfil lista = lista();
        pulsar(lista, R.string.btn_anadir_evento);
        CamposEvento campos = abrir(lista, CamposEvento.class);

        int[] campo = {R.id.et_tituloEvento, R.id.et_Descripcion_evento};
        int[] aviso = {R.string.toast_titulo, R.string.toast_descripcion, R.string.toast_fecha};
        // Each pass presses save with one more field filled: first nothing, then the title, then
        // title and description. It expects the title, description and date toasts in turn, with
        // no row written after any of them.
        for (int i = 0; i < 3; i++) {
            pulsar(campos, R.string.btn_guardar);
            assertEquals(campos.getString(aviso[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(eventos().isEmpty());
            if (i < 2) {
                escribir(campos, campo[i], i == 0 ? "Examen" : "Álgebra");
            }
        }

        // The date field opens a DatePickerDialog. The looper is idled so the dialog is showing
        // before Robolectric's latest dialog is read.
        campos.findViewById(R.id.et_fecha).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 becomes the 3 in 7 / 3 / 2020.
        dialogo.updateDate(2020, 2, 7);
        dialogo.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7 / 3 / 2020", texto(campos, R.id.et_fecha));

        pulsar(campos, R.string.btn_guardar);
        Event evento = eventos().get(0);
        assertEquals(Arrays.asList("Examen", "Álgebra", "7 / 3 / 2020"), Arrays.asList(evento.title, evento.description, evento.date));
        // The photo may be any of five drawables, so the test accepts each of them.
        assertTrue(Arrays.asList(R.drawable.evento1, R.drawable.evento2, R.drawable.evento3, R.drawable.evento4,
                R.drawable.evento5).contains(evento.photo));
        siguiente(campos, EventosYPerfil.class);
        assertTrue(campos.isFinishing());

        // A separate form checks that cancel returns to the list without saving its typed title,
        // leaving only the one earlier row.
        CamposEvento cancelado = Robolectric.buildActivity(CamposEvento.class).setup().get();
        escribir(cancelado, R.id.et_tituloEvento, "Otro");
        pulsar(cancelado, R.string.btn_cancelar);
        siguiente(cancelado, EventosYPerfil.class);
        assertEquals(1, eventos().size());
    }

    @Test
    public void estrellaGuardaUnoYLuegoCero() throws InterruptedException {
        guardar("Examen", 0);
        EventosYPerfil lista = lista();
        View estrella = tarjeta(lista, 0).findViewById(R.id.estrella);

        estrella.performClick();
        // The click must write featured to the database at once and also show the card's label.
        assertEquals(1, eventos().get(0).featured);
        assertEquals(View.VISIBLE, tarjeta(lista, 0).findViewById(R.id.tvDestacado).getVisibility());
        // The main looper's clock moves 600 ms before the second click, so any delayed work from
        // the first click has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        estrella.performClick();
        assertEquals(0, eventos().get(0).featured);
        assertEquals(View.INVISIBLE, tarjeta(lista, 0).findViewById(R.id.tvDestacado).getVisibility());
    }

    @Test
    public void tarjetaReutilizadaPierdeElDestacado() throws InterruptedException {
        guardar("Entrega", 1);
        guardar("Examen", 0);
        RecyclerView recycler = lista().findViewById(R.id.rvEventos);
        // Position 0 holds the featured Entrega. Rebinding that same holder to position 1, the
        // plain Examen row, must hide the label again and make the star update row 1. So each bind
        // resets the label, and the click acts on the row last bound.
        RecyclerView.ViewHolder tarjeta = recycler.findViewHolderForAdapterPosition(0);

        recycler.getAdapter().bindViewHolder(tarjeta, 1);
        assertEquals(View.INVISIBLE, tarjeta.itemView.findViewById(R.id.tvDestacado).getVisibility());
        tarjeta.itemView.findViewById(R.id.estrella).performClick();
        assertEquals(1, eventos().get(1).featured);
    }

    @Test
    public void eliminarPideConfirmacion() throws InterruptedException {
        guardar("Examen", 0);
        guardar("Entrega", 0);
        EventosYPerfil lista = lista();
        RecyclerView recycler = lista.findViewById(R.id.rvEventos);

        // Each delete asks first. The negative button must leave both the table and the adapter
        // with two rows.
        tarjeta(lista, 0).findViewById(R.id.eliminarEvento).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, eventos().size());
        assertEquals(2, recycler.getAdapter().getItemCount());

        tarjeta(lista, 0).findViewById(R.id.eliminarEvento).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(lista.getString(R.string.seguro_eliminar_evento), shadowOf(dialogo).getMessage().toString());
        // After confirming and waiting, the first row, Examen, must be gone from the table, the
        // adapter and the screen, leaving Entrega.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(1, eventos().size());
        assertEquals("Entrega", eventos().get(0).title);
        assertEquals(1, recycler.getChildCount());
        assertEquals("Entrega", textoDe(tarjeta(lista, 0), R.id.tvcv_titulo));
    }

    @Test
    public void eliminarTrasDesplazarBorraLaTarjetaElegida() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            guardar("Evento " + i, 0);
        }
        EventosYPerfil lista = lista();
        RecyclerView recycler = lista.findViewById(R.id.rvEventos);
        // Scrolling to the last of ten rows puts its card away from the top. Deleting through that
        // holder must remove Evento 9 and no other row, and no card left on screen may still show
        // it.
        recycler.scrollToPosition(9);
        esperar();

        recycler.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.eliminarEvento).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
        assertEquals(9, eventos().size());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            assertNotEquals("Evento 9", textoDe(recycler.getChildAt(i), R.id.tvcv_titulo));
        }
    }

    @Test
    public void alarmaMuestraSuDescripcion() throws InterruptedException {
        guardar("Examen", 0);
        View tarjeta = tarjeta(lista(), 0);
        // Pressing the alarm icon must reveal the card's alarm description.
        tarjeta.findViewById(R.id.Alarm).performClick();
        assertEquals(View.VISIBLE, tarjeta.findViewById(R.id.descripAlarma).getVisibility());
    }

    @Test
    public void teclaAtrasAbreLaPantallaQueNombra() throws InterruptedException {
        // Pairs by index: the list and the about screen go back to MainActivity, and the form goes
        // back to the list. Each must also finish.
        Activity[] pantallas = {lista(), Robolectric.buildActivity(CamposEvento.class).setup().get(),
                Robolectric.buildActivity(AcercaDe.class).setup().get()};
        Class<?>[] destinos = {MainActivity.class, EventosYPerfil.class, MainActivity.class};
        for (int i = 0; i < 3; i++) {
            pantallas[i].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            siguiente(pantallas[i], destinos[i]);
            assertTrue(pantallas[i].isFinishing());
        }
        // The list's Volver button must lead to MainActivity, as its back key does.
        pulsar(pantallas[0], R.string.btn_volver);
        siguiente(pantallas[0], MainActivity.class);
    }
}
