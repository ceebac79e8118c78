/*
 * Builds timestamped JPEG locations in the public Pictures directory and turns a camera result
 * into a _Picture that describes the saved file. getOutputMediaFile must run before onCameraResult
 * in the same process, because it stores in the static date the time that onCameraResult records
 * as the creation date. The class is a lazily created singleton whose constructor ignores its
 * context. The picture field is static and so shared by every caller. It also copies or moves
 * files byte by byte.
 */
package fr.seltetix.supervisionagent.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import fr.seltetix.supervisionagent.obj.toolkit._Picture;
import fr.seltetix.supervisionagent.util.Photo_Recup_Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraHandler {

    private static CameraHandler instance = null;
    private static _Picture picture;
    /**
     * Written by getOutputMediaFile and read by onCameraResult as the picture's creation time.
     */
    private static Date date;
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;

    public static final int MEDIA_TYPE_IMAGE = 1;

    private CameraHandler(Context context) {
    }

    public static CameraHandler getInstance(Context context) {
        if (instance == null)
            instance = new CameraHandler(context);

        return instance;
    }

    public static Uri getOutputMediaFileUri(int type)  {
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null)
            return null;
        return Uri.fromFile(mediaFile);
    }

    public static File getOutputMediaFile(int type) {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Returns null when the directory is missing and cannot be created.
                return null;
            }
        }
        date = new Date();
        // The pattern yyyyMMdd_HHmmss gives the file name a resolution of one second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);

        File mediaFile;

        // Only MEDIA_TYPE_IMAGE produces a file, and any other type returns null.
        if (type == MEDIA_TYPE_IMAGE) {
            String path = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
            mediaFile = new File(path);
        }
        else
            return null;

        return mediaFile;
    }

    public _Picture onCameraResult(int requestCode, int resultCode, Intent data, File file) {
        // This local picture hides the static field, and requestCode and data are never read. When
        // resultCode is not RESULT_OK, the caller gets a fresh, unfilled _Picture.
        _Picture picture = new _Picture();
        if (resultCode == Activity.RESULT_OK) {
            picture.setId(0);
            picture.setName(file.getName());
            picture.setPath(file.getAbsolutePath());
            // The extern ref is set to -30, while GalleryAdapter greys out only pictures with -20,
            // so these new pictures stay active in the gallery.
            picture.setExternRef(-30);
            picture.setCreatedate(date != null ? date.getTime() : file.lastModified());
            // The orientation is read from the file's EXIF data through Photo_Recup_Bitmap.
            picture.setOrientation(Photo_Recup_Bitmap.getExifOrientation(file.getAbsolutePath()));
            System.out.println("Picture : " + picture.toString());
        }
        return picture;
    }

    public _Picture getPicture() {
        return picture;
    }

    public void setPicture(_Picture _picture) {
        picture = _picture;
    }

    /**
     * Copies oldPath to newPath in 1 KB chunks and then deletes oldPath. A FileNotFoundException
     * while opening either file is swallowed, which leaves both files as they were. Read and close
     * errors are printed; oldPath is deleted only when the copy, flush and output close succeed.
     */
    private void moveFile(String oldPath, String newPath) {

        try {
            File afile = new File(newPath);
            InputStream in = new FileInputStream(oldPath);
            OutputStream out;
            try {
                out = new FileOutputStream(newPath);
            } catch (FileNotFoundException f) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                throw f;
            }
            byte[] buffer = new byte[1024];
            int read;
            boolean copied = true;
            try {
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                copied = false;
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            in = null;
            try {
                out.flush();
            } catch (IOException e) {
                copied = false;
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                copied = false;
                e.printStackTrace();
            }
            out = null;
            if (copied)
                new File(oldPath).delete();
        } catch (FileNotFoundException f) {
        }
    }

    /**
     * Try-with-resources closes both streams even when a read or write throws, and the IOException
     * reaches the caller. The loop ends when read returns -1 at end of file.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
}
