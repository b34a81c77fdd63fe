/*
 * Fetches one credential attribute from a CyberArk vault through the password SDK. The appId,
 * safe, folder, object and reason entries of the request are copied onto a PSDKPasswordRequest,
 * the SDK returns a password object, and only the attribute named by the request is read from it.
 * The result is a Response whose map has a single entry keyed by that attribute name. SDK failures
 * are logged and rethrown unchecked.
 */
package branobex.pam.credential;

import java.util.HashMap;
import java.util.Map;

import javapasswordsdk.PSDKPassword;
import javapasswordsdk.PSDKPasswordRequest;
import javapasswordsdk.PasswordSDK;
import javapasswordsdk.exceptions.PSDKException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the CredentialManager that retrieves the credential from a
 * CyberArk Vault system, using jar javapasswordsdk.jar.  
 *
 * 
 */
public class CyberArkCredentialManager extends AbstractCredentialManager {

    /* constant names */
    private static final String ATTR_APPID = "appId";

    private static final String ATTR_SAFE = "safe";

    private static final String ATTR_FOLDER = "folder";

    private static final String ATTR_OBJECT = "object";

    private static final String ATTR_REASON = "reason"; 

    /* log */
    private Log log = LogFactory.getLog(CyberArkCredentialManager.class);

    /**
     * constructor 
     */
    public CyberArkCredentialManager(Configuration config) {
        // Only the base class stores the configuration; every vault lookup setting comes from the
        // request instead.
        super(config);
    }

    /**
     * get the credential from CyberArk Vault, using the jar javapasswordsdk.jar.
     */
    public Response getCredential(Request request) {
        // Base validation throws IllegalArgumentException for a null request or a null or empty
        // attribute name; its null return value is discarded.
        super.getCredential(request);
        Map<String, String> response = new HashMap<String, String>();
        try {
            // Initialize the password request object
            PSDKPasswordRequest passRequest = new PSDKPasswordRequest();

            // Each entry is copied only when non-null and goes through toString, so non-string
            // values are accepted.
            if (request.get(ATTR_APPID) != null) {
                passRequest.setAppID(request.get(ATTR_APPID).toString());
            }
            if (request.get(ATTR_SAFE) != null) {
                passRequest.setSafe(request.get(ATTR_SAFE).toString());
            }
            if (request.get(ATTR_FOLDER) != null) {
                passRequest.setFolder(request.get(ATTR_FOLDER).toString());
            }
            if (request.get(ATTR_OBJECT) != null) {
                passRequest.setObject(request.get(ATTR_OBJECT).toString());
            }
            if (request.get(ATTR_REASON) != null) {
                passRequest.setReason(request.get(ATTR_REASON).toString());
            }

            // Retrieve the password
            PSDKPassword password = PasswordSDK.getPassword(passRequest);

            // The attribute name selects the one field read from the password object, and that
            // same name keys the single response entry.
            String value = password.getAttribute(request.getAttributeName());

            response.put(request.getAttributeName(), value);
        } catch (PSDKException exception) {
            // Only PSDKException is caught; it is logged with its stack trace and wrapped so
            // callers need not handle the checked SDK exception.
            String message = "Error occurred while retrieving the credentials.";
            this.log.error(message, exception);
            throw new RuntimeException(message, exception);
        }

        return new Response(response);
    }
}
