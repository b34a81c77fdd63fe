package branobex.pam.credential;

/**
 * Interface to get a credential from the plugins. Implemented by the specific plugin
 * 
 * 
 */
public interface CredentialManager {

    /**
     * return the attributes and values.
     * 
     * @param request
     * @return key attributes value pairings
     */
    public Response getCredential(Request request);

}
