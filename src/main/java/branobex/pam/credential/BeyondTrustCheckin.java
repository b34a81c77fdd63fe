package branobex.pam.credential;

/**
 * Represents a check in of a request to the API
 *
 */
public class BeyondTrustCheckin {
    /**
     * Reason stays null until setReason is called.
     */
    private String Reason;

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        this.Reason = reason;
    }
}
