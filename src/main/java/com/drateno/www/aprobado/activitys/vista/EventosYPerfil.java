package com.drateno.www.aprobado.activitys.vista;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.a.a.c_2;
import com.google.android.gms.common.internal.z;
import com.google.android.gms.f.g;
import com.google.android.gms.f.k;
import com.google.firebase.e.ad;
import com.google.firebase.e.f;
import com.google.firebase.e.h;
import com.google.firebase.e.p;
import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.CamposEvento;
import com.drateno.www.aprobado.activitys.MainActivity;
import com.drateno.www.aprobado.activitys.cards.EventAdapter;
import com.drateno.www.aprobado.activitys.model.Event;
import com.drateno.www.aprobado.activitys.presenter.EventListContract;
import com.drateno.www.aprobado.activitys.presenter.EventListPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Shows the event list and the profile photo, and handles the photo's upload and its stored URI.
 */
public class EventosYPerfil extends AppCompatActivity implements EventosView {
    RecyclerView recyclerEventos;
    ProgressDialog progressDialog;
    private f storageReference;
    CircleImageView fotoPerfil;
    private EventListContract eventosProvider;

    @Override
    public final EventAdapter createAdapter(ArrayList<Event> eventslist) {
        return new EventAdapter(eventslist, this, recyclerEventos);
    }

    @Override
    public final void setAdapter(EventAdapter adapter) {
        recyclerEventos.setAdapter(adapter);
    }

    /**
     * finish() drops this screen, so pressing back from CamposEvento does not return here.
     */
    public void anadirEvento(View view) {
        startActivity(new Intent(this, CamposEvento.class));
        finish();
    }

    @Override
    public final void setLayoutManager() {
        recyclerEventos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    public void menuPopUpFoto(View view) {
        PopupMenu popupMenu = new PopupMenu(this, fotoPerfil);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_subir_foto, popupMenu.getMenu());
        // Only the subir_foto item acts; returning true marks every click as handled.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.subir_foto) {
                    subirFoto(view);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one subirFoto passes to startActivityForResult.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            progressDialog.setTitle(R.string.subiendo);
            progressDialog.setMessage(getResources().getString(R.string.subiendoFoto));
            // The dialog cannot be cancelled; it is dismissed only inside the upload success
            // callback below.
            progressDialog.setCancelable(false);
            progressDialog.show();

            Uri fileUri = data.getData();
            // Photos are stored under "fotos", named by the picked URI's last path segment.
            final f fileRef = storageReference.a("fotos").a(fileUri.getLastPathSegment());
            z.b(fileUri != null, "uri cannot be null");
            h uploadTask = new h(fileRef, fileUri);

            if (uploadTask.a(2)) {
                uploadTask.h();
            }
            uploadTask.b(new g() {
                @Override
                public void a(Object taskSnapshot) {
                    // Resolves the Uri of the uploaded photo
                    k<Uri> urlTask = new k<Uri>();
                    ad.a(new p(fileRef, urlTask));
                    urlTask.a.a(new g<Uri>() {
                        @Override
                        public void a(Uri downloadUri) {


                            c_2.b(getBaseContext()).a(downloadUri).a(fotoPerfil);
                            // "contador" is raised by one after each successful upload; onCreate
                            // loads "perfil" only when it is non-zero.
                            SharedPreferences preferences = getSharedPreferences("Fotos", Context.MODE_PRIVATE);
                            int contador = preferences.getInt("contador", 0);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("perfil", downloadUri.toString());
                            editor.putInt("contador", contador + 1);
                            editor.apply();
                            progressDialog.dismiss();
                        }
                    });


                }

            });


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventos_yperfil);
        fotoPerfil = (CircleImageView) findViewById(R.id.civPerfil1);
        progressDialog = new ProgressDialog(this);
        recyclerEventos = (RecyclerView) findViewById(R.id.rvEventos);
        eventosProvider = new EventListPresenter(this, getBaseContext());

        // Root reference of the storage bucket
        com.google.firebase.e.c storage = com.google.firebase.e.c.a();
        // An app without a storage bucket fails here at startup rather than at the first upload.
        if (TextUtils.isEmpty(storage.b)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        Uri bucketUri = new Uri.Builder().scheme("gs").authority(storage.b).path("/").build();
        z.a(bucketUri, "uri must not be null");
        String bucketName = storage.b;
        z.b(TextUtils.isEmpty(bucketName) || bucketUri.getAuthority().equalsIgnoreCase(bucketName),
                "The supplied bucketname does not match the storage bucket of the current instance.");
        storageReference = new f(bucketUri, storage);

        SharedPreferences preferences = getSharedPreferences("Fotos", Context.MODE_PRIVATE);
        int contador = preferences.getInt("contador", 0);
        // A non-zero count means an earlier upload saved a "perfil" URI.
        if (contador != 0) {
            c_2.b(getBaseContext()).a(Uri.parse(preferences.getString("perfil", ""))).a(fotoPerfil);

        } else {
            // The first run stores 0 explicitly, although the read above already treats a missing
            // key as 0.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("contador", 0);
            editor.apply();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts MainActivity and closes this screen; the event is still passed on to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    public void subirFoto(View view) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        // The result arrives in onActivityResult under request code 1.
        intent.setType("image/.JPG");
        startActivityForResult(intent, 1);
    }

    /**
     * Acts like the back key: returns to MainActivity and closes this screen.
     */
    public void volver(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
