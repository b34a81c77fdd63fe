/*
 * Holds the system ID, account ID, checkout duration in minutes and reason that
 * BeyondTrustCredentialManager serializes to JSON and posts to open a credential checkout.
 */
package branobex.pam.credential;

/**
 * Represents a request to the API
 *
 */
public class BeyondTrustCredentialRequest {
    /**
     * Set from the managed account found by system and account name before the request is posted.
     */
    private int systemID;

    private int accountID;

    private int durationMinutes;

    private String Reason;

    public int getSystemID() {
        return systemID;
    }

    public void setSystemID(int systemID) {
        this.systemID = systemID;
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        this.Reason = reason;
    }
}
