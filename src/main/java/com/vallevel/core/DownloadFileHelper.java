/*
 * Publishes a local file into the shared Downloads collection through MediaStore, and resolves
 * file paths for URIs. prepareUri looks up existing Downloads entries by relative path and display
 * name and reuses the newest readable one, or deletes it when overwrite is set. Otherwise it
 * inserts a new entry and copies the file bytes into it. Lookups and inserts work only on Android
 * Q and later: on older versions the query returns an empty list and the insert returns null, so
 * prepareUri returns null.
 */
package com.vallevel.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileHelper
{
    /**
     * Delegates unchanged to prepareUri, so an existing readable entry is returned without copying
     * unless overwrite is true.
     */
    public static Uri copyFileToPublicStorage(Context context, String filePath, String relativePath, boolean overwrite)
    {
        return prepareUri(context, filePath, relativePath, overwrite);
    }

    /**
     * Alias of prepareUri with identical arguments and result.
     */
    public static Uri getUriForPath(Context context, String filePath, String relativePath, boolean overwrite)
    {
        return prepareUri(context, filePath, relativePath, overwrite);
    }

    /**
     * Alias of prepareUri with identical arguments and result.
     */
    public static Uri getFileUri(Context context, String filePath, String relativePath, boolean overwrite)
    {
        return prepareUri(context, filePath, relativePath, overwrite);
    }

    /**
     * Returns a Downloads content URI holding the file, or null when no entry can be found or
     * created or the copy fails. Example: overwrite is false and a readable entry with the file's
     * name exists under relativePath, so that URI is returned without touching its content.
     */
    public static Uri prepareUri(Context context, String filePath, String relativePath, boolean overwrite)
    {
        // FileUtil.normalizeName derives the display name from filePath, and both the lookup and
        // the insert use it, so a later call with the same path and folder finds this entry.
        String displayName = FileUtil.normalizeName(filePath);
        Uri uri = null;
        Uri downloadsUri;
        List<Uri> downloadUris = queryDownloadUris(context, displayName, relativePath);

        // Results arrive newest first (date_modified DESC), so the first entry that can be opened
        // wins and entries that can't be opened are skipped.
        for(Uri item : downloadUris)
        {
            if(isUriReadable(context, item))
            {
                uri = item;
                break;
            }
        }

        // Only the chosen readable entry is deleted; other matching entries stay, and a fresh
        // entry is inserted below.
        if(overwrite && uri != null)
        {
            deleteUri(context, uri);
            uri = null;
        }

        if(uri != null)
        {
            return uri;
        }

        // Insert may return null (before Android Q, with an empty relativePath, or when the
        // resolver gives none); copyFileToUri then returns false and the null is returned.
        downloadsUri = insertDownloadUri(context, displayName, relativePath);
        // When the copy fails, the new entry is deleted and null is returned.
        if(!copyFileToUri(context, filePath, downloadsUri) && downloadsUri != null)
        {
            deleteUri(context, downloadsUri);
            downloadsUri = null;
        }

        return downloadsUri;
    }

    /**
     * Returns content URIs of Downloads rows whose relative_path equals relativePath, newest
     * modified first. When displayName is non-empty, _display_name must match as well. The list is
     * empty before Android Q or when nothing matches.
     */
    public static List<Uri> queryDownloadUris(Context context, String displayName, String relativePath)
    {
        Uri uri;
        List<Uri> result = new ArrayList<>();
        ContentResolver contentResolver;
        String selection;
        List<String> selectionArgs = new ArrayList<>();
        Cursor cursor;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            contentResolver = context.getContentResolver();

            selection = "relative_path=?";
            // String.valueOf turns a null relativePath into the text "null", so the query always
            // binds a value.
            selectionArgs.add(String.valueOf(relativePath));
            // An empty displayName drops the name filter, which deleteFiles relies on to match
            // every file in the folder.
            if(!TextUtils.isEmpty(displayName))
            {
                selection += " and _display_name=?";
                selectionArgs.add(displayName);
            }

            cursor = contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, selection,
                    selectionArgs.toArray(new String[0]), "date_modified DESC");
            if(cursor != null && cursor.moveToFirst())
            {
                // Each row's _id is appended to the collection URI to form the item URI; for
                // example, id 42 becomes the collection URI plus /42.
                int colId = cursor.getColumnIndex("_id");
                do
                {
                    uri = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getInt(colId) + "");
                    result.add(uri);
                }
                while(cursor.moveToNext());
            }
        }
        return result;
    }

    /**
     * Removes every Downloads entry under relativePath by querying with an empty display name;
     * before Android Q the query returns no URIs, so nothing is deleted.
     */
    public static void deleteFiles(Context context, String relativePath)
    {
        List<Uri> uris = queryDownloadUris(context, "", relativePath);
        for(Uri uri : uris)
        {
            deleteUri(context, uri);
        }
    }

    /**
     * Treats a URI as readable when the resolver can open an input stream for it; only
     * FileNotFoundException counts as unreadable, and errors on close are ignored.
     */
    public static boolean isUriReadable(Context context, Uri uri)
    {
        InputStream inputStream;
        try
        {
            inputStream = context.getContentResolver().openInputStream(uri);
        }
        catch (FileNotFoundException e)
        {
            return false;
        }
        try
        {
            inputStream.close();
        }
        catch (Exception ignored) { }
        return true;
    }

    /**
     * Copies the local file whose path is uriString into targetUri. Returns true only when the
     * whole file was read to its end. Returns false for a null target, an output stream that can't
     * be opened, a missing file or any exception.
     */
    public static boolean copyFileToUri(Context context, String uriString, Uri targetUri)
    {
        ContentResolver contentResolver;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean copied = false;
        File file;
        if(targetUri == null) return copied;
        contentResolver = context.getContentResolver();
        try
        {
            outputStream = contentResolver.openOutputStream(targetUri);
            if(outputStream == null)
            {
                return copied;
            }
            // The output stream is opened before the existence check, so for a missing file the
            // finally block still closes that stream.
            file = new File(uriString);
            if(!file.exists())
            {
                return copied;
            }
            inputStream = new FileInputStream(file);
            // copyStream closes both streams itself, and the finally block then closes them a
            // second time.
            copied = copyStream(outputStream, inputStream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                if(inputStream != null)
                {
                    inputStream.close();
                }
                if(outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return copied;
    }

    // Copies until end of input and closes both streams afterwards
    private static boolean copyStream(OutputStream ops, InputStream ips)
    {
        byte[] buffer;
        int byteRead;
        boolean copied = false;
        // Null streams return false without closing anything.
        if(ops == null || ips == null)
            return copied;
        try
        {
            // Each read fills at most the whole buffer and may return fewer bytes, so only
            // byteRead bytes are written per round.
            buffer = new byte[1444];
            while (true)
            {
                byteRead = ips.read(buffer);
                // copied becomes true only on reaching end of input. An IOException midway leaves
                // it false; for example, a failed second write returns false even though the first
                // chunk was already written.
                if(byteRead == -1)
                {
                    copied = true;
                    break;
                }
                ops.write(buffer, 0, byteRead);
                // Flushing after every chunk passes each chunk to the target before the next read.
                ops.flush();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                ops.close();
                ips.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return copied;
    }

    /**
     * Creates an empty Downloads row named displayName under relativePath, with the MIME type
     * FileUtil derives from the name. Returns null before Android Q or for an empty relativePath;
     * otherwise returns whatever insert returns.
     */
    private static Uri insertDownloadUri(Context context, String displayName, String relativePath)
    {
        Uri uri = null;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            return uri;
        }
        if(TextUtils.isEmpty(relativePath))
        {
            return uri;
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Downloads.MIME_TYPE, FileUtil.getMimeType(displayName));
        contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath);

        uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    /**
     * Deletes a content URI, logging and swallowing any exception so callers such as prepareUri
     * carry on.
     */
    public static void deleteUri(Context context, Uri uri)
    {
        try
        {
            context.getContentResolver().delete(uri, null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Returns "" for a null uri and null when no path can be resolved
    public static String getFilePath(Context context, Uri uri)
    {
        int col;
        String path = "";
        String column = MediaStore.Files.FileColumns.DATA;
        String[] columns = { MediaStore.Files.FileColumns.DATA };
        if(uri != null)
        {
            // From here the default becomes null, so a scheme other than file or content yields
            // null.
            path = null;
            String scheme = uri.getScheme();
            if(scheme == null || "file".equals(scheme))
            {
                path = uri.getPath();
            }
            else
            if("content".equals(scheme))
            {
                // Content URIs are resolved through the DATA column; if the cursor lacks that
                // column, the index is -1 and path stays null.
                Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
                if(cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        col = cursor.getColumnIndex(column);
                        if (col > -1)
                        {
                            path = cursor.getString(col);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }
}
