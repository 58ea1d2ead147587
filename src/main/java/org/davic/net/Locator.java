package org.davic.net;

/**
 * A Locator is an address of a resource.
 *
 */
public abstract class Locator
{
	protected String strlocUrl;

	public Locator()
	{
	}

	public Locator(String url)
	{
	}
		
	/**
	 * A locator is equal only to itself, so hash-based collections find it again.
	 */
	public boolean equals(Object other){
		
		return this == other;
	}
	
	/**
	 * Get human-readable representation of locator
	 *
	 */
	public String toString()
	{
		// This is null unless a subclass sets strlocUrl. The base constructors never set it.
		return strlocUrl;
	}
	
	/**
	 * Whether the called instance can have multiple transformations.
	 * 
	 * @return always <code>false</code>
	 */
	public boolean hasMultipleTransformations(){
		return false;
	}

	/**
	 * Creates the external form of a Locator.
	 * 
	 * @return External form of a Locator
	 */
	public abstract String toExternalForm();
}
