package org.davic.net;

/**
 * A locator that depends on the transport network that delivers the resource.
 */
public interface TransportDependentLocator
{
}
