/*
 * Copies the app's SQLite database file to the root of external storage as SpAgent.db, using file
 * channels. writeDbToSD gets the database folder from getPathDb and does nothing if storage is not
 * writable or the database file is missing; any IOException is swallowed.
 */
package fr.seltetix.supervisionagent.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Outils pour gérer la base de données SQlite
 */
public class SQLiteUtils
{

    /**
     * Permet de sauvegarder la base de donnée SQlite vers la carte mémoire
     */
    public static void writeDbToSD(Context context)
    {
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite())
            {
                String  currentDBPath = getPathDb(context, "supervisionAgentDatabase");
                String backupDBPath = "SpAgent.db";
                // getPathDb returns only the folder, ending in a separator, so the file name is
                // added here.
                File currentDB = new File(currentDBPath, "supervisionAgentDatabase");
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists())
                {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        try {
                            // Copies src.size() bytes starting at position 0, and opening the output
                            // stream truncates any earlier SpAgent.db.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                }
            }
        } catch (IOException e)
        {

        }

    }

    private static String getPathDb(Context context, String nameDb)
    {
        // From API 17 the databases folder is found by replacing every "files" in the files
        // directory path with "databases"; older versions append "/databases/" to the parent
        // of the files directory.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                context.getFilesDir().getAbsolutePath().replace("files", "databases") + File.separator :
                context.getFilesDir().getParent() + "/databases/";
    }
}
