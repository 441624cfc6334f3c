// Stands in for vendor.lib.core.DataModel, a library no registry serves (the first commit has no copy).
// The Zoom lesson player only declares a field of this type and calls nothing on it.
package vendor.lib.core;

public class DataModel {
}
