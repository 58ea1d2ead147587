package org.davic.net;

/**
 * An exception to indicate that the locator used to construct the Locator
 * instance is not well formed.
 */
public class InvalidLocatorException extends Exception {

}
