// Stand-in for the file-provider helper library: hands out a content Uri for a file of the app.
package com.example.fitandroid;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProviderHelper {
    /** content://<package>.fileprovider/<parent folder>/<file name> */
    public static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(context.getPackageName() + ".fileprovider")
                .appendPath(file.getParentFile() == null ? "" : file.getParentFile().getName())
                .appendPath(file.getName())
                .build();
    }
}
