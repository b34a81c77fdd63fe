/*
 * Each test gets a fresh PasswordSafeServer on a free local port, loaded from
 * stubs/passwordsafe.json and stopped afterwards. It then drives a CredentialManager that
 * CredentialManagerFactory builds from a Configuration naming BeyondTrustCredentialManager. The
 * tests check the returned password, caching by credentialCacheMinutes, failure on a wrong key or
 * unknown account, sign-out after a failed lookup, and refusal of a null request.
 */
package branobex.pam.credential;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import beyondtrust.PasswordSafeServer;

/**
 * the BeyondTrust manager against the Password Safe stand-in.
 */
public class BeyondTrustCredentialManagerTest {

    private static final String API_KEY = "c479a66f-5ab9-4d2f-9f3a-stand-in-key";

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so manager reads the real one back from
        // getAddress.
        server = PasswordSafeServer.start(0, "stubs/passwordsafe.json");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private CredentialManager manager(String apiKey, String cacheMinutes) {
        Configuration config = new Configuration();
        config.setCredentialManager(BeyondTrustCredentialManager.class.getName());
        config.put("url", "http://127.0.0.1:" + server.getAddress().getPort()
                + PasswordSafeServer.BASE_PATH);
        config.put("apikey", apiKey);
        config.put("runas", "iiq-service");
        config.put("credentialCacheMinutes", cacheMinutes);
        return new CredentialManagerFactory(config).getCredentialManager();
    }

    private static String password(CredentialManager manager) {
        return password(manager, "dbadmin");
    }

    private static String password(CredentialManager manager, String accountName) {
        // The Request gets no Configuration of its own, so url, apikey and runas reach the manager
        // only through the factory's Configuration.
        Request request = new Request(null);
        request.setAttributeName("password");
        request.put("managedSystemName", "db01");
        request.put("managedAccountName", accountName);
        return manager.getCredential(request).getString("password");
    }

    @Test
    public void returnsPasswordOfManagedAccount() {
        assertEquals("Bt-Db01-Secret", password(manager(API_KEY, "5")));
    }

    @Test
    public void cacheAnswersWithoutServerUnlessZeroMinutes() {
        CredentialManager cached = manager(API_KEY, "5");
        CredentialManager uncached = manager(API_KEY, "0");
        // Both managers look the password up once while the server runs, so only the cached one
        // has an answer stored.
        password(cached);
        password(uncached);
        // Once the server is stopped, any lookup that reaches it fails, so a success after this
        // point can only come from the cache.
        server.stop(0);
        assertEquals("Bt-Db01-Secret", password(cached));
        try {
            password(uncached);
            fail("with 0 minutes the manager must ask the server again");
        } catch (RuntimeException expected) {
        }
    }

    @Test(expected = RuntimeException.class)
    public void wrongApiKeyEndsInRuntimeException() {
        password(manager("wrong-key", "5"));
    }

    @Test
    public void failedLookupStillSignsOut() {
        // The session count is static and shared by every server in the JVM, so the test compares
        // the count before and after rather than expecting zero.
        int openSessions = PasswordSafeServer.openSessions();
        try {
            password(manager(API_KEY, "5"), "no-such-account");
            fail("an unknown account must end in an exception");
        } catch (RuntimeException expected) {
        }
        // An equal count means the manager signed out even though GET ManagedAccounts answered 404
        // for the unknown account.
        assertEquals(openSessions, PasswordSafeServer.openSessions());
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullRequestIsRefused() {
        manager(API_KEY, "5").getCredential(null);
    }
}
