/*
 * Runs CredentialAPITest.main on the example request files under examples and checks that the
 * printed output contains the expected "name = value" lines for the map manager and the CyberArk
 * manager.
 */
package branobex.pam.credential;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * runs the command line on the example request files.
 */
public class CredentialAPITestTest {

    private static String runMain(String file) {
        // System.out is replaced by an in-memory buffer so that everything main prints can be read
        // back, and the finally block restores it even when main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CredentialAPITest.main(new String[] { file });
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void mapManagerAnswersFromCredentialValues() {
        String printed = runMain("examples/map-requests.json");
        assertTrue(printed, printed.contains("username = svc-iiq"));
        assertTrue(printed, printed.contains("password = Map-Secret-1"));
    }

    /**
     * appId, safe and folder are only in the configuration of the file.
     */
    @Test
    public void cyberArkManagerAnswersFromVault() {
        String printed = runMain("examples/cyberark-requests.json");
        assertTrue(printed, printed.contains("Password = Db-Adm1n-Secret"));
        assertTrue(printed, printed.contains("UserName = root"));
    }
}
