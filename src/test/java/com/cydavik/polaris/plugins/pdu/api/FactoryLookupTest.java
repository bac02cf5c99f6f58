/*
 * Checks that the static getInstance lookups of the descriptor, identity, account and event
 * factories return working objects, and that each SPI locator finds an implementation. The account
 * factory is cast to the in-memory test stub so credentials can be stored, which requires the test
 * setup to supply that stub. Locators given a preferred class name either fall back to discovery
 * or throw, depending on the required flag.
 */
package com.cydavik.polaris.plugins.pdu.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.plugins.pdu.api.data.Credentials;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.stubs.InMemoryAccountFactory;

import java.sql.Date;

import org.junit.Test;

public class FactoryLookupTest {
	@Test
	public void springHandsOutTheFactories() throws Exception {
		// Two lookups return the same instance, so the descriptor factory is shared across callers
		// and tests.
		assertSame(AbstractPduDescriptorFactory.getInstance(), AbstractPduDescriptorFactory.getInstance());

		IdentityFactory identities = AbstractIdentityFactory.getInstance();
		Identity identity = identities.getIdentity("10.0.0.5", 2);
		// The same address and proxy index give an equal identity, and both values can be read
		// back from it.
		assertEquals(identity, identities.getIdentity("10.0.0.5", 2));
		assertEquals("10.0.0.5", identities.getIpAddress(identity));
		assertEquals(Integer.valueOf(2), identities.getProxyIndex(identity));

		AccountFactory accounts = AbstractAccountFactory.getInstance();
		((InMemoryAccountFactory) accounts).storeCredentials(identity, new Credentials(AccountFactory.AccountType.SNMP, "public", null));
		assertEquals("public", accounts.getCredentials(identity).getUserName());

		EventFactory events = AbstractEventFactory.getInstance();
		events.store(new Event(1, Date.valueOf("2026-03-01"), 9, null, 4, null, null, null,
				EventConstants.Name.outletOverCurrentWarning.name()));
		// The query's third argument and the event's third constructor value are both 9, and so
		// are the fifth ones (4). The null arguments in the query leave those fields
		// unconstrained.
		assertEquals(1, events.getMatchingUncleared(9, null, 4, null, null, null).length);
		assertEquals(1, events.getMatchingUnclearedByEventName(9, EventConstants.Name.outletOverCurrentWarning).length);
	}

	@Test
	public void spiLocatorsFindTheImplementations() throws Exception {
		assertEquals(PduDescriptorFactoryImpl.class, new PduDescriptorFactorySpiLocator().getNewInstance().getClass());
		// A freshly located identity factory hands out handle 1 for the first address it sees.
		assertEquals(1, new IdentityFactorySpiLocator().getNewInstance().getIdentity("10.0.0.6", 0).getPduHandle());
		try {
			// A fresh account factory holds no credentials, and a lookup throws
			// PluginApiPersistenceException instead of returning null.
			new AccountFactorySpiLocator().getNewInstance().getCredentials(AccountFactory.AccountType.SNMP, new Identity(1));
			fail("no credentials were stored");
		} catch (PluginApiPersistenceException expected) {
		}
		assertEquals(0, new EventFactorySpiLocator().getNewInstance().getMatchingUncleared(1, null, null, null, null, null).length);
	}

	@Test
	public void spiLocatorHonoursThePreferredImplementation() {
		// a preferred class that cannot be loaded falls back to discovery, unless it is required
		assertEquals(PduDescriptorFactoryImpl.class,
				new PduDescriptorFactorySpiLocator("no.such.Factory", false).getNewInstance().getClass());
		try {
			new PduDescriptorFactorySpiLocator("no.such.Factory", true).getNewInstance();
			fail("a required preferred implementation was not found");
		} catch (UnsupportedOperationException expected) {
		}
	}
}
