package cloud.priravo.sdk.internal.interfaces;

import java.lang.reflect.Type;

/**
 * Keeps JSON copies of objects in the app's private files, one file per name.
 */
public interface FileManager {
    void write(Object data, String fileName);

    /**
     * Null when the file is missing or cannot be read.
     */
    <T> T read(String fileName, Type type);
}
