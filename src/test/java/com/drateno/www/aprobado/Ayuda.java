package com.drateno.www.aprobado;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a person would: type, press a button by its label, follow the next screen. */
public final class Ayuda {

    private Ayuda() {
    }

    public static void escribir(Activity activity, int id, String texto) {
        ((TextView) activity.findViewById(id)).setText(texto);
    }

    public static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void pulsar(Activity activity, int etiqueta) {
        View boton = buscar(activity.getWindow().getDecorView(), activity.getString(etiqueta));
        assertNotNull("no button " + activity.getString(etiqueta), boton);
        boton.performClick();
    }

    private static View buscar(View view, String etiqueta) {
        if (view instanceof Button && etiqueta.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View encontrado = buscar(((ViewGroup) view).getChildAt(i), etiqueta);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    /** Checks that the screen asked for the given activity and opens it with the same intent. */
    public static <T extends Activity> T abrir(Activity desde, Class<T> pantalla) {
        Intent intent = siguiente(desde, pantalla);
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    public static Intent siguiente(Activity desde, Class<?> pantalla) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets work on other threads (Lottie, Glide, uploads) post back to the main thread. */
    public static void esperar() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
