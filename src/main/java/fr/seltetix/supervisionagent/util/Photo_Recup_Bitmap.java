/*
 * Static helpers that load a photo from a file path at reduced size and correct its orientation
 * from EXIF data. decodeSampledBitmapFromUri decodes in two passes: the first reads only the
 * dimensions, the second reads the pixels with a subsampling factor from calculateInSampleSize
 * aimed at about 50x50. Each getExif method opens the file's EXIF block on its own and falls back
 * to -1, or to 0 for the degree helper, when the file can't be read or the tag is missing.
 * rotateBitmap takes an EXIF orientation code such as the one getExifOrientation returns, applies
 * the matching matrix, and recycles the input when it produces a new bitmap.
 */
package fr.seltetix.supervisionagent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Classe permettant de trouver l'orientation d'une image
 * afin de la réduire et de la tourner
 */
public class Photo_Recup_Bitmap
{

    /**
     * Récuperation et compression d'une photo
     * @param currentPhotoPath le chemin de la photo
     * @return photo
     */
    public static Bitmap decodeSampledBitmapFromUri(final String currentPhotoPath)
    {
        // A null, empty or blank path returns null without touching the file system.
        if (currentPhotoPath == null || currentPhotoPath.trim().equals(""))
        {
            return null;
        }
        // Algorithme de compression de l'image avec l'orientation
        // Récupération de l'image depuis un chemin, taille par défaut
        int sampledImageViewWidth = 50, sampledImageViewHeight = 50;
        // Premier passage pour récup uniquement les options de l'image
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the full-size image is never loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentPhotoPath, options);

        // Calcul de l'inSampleSize afin d'avoir l'image dans la taille souhaitée
        options.inSampleSize = calculateInSampleSize(options, sampledImageViewWidth, sampledImageViewHeight);
        // Chargement image avec le inSampleSize final, et autres options définies par défaut
        options.inJustDecodeBounds = false;
        // decodeFile returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(currentPhotoPath, options);
    }

    /**
     * Returns 1 when the image already fits both requested sizes; otherwise it divides the smaller
     * side by its requested size and rounds. For 4000x3000 with 50x50, width exceeds height, so
     * 3000/50 = 60. A ratio under 0.5 rounds to 0, as with 100x20, where 20/50 = 0.4.
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight){
        final int height = options.outHeight, width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth)
        {

            if (width > height)
                inSampleSize = Math.round((float)height / (float)reqHeight);
            else
                inSampleSize = Math.round((float)width / (float)reqWidth);
        }

        return inSampleSize;
    }

    /**
     * Turns the EXIF orientation code into the value set by the switch; unlisted codes, an
     * unreadable file or a missing tag all give 0.
     */
    public static int getExifOrientationDegree(final String filename){
        ExifInterface exif = null;
        try
        {
            // An IOException is swallowed and leaves exif null, which leads to the default result.
            exif = new ExifInterface(filename);
        } catch (final IOException ex) {
        }
        int exifRotation = 0;
        if (exif != null)
        {
            final int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (exifOrientation != -1)
            {
                switch(exifOrientation){
                    case ExifInterface.ORIENTATION_ROTATE_90 :
                        exifRotation = 90; break;
                    case ExifInterface.ORIENTATION_ROTATE_180 :
                        exifRotation = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270 :
                        exifRotation = 270; break;
                    case ExifInterface.ORIENTATION_NORMAL :
                        exifRotation = 0; break;
                }
            }
        }
        return exifRotation;
    }

    /**
     * Raw EXIF orientation code, or -1 when the file can't be read or has no such tag; this is the
     * value rotateBitmap expects.
     */
    public static int getExifOrientation(final String filename){
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(filename);
        } catch (final IOException ex) {
        }
        int exifOrientation = -1;
        if (exif != null)
        {
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        }
        return exifOrientation ;
    }

    /**
     * EXIF stores the image height under ImageLength; -1 when the file or the tag is unavailable.
     */
    public static int getExifLength(final String filename){
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(filename);
        } catch (final IOException ex) {
        }
        int exifOrientation = -1;
        if (exif != null)
        {
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, -1);

        }
        return exifOrientation ;
    }

    /**
     * Same lookup as getExifLength, but for the width tag.
     */
    public static int getExifWidth(final String filename){
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(filename);
        } catch (final IOException ex) {
        }
        int exifOrientation = -1;
        if (exif != null)
        {
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1);
        }
        return exifOrientation ;
    }

    /**
     * NORMAL and any unknown code, including the -1 fallback, return the input unchanged without
     * allocating a new bitmap.
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final int orientation){
        final Matrix matrix = new Matrix();
        switch (orientation){
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                System.out.println("  case ExifInterface.ORIENTATION_ROTATE_180:");
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // Scaling by (-1, 1) mirrors the image across its vertical axis.
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                // postScale runs after the rotation, so a half turn followed by a horizontal
                // mirror gives a vertical flip.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // A quarter-turn rotation followed by a horizontal mirror.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_NORMAL:
                return bitmap;
            default:
                System.out.println(" return bitmap");
                return bitmap;
        }

        try
        {
            // With a matrix, createBitmap returns a new bitmap sized to the transformed bounds, so
            // a quarter turn swaps width and height; the filter flag smooths the resampling.
            final Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // The source is recycled only on success, so callers must not use the bitmap they
            // passed in afterwards; on OutOfMemoryError it is left intact and null is returned.
            bitmap.recycle();
            System.out.println("OK");
            return bmRotated;
        } catch (final OutOfMemoryError e)
        {
            e.printStackTrace();
            System.out.println("ECHEC");
            return null;
        }
    }
}
