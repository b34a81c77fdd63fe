package branobex.pam.credential;

/**
 *  a factory class for given the configuration and returning a credential manager object for a particular plugin.
 *  
 *
 */
public class CredentialManagerFactory {

    private Configuration config;

    /**
     * constructor
     */
    public CredentialManagerFactory(Configuration config) {
        this.config = config;
    }

    /**
     * Using reflection get the credential manager for this plugin 
     */
    public CredentialManager getCredentialManager() throws RuntimeException {
        // A missing configuration or class name gives null rather than an exception.
        if (this.config == null || this.config.getCredentialManager() == null) {
            return null;
        }
        try {
            Class cls = Class.forName(this.config.getCredentialManager());

            // Any reflection failure, including a missing Configuration constructor, is wrapped in
            // a RuntimeException.
            return (CredentialManager) cls.getDeclaredConstructor(Configuration.class).newInstance(this.config);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
