/*
 * Stand-in for CyberArk's javapasswordsdk.jar (not served by any registry),
 * written from what pam-credential calls. In use the real jar replaces it.
 */
package javapasswordsdk;

/**
 * marks a class that retrieves passwords through the Password SDK.
 */
public @interface CyberArkGetPassword {
}
