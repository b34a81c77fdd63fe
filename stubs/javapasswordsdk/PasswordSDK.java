/*
 * Stand-in for CyberArk's javapasswordsdk.jar (not served by any registry),
 * written from what pam-credential calls. In use the real jar replaces it.
 *
 * The vault is a properties file, named by the system property
 * javapasswordsdk.vault (default stubs/vault.properties), holding one line per
 * attribute: safe/folder/object/attribute=value
 */
package javapasswordsdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javapasswordsdk.exceptions.PSDKException;

/**
 * retrieves passwords from the vault.
 */
public class PasswordSDK {

    /**
     * look up the object named by the request in the vault.
     */
    public static PSDKPassword getPassword(PSDKPasswordRequest request)
            throws PSDKException {
        if (request.appID == null || request.appID.isEmpty()) {
            throw new PSDKException("AppID is missing");
        }
        // This stub reads a local properties file on every call, unlike the real SDK, which asks
        // the installed Credential Provider.
        Properties vault = new Properties();
        String file = System.getProperty("javapasswordsdk.vault",
                "stubs/vault.properties");
        try (InputStream in = new FileInputStream(file)) {
            vault.load(in);
        } catch (IOException e) {
            throw new PSDKException("Unable to read the vault " + file + ": " + e);
        }
        String prefix = request.safe + "/" + request.folder + "/"
                + request.object + "/";
        Map<String, String> attributes = new HashMap<String, String>();
        for (String key : vault.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                attributes.put(key.substring(prefix.length()),
                        vault.getProperty(key));
            }
        }
        if (attributes.isEmpty()) {
            throw new PSDKException("Unknown object " + prefix);
        }
        return new PSDKPassword(attributes);
    }
}
