/*
 * Checks two refusals. MapCredentialManager given an empty attribute name throws
 * IllegalArgumentException. CyberArkCredentialManager asked for an object the vault lacks throws a
 * RuntimeException caused by a PSDKException.
 */
package branobex.pam.credential;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javapasswordsdk.exceptions.PSDKException;

import org.junit.Test;

/**
 * the requests that the managers refuse.
 */
public class CredentialManagerErrorsTest {

    @Test(expected = IllegalArgumentException.class)
    public void emptyAttributeNameIsRefused() {
        Configuration config = new Configuration();
        config.setCredentialManager(MapCredentialManager.class.getName());
        Request request = new Request(config);
        request.setAttributeName("");
        new CredentialManagerFactory(config).getCredentialManager()
                .getCredential(request);
    }

    @Test
    public void unknownCyberArkObjectEndsInRuntimeException() {
        Configuration config = new Configuration();
        config.setCredentialManager(CyberArkCredentialManager.class.getName());
        // Without appId, getPassword throws for the missing AppID before it looks for the object,
        // so the test would not reach the unknown-object case.
        config.put("appId", "IdentityIQ");
        Request request = new Request(config);
        request.setAttributeName("Password");
        request.put("safe", "AppSafe");
        request.put("folder", "Root");
        request.put("object", "no-such-object");
        try {
            new CredentialManagerFactory(config).getCredentialManager()
                    .getCredential(request);
            fail("an unknown object must not be answered");
        } catch (RuntimeException expected) {
            // The checked PSDKException must come back wrapped in an unchecked exception as its
            // cause, not merely as some other RuntimeException.
            assertTrue(expected.getCause() instanceof PSDKException);
        }
    }
}
