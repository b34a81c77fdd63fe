package branobex.pam.credential;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * mock credential manager for testing or not querying a password server.
 * 
 * the configuration entry credentialValues holds a map of attribute
 * name/value pairings to return.
 * 
 */
public class MapCredentialManager extends AbstractCredentialManager {

    public static final String CRED_VALUES_MAP = "credentialValues";

    private Map<String, String> credentialValues;

    public MapCredentialManager(Configuration config) {
        super(config);
        // Unchecked cast: the configured value is not checked to be a map of Strings.
        this.credentialValues = (Map<String, String>) config
                .get(CRED_VALUES_MAP);
        if (this.credentialValues == null) {
            // With no credentialValues entry every request gets an empty response.
            this.credentialValues = Collections.EMPTY_MAP;
        }
    }

    /**
     * get the credential value for the requested attribute from the configured map.
     */
    public Response getCredential(Request request) {
        super.getCredential(request);
        Map<String, String> responseMap = new HashMap<String, String>();
        String attributeName = request.getAttributeName();
        // Attributes that are missing or mapped to null are left out of the response instead of
        // being mapped to null.
        if (this.credentialValues.get(attributeName) != null) {
            responseMap.put(attributeName,
                    this.credentialValues.get(attributeName));
        }
        return new Response(responseMap);
    }
}
