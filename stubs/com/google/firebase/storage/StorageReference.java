// Stand-in for Firebase Storage (see FirebaseStorage): a path in the local storage folder.
package com.google.firebase.storage;

import android.app.AppGlobals;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {

    private static final Executor UPLOADS = Executors.newCachedThreadPool();

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies, off the main thread, the bytes that the app's ContentResolver opens for uri. */
    public UploadTask putFile(final Uri uri) {
        return new UploadTask(Tasks.call(UPLOADS, new Callable<UploadTask.TaskSnapshot>() {
            @Override
            public UploadTask.TaskSnapshot call() throws Exception {
                File file = file();
                file.getParentFile().mkdirs();
                try (InputStream in = AppGlobals.getInitialApplication().getContentResolver().openInputStream(uri)) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return new UploadTask.TaskSnapshot();
            }
        }));
    }

    /** A file Uri from which the stored copy reads. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        return file.exists() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.<Uri>forException(new FileNotFoundException(path));
    }

    private File file() {
        return new File(FirebaseStorage.folder(), path);
    }
}
