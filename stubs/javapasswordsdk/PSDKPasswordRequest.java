/*
 * Stand-in for CyberArk's javapasswordsdk.jar (not served by any registry),
 * written from what pam-credential calls. In use the real jar replaces it.
 */
package javapasswordsdk;

/**
 * the names that identify a password in the vault, and the application asking
 * for it.
 */
public class PSDKPasswordRequest {
    String appID;

    String safe;

    String folder;

    String object;

    String reason;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
