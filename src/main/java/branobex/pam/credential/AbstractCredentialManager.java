package branobex.pam.credential;

/**
 * an implementation of the CredentialManager interface.
 * 
 * This should only perform basic validation and then call the individual
 * implementation of this class.
 * 
 */
public abstract class AbstractCredentialManager implements CredentialManager {

    /**
     * Set once by the constructor through setConfig; subclasses may override setConfig to read
     * their own keys.
     */
    private Configuration config;

    /**
     * constructor
     * 
     * @param config
     *            the configuration object associated with this class
     */
    AbstractCredentialManager(Configuration config) {
        // Goes through the overridable setter, so a subclass override runs here, before that
        // subclass's own field initialisers.
        setConfig(config);
    }

    public Configuration getConfig() {
        return config;
    }

    public void setConfig(Configuration config) {
        this.config = config;
    }

    /**
     * get an implemented credentialmanager class to deal with the given request
     * object as appropriate for the particular plugin/credentialmanager being
     * implemented.
     * 
     * the implementing class does not have to verify the request entries, but
     * this method should ensure that the request object and the attribute name
     * is not null.
     */
    public Response getCredential(Request request) {
        // Subclasses call this first so a null request or a null or empty attribute name fails
        // before any lookup; its null return value is ignored.
        if (request == null || request.getAttributeName() == null
                || request.getAttributeName().isEmpty()) {
            throw new IllegalArgumentException(
                    "request object or attribute name can not be null or empty");
        }
        return null;
    }
}
