/*
 * Checks DvbLocator's parsing of dvb, deliver and component URLs into numeric ids, toString giving
 * the same URL back, and the InvalidLocatorException thrown for a wrong field count, a non-numeric
 * id, another scheme or a missing "://".
 */
package org.davic.net.dvb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
        // A three-field dvb URL has no event id, which reads as -1.
        assertEquals(-1, locator.getEventId());
        assertEquals("dvb://1.2.3", locator.toString());
        assertTrue(locator.equals(locator));
    }

    @Test
    public void parsesDeliverAndComponentForms() throws Exception {
        DvbLocator deliver = new DvbLocator("deliver://1.2.3.4");
        // In the four-field deliver form, the fourth field is the service id.
        assertEquals(4, deliver.getServiceId());
        assertEquals("deliver://1.2.3.4", deliver.toString());
        // The eight-field component form accepts the non-numeric sixth field "chi" and keeps it
        // unchanged in toString.
        assertEquals("component://1.2.3.4.5.chi.7.8",
                new DvbLocator("component://1.2.3.4.5.chi.7.8").toString());
    }

    @Test
    public void rejectsMalformedFieldsAndUnknownScheme() {
        // In order: too few fields for dvb, deliver and component (seven of eight), another
        // scheme, no "://", and a non-numeric id.
        for (String url : new String[] {"dvb://1.2", "deliver://1.2.3", "component://1.2.3.4.5.6.7",
                "http://1.2.3", "dvb1.2.3", "dvb://1.x.3"}) {
            // The URL serves as the assertion message, so a failure names the input that was
            // accepted.
            assertThrows(url, InvalidLocatorException.class, () -> new DvbLocator(url));
        }
    }
}
