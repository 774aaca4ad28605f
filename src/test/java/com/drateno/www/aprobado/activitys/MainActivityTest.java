/*
 * Checks the main menu with its database text coming from a temporary JSON file, whose path goes
 * in the firebase.database.file system property before each test. Each test builds and resumes a
 * fresh MainActivity and idles the main looper, so work posted to the main thread has run before
 * any view is read. The tests cover the launcher entry, the grid's cards and animations, and the
 * profile image's popup menu.
 */
package com.drateno.www.aprobado.activitys;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;

import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.promedio.TotalNotas;
import com.drateno.www.aprobado.activitys.vista.EventosYPerfil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.drateno.www.aprobado.Ayuda.siguiente;
import static com.drateno.www.aprobado.Ayuda.texto;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private File baseDeDatos;

    @Before
    public void baseDeDatos() throws IOException {
        // A new file comes from the TemporaryFolder rule for every test, so a rewrite in one test
        // cannot reach the next.
        baseDeDatos = carpeta.newFile("database.json");
        guardarTexto("Hola desde el archivo");
        // Set before any activity is built. The tests expect the screen to show the texto value of
        // the file named here.
        System.setProperty("firebase.database.file", baseDeDatos.getPath());
    }

    private void guardarTexto(String texto) throws IOException {
        // Writes a two-key JSON object, of which only texto is checked on screen. The text is
        // inserted unescaped, so it must hold no quote or backslash.
        Files.write(baseDeDatos.toPath(), ("{\"texto\": \"" + texto + "\", \"otro\": 1}").getBytes(StandardCharsets.UTF_8));
    }

    private MainActivity iniciar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void muestraTituloYElTextoDeLaBaseDeDatos() throws IOException {
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest's launcher intent resolves to MainActivity, with the same lookup
        // Inicio makes.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanzador, 0).activityInfo.name);
        MainActivity main = iniciar();
        assertEquals("Aprobado", texto(main, R.id.titulo));
        assertEquals("Hola desde el archivo", texto(main, R.id.tvFireBase1));

        // Rewriting the file and building a new activity must show the new text. This proves the
        // value is read again on each launch.
        guardarTexto("Texto cambiado");
        assertEquals("Texto cambiado", texto(iniciar(), R.id.tvFireBase1));
    }

    @Test
    public void tarjetasYAnimacionesAbrenSusPantallasOCierran() {
        // Index i lines up the grid's i-th child, animaciones[i] and pantallas[i]. Index 3 is the
        // exit entry, which has no screen to open.
        Class<?>[] pantallas = {TotalNotas.class, AcercaDe.class, EventosYPerfil.class};
        int[] animaciones = {R.id.anim_test, R.id.lavAcercaDe, R.id.lavEventos, R.id.anim_salir};
        // Each entry is tried on two fresh activities, one clicked through its card and one
        // through its animation, and both must behave the same.
        for (int i = 0; i < 4; i++) {
            MainActivity porTarjeta = iniciar();
            ((GridLayout) porTarjeta.findViewById(R.id.gridLayout1)).getChildAt(i).performClick();
            MainActivity porAnimacion = iniciar();
            porAnimacion.findViewById(animaciones[i]).performClick();
            for (MainActivity main : new MainActivity[]{porTarjeta, porAnimacion}) {
                if (i < 3) {
                    siguiente(main, pantallas[i]);
                }
                // Only i equal to 0 expects isFinishing false, so TotalNotas opens over the menu.
                // Every other entry must finish the menu, including the exit, which starts
                // nothing.
                assertEquals(i > 0, main.isFinishing());
            }
        }
    }

    @Test
    public void menuEmergenteAbreLaPaginaDeApoyo() {
        MainActivity main = iniciar();
        main.findViewById(R.id.profile_image).performClick();
        // The image click shows the popup, and Robolectric's record of the latest popup lets the
        // item be fired by id without drawing it.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_patreon, 0);

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(main.getString(R.string.url_DRATENO), web.getDataString());
        assertEquals(main.getString(R.string.toast_Página_Apoyo), ShadowToast.getTextOfLatestToast());
    }
}
