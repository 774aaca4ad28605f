/*
 * Shows a vertical list of events and a round profile picture, and lets the user replace that
 * picture. The user picks an image with request code 1, and onActivityResult uploads it to
 * Firebase Storage. After the upload it resolves the download URL, loads it with Glide and saves
 * it in the "Fotos" preferences with an upload count. onCreate reloads the saved URL whenever that
 * count is non-zero. Back, volver and anadirEvento each start another screen and finish this one.
 */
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
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.drateno.www.aprobado.R;
import com.drateno.www.aprobado.activitys.CamposEvento;
import com.drateno.www.aprobado.activitys.MainActivity;
import com.drateno.www.aprobado.activitys.cards.EventAdapter;
import com.drateno.www.aprobado.activitys.model.Event;
import com.drateno.www.aprobado.activitys.presenter.EventListContract;
import com.drateno.www.aprobado.activitys.presenter.EventListPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class EventosYPerfil extends AppCompatActivity implements EventosView {
    RecyclerView recyclerEventos;
    ProgressDialog progressDialog;
    private StorageReference storageReference;
    CircleImageView fotoPerfil;
    /**
     * Built in onCreate with this activity as its EventosView and the base context.
     */
    private EventListContract presenter;

    @Override
    public final EventAdapter createAdapter(ArrayList<Event> eventslist) {
        // The adapter also receives the RecyclerView it will be attached to.
        return new EventAdapter(eventslist, this, recyclerEventos);
    }

    @Override
    public final void setAdapter(EventAdapter adapter) {
        recyclerEventos.setAdapter(adapter);
    }

    public void anadirEvento(View view) {
        startActivity(new Intent(this, CamposEvento.class));
        // Finishing keeps this instance off the back stack while CamposEvento is open.
        finish();
    }

    @Override
    public final void setLayoutManager() {
        recyclerEventos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    public void menuPopUpFoto(View view) {
        // Anchored to the profile picture whatever view was clicked; choosing subir_foto starts
        // the image picker, and every item click is reported as handled.
        PopupMenu popupMenu = new PopupMenu(this, fotoPerfil);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_subir_foto, popupMenu.getMenu());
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
        // Request code 1 matches subirFoto; any other result, including a cancelled pick, does
        // nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            progressDialog.setTitle(R.string.subiendo);
            progressDialog.setMessage(getResources().getString(R.string.subiendoFoto));
            // The dialog cannot be cancelled; it is dismissed by the callbacks below, once the
            // photo is shown or the upload or the URL lookup fails.
            progressDialog.setCancelable(false);
            progressDialog.show();

            Uri fileUri = data.getData();
            // Stored under fotos/ by the picked Uri's last path segment, so a later pick with the
            // same segment writes to the same object.
            final StorageReference fileRef = storageReference.child("fotos").child(fileUri.getLastPathSegment());
            UploadTask uploadTask = fileRef.putFile(fileUri);
            // Shared by the upload and the URL lookup so that either failure closes the dialog;
            // nothing else is reported.
            final OnFailureListener failureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    progressDialog.dismiss();
                }
            };

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Resolves the Uri of the uploaded photo
                    fileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri downloadUri) {


                            Glide.with(getBaseContext()).load(downloadUri).into(fotoPerfil);
                            // The URL is saved with a count of successful uploads so onCreate can
                            // reload the picture on the next start.
                            SharedPreferences preferences = getSharedPreferences("Fotos", Context.MODE_PRIVATE);
                            int contador = preferences.getInt("contador", 0);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("perfil", downloadUri.toString());
                            editor.putInt("contador", contador + 1);
                            editor.apply();
                            progressDialog.dismiss();
                        }
                    }).addOnFailureListener(failureListener);


                }

            }).addOnFailureListener(failureListener);


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventos_yperfil);
        fotoPerfil = (CircleImageView) findViewById(R.id.civPerfil1);
        progressDialog = new ProgressDialog(this);
        recyclerEventos = (RecyclerView) findViewById(R.id.rvEventos);
        presenter = new EventListPresenter(this, getBaseContext());

        // Root reference of the storage bucket
        FirebaseStorage storage = FirebaseStorage.getInstance();
        storageReference = storage.getReference();

        SharedPreferences preferences = getSharedPreferences("Fotos", Context.MODE_PRIVATE);
        int contador = preferences.getInt("contador", 0);
        // A non-zero count means a URL was stored, so the picture is loaded from it; otherwise 0
        // is written, which leaves what getInt returns unchanged.
        if (contador != 0) {
            Glide.with(getBaseContext()).load(Uri.parse(preferences.getString("perfil", ""))).into(fotoPerfil);

        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("contador", 0);
            editor.apply();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen, and the key is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    public void subirFoto(View view) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 routes the picked image to onActivityResult.
        startActivityForResult(intent, 1);
    }

    public void volver(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
