/*
 * Stores objects as UTF-8 JSON with Gson, one file per name under the app's files directory. Both
 * methods are synchronized on the instance, so a read never overlaps a write made through the same
 * manager, and every failure is logged rather than thrown.
 */
package cloud.priravo.sdk.internal;

import android.content.Context;

import cloud.priravo.sdk.Logger;
import cloud.priravo.sdk.internal.interfaces.FileManager;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Writes each object as JSON to a file of its own in the app's private files folder.
 */
public class AndroidFileManager implements FileManager {

    private final Context context;
    private final Gson gson;

    public AndroidFileManager(final Context context, final Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override
    public synchronized void write(final Object data, final String fileName) {
        // Overwrites any file of that name. Any exception, including one from Gson during
        // serialization, is logged and swallowed, so the caller gets no signal that the write
        // failed.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), fileName)), StandardCharsets.UTF_8)) {
            gson.toJson(data, writer);
        } catch (Exception e) {
            Logger.log.logError("File " + fileName + " could not be written", e);
        }
    }

    @Override
    public synchronized <T> T read(final String fileName, final Type type) {
        final File file = new File(context.getFilesDir(), fileName);
        // A missing file returns null without logging, unlike a read or parse error, which is
        // logged first.
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            Logger.log.logError("File " + fileName + " could not be read", e);
            return null;
        }
    }
}
