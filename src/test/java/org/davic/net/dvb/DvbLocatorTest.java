package org.davic.net.dvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.davic.net.InvalidLocatorException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DvbLocatorTest {

    @Test
    public void parsesDvbUrlAndGivesItBack() throws Exception {
        DvbLocator locator = new DvbLocator("dvb://1.2.3");
        assertEquals(1, locator.getOriginalNetworkId());
        assertEquals(2, locator.getTransportStreamId());
        assertEquals(3, locator.getServiceId());
        assertEquals(-1, locator.getEventId());
        assertEquals("dvb://1.2.3", locator.toString());
    }
}
