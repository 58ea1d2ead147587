package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;
import org.davic.net.TransportDependentLocator;

public class DvbNetworkBoundLocator implements TransportDependentLocator
{
	private int nNid;
	
	/**
	 * Neither argument is stored, so getNetworkId always returns 0.
	 */
	public DvbNetworkBoundLocator(DvbLocator unboundLocator, int networkId) throws InvalidLocatorException
	{
	}
	
	/**
	 * Gets the network id of the called instance
	 * 
	 * @return <code>the network id</code>
	 */
	public int getNetworkId()
	{
		return nNid;
	}
}
