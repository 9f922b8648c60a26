/*
 * A single static field, shared by every screen, and null until a link is shared.
 */
package velmevik.videodownloader.mediastudio.AppMainPages;

/**
 * The link last shared into the app; MainActivity sets it and the link pages pre-fill from it.
 */
public class sharedFile {
    public static String url;
}
