// Stands in for us.zoom.Constants (Zoom SDK, a vendor AAR not on any registry): the SDK's
// constants interface, which the meeting start screens implement; they use none of its members.
package us.zoom;

public interface Constants {
}
