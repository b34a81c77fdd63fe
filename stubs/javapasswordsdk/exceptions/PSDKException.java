/*
 * Stand-in for CyberArk's javapasswordsdk.jar (not served by any registry),
 * written from what pam-credential calls. In use the real jar replaces it.
 */
package javapasswordsdk.exceptions;

/**
 * raised when a password can not be retrieved from the vault.
 */
public class PSDKException extends Exception {

    public PSDKException(String message) {
        super(message);
    }
}
