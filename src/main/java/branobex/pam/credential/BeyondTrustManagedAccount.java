/*
 * Carries two int ids, systemId and accountId, each behind a plain getter and setter; both stay 0
 * until a setter is called.
 */
package branobex.pam.credential;

/**
 * Represents a managed account returned by the API
 *
 */
public class BeyondTrustManagedAccount {
    private int systemId;

    private int accountId;

    public int getSystemId() {
        return systemId;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }
}
