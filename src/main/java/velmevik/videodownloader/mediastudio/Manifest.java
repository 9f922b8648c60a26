/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code use.
 */
package velmevik.videodownloader.mediastudio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "velmevik.videodownloader.mediastudio.permission.C2D_MESSAGE";
    }
}
