package app.codec;

import java.security.PrivilegedAction;

/**
 * Reads the platform line separator (AsciiCodec).
 */
class LineSeparatorAction implements PrivilegedAction<String> {
    /**
     * Returns null when the property is not set.
     */
    public String run() {
        return System.getProperty("line.separator");
    }
}
