package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

public class DvbLocator extends Locator
{
	private int nOnId;
	private int nTsId;
	private int nServiceId;
	private int nEventId;
	
	public DvbLocator(int onid, int tsid, int serviceid) throws InvalidLocatorException
	{		
		strlocUrl = "dvb://" + onid + "." + tsid + "." + serviceid;
		this.nOnId = onid;
		this.nServiceId = serviceid;
		this.nTsId = tsid;
		this.nEventId = -1;
	}
	
	public DvbLocator(int onid, int tsid, int serviceid, int eventid)
	{
		// The event follows the service after a ";", as in a DVB locator.
		strlocUrl = "dvb://" + onid + "." + tsid + "." + serviceid + ";" + eventid;
		this.nEventId = eventid;
		this.nOnId = onid;
		this.nServiceId = serviceid;
		this.nTsId = tsid;
	}
	
	public DvbLocator(String locUrl) throws InvalidLocatorException
	{
		String[] typeParamters = locUrl.split("://");
		if (typeParamters.length != 2) {
			throw new InvalidLocatorException();
		}
		String type = typeParamters[0];
		String paramtersUrl = typeParamters[1];
		String[] paramters = paramtersUrl.split("\\.");
		
		if ("dvb".equals(type)) {
			if (paramters.length != 3) {
				throw new InvalidLocatorException();
			}
			String origNetworkID = paramters[0];
			String TSID = paramters[1];
			String serviceID = paramters[2];
			nOnId = parseId(origNetworkID);
			nTsId = parseId(TSID);
			nServiceId = parseId(serviceID);
			strlocUrl = locUrl;
			nEventId = -1;
		} else if ("deliver".equals(type)) {
			if (paramters.length != 4) {
				throw new InvalidLocatorException();
			}
			
			String deliveryNetworkID = paramters[0];
			String transportStreamID = paramters[1];
			String programNumber = paramters[2];
			String elementaryStreamID = paramters[3];
			nOnId = -1;
			nTsId = -1;
			nServiceId = parseId(elementaryStreamID);
			nEventId = -1;
			strlocUrl = locUrl;
		} else if ("component".equals(type)) {
			// The eight fields are checked by count only, and none is parsed, so every id stays
			// -1.
			if (paramters.length != 8) {
				throw new InvalidLocatorException();
			}
			
			String deliveryNetworkID = paramters[0];
			String transportStreamID = paramters[1];
			String programNumber = paramters[2];
			String ComponentType = paramters[3];
			String ComponentTag = paramters[4];
			String ISOLanguageCode = paramters[5];
			String audioType = paramters[6];
			String audioChannelType = paramters[7];
			
			nOnId = -1;
			nTsId = -1;
			nServiceId = -1;
			nEventId = -1;
			strlocUrl = locUrl;
			
		} else {
			throw new InvalidLocatorException();
		}
	}
	
	/**
	 * The ids keep their default value of 0 here, and the locator string stays null.
	 */
	private DvbLocator() {
		
	}
	
	/**
	 * Integer.parseInt accepts a leading sign, so "-5" passes, while an empty or non-numeric part
	 * becomes InvalidLocatorException.
	 */
	private static int parseId(String id) throws InvalidLocatorException {
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			throw new InvalidLocatorException();
		}
	}
	
	public int getEventId()
	    {
		return nEventId;
	}
	
	 public int getOriginalNetworkId()
	    {
		return nOnId;
	}
	 
	 public int getTransportStreamId()
	    {
		return nTsId;
	}
	 
	 public int getServiceId()
	    {
		return nServiceId;
	}

	@Override
	public String toExternalForm() {
		return null;
	}
	
}
