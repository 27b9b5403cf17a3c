package eu.m724.jarupdater.object;

/**
 * JSON Format for the structure of live version files.
 */
public class Version {
    /**
     * Spec version
     */
    public static final int SPEC = 1;

    /** Incremental ID */
    private int id;
    /** Epoch seconds of version upload */
    private long timestamp;
    /** Human-readable version label */
    private String label;
    /** Download URL to version */
    private String fileUrl;
    /**
     * Expected SHA-256 of the file at fileUrl, handed to the downloader to verify the download.
     */
    private String sha256;

    public Version(int id, long timestamp, String label, String fileUrl, String sha256) {
        this.id = id;
        this.timestamp = timestamp;
        this.label = label;
        this.fileUrl = fileUrl;
        this.sha256 = sha256;
    }

    /**
     * The only field compared when checking for an update; a higher id means newer.
     */
    public int getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSha256() {
        return sha256;
    }
}
