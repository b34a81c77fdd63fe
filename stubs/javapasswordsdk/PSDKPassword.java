/*
 * Stand-in for CyberArk's javapasswordsdk.jar (not served by any registry),
 * written from what pam-credential calls. In use the real jar replaces it.
 */
package javapasswordsdk;

import java.util.Map;

import javapasswordsdk.exceptions.PSDKException;

/**
 * the attributes of one object of the vault.
 */
public class PSDKPassword {
    private final Map<String, String> attributes;

    PSDKPassword(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    /**
     * get the value of the named attribute of the object.
     */
    public String getAttribute(String name) throws PSDKException {
        if (!this.attributes.containsKey(name)) {
            throw new PSDKException("Unknown attribute: " + name);
        }
        return this.attributes.get(name);
    }
}
