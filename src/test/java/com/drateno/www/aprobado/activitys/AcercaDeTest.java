/*
 * Drives the about screen under Robolectric. Each test builds and resumes a fresh AcercaDe, then
 * reads its text views or presses its buttons by label through the shared helpers. It then checks
 * the shown text, the toast, the started intent or that the screen is finishing.
 */
package com.drateno.www.aprobado.activitys;

import android.content.Intent;

import com.drateno.www.aprobado.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.drateno.www.aprobado.Ayuda.pulsar;
import static com.drateno.www.aprobado.Ayuda.siguiente;
import static com.drateno.www.aprobado.Ayuda.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcercaDeTest {

    private AcercaDe abrir() {
        return Robolectric.buildActivity(AcercaDe.class).setup().get();
    }

    @Test
    public void muestraUnoDeLosCincoJuegosDeMensajes() {
        // The shown pair is not fixed, so the screen is opened ten times. Each time, the broma and
        // apoyo texts, joined with a bar so they are compared as one value, must equal one of the
        // five allowed combinations.
        for (int vez = 0; vez < 10; vez++) {
            AcercaDe acerca = abrir();
            List<String> juegos = Arrays.asList(
                    acerca.getString(R.string.broma1) + "|" + acerca.getString(R.string.apoyo_inicial),
                    acerca.getString(R.string.broma2) + "|" + acerca.getString(R.string.apoyo_inicial),
                    acerca.getString(R.string.broma_inicial) + "|" + acerca.getString(R.string.explicación3),
                    acerca.getString(R.string.explicación2) + "|" + acerca.getString(R.string.explicación4),
                    acerca.getString(R.string.recordatorio3) + "|" + acerca.getString(R.string.recordatorio1));
            assertTrue(juegos.contains(texto(acerca, R.id.tvBroma) + "|" + texto(acerca, R.id.tvApoyo)));
        }
    }

    @Test
    public void botonDeApoyoAbreLaPagina() {
        AcercaDe acerca = abrir();
        pulsar(acerca, R.string.btn_apoyar);

        // The page opens through a view intent, so only its action and data URL are checked, not a
        // target class. The toast read next must be the one from this same press.
        Intent web = shadowOf(acerca).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(acerca.getString(R.string.url_DRATENO), web.getDataString());
        assertEquals(acerca.getString(R.string.btn_uri_patreon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volverAbreElMenuPrincipal() {
        AcercaDe acerca = abrir();
        pulsar(acerca, R.string.btn_volver);
        siguiente(acerca, MainActivity.class);
        // Starting MainActivity is not enough: the button must also finish this screen.
        assertTrue(acerca.isFinishing());
    }
}
