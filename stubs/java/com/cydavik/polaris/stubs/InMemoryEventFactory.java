/*
 * Stand-in for the host server's event store, which the host hands to plugins through its
 * spring-polaris-plugins-pdu-api.xml (stubs/resources). Events are kept in memory until deleted,
 * and count as uncleared until then; the event configs are one per EventConstants.Name, under its
 * config id.
 */
package com.cydavik.polaris.stubs;

import com.cydavik.ccnoc.common.java.PersistenceException;
import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConfig;
import com.cydavik.polaris.plugins.pdu.api.AbstractEventFactory;
import com.cydavik.polaris.plugins.pdu.api.EventConstants;

import java.sql.Date;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InMemoryEventFactory extends AbstractEventFactory {
	private final Map<Integer, Event> m_events = new LinkedHashMap<Integer, Event>();

	public synchronized Event get(int eventId) throws PersistenceException {
		return m_events.get(eventId);
	}

	public synchronized Event get(int eventId, Date date) throws PersistenceException {
		Event event = m_events.get(eventId);
		return (event != null && Objects.equals(String.valueOf(event.getDate()), String.valueOf(date))) ? event : null;
	}

	public synchronized Event[] getMatchingUncleared(Integer pduId, Integer inletId, Integer outletId, Integer cbId,
			Integer externalSensorId, Integer assetStripId) throws PersistenceException {
		List<Event> matches = new ArrayList<Event>();
		for (Event event : m_events.values()) {
			if (Objects.equals(pduId, event.getPduId()) && Objects.equals(inletId, event.getInletId())
					&& Objects.equals(outletId, event.getOutletId()) && Objects.equals(cbId, event.getCbId())
					&& Objects.equals(externalSensorId, event.getExternalSensorId())
					&& Objects.equals(assetStripId, event.getAssetStripId())) {
				matches.add(event);
			}
		}
		return matches.toArray(new Event[0]);
	}

	public synchronized Event[] getMatchingUnclearedByEventName(Integer pduId, EventConstants.Name eventName)
			throws PersistenceException {
		List<Event> matches = new ArrayList<Event>();
		for (Event event : m_events.values()) {
			if (Objects.equals(pduId, event.getPduId()) && eventName.name().equals(event.getName())) {
				matches.add(event);
			}
		}
		return matches.toArray(new Event[0]);
	}

	public synchronized void store(Event event) throws PersistenceException {
		m_events.put(event.getId(), event);
	}

	public synchronized void delete(Event event) throws PersistenceException {
		m_events.remove(event.getId());
	}

	public synchronized void delete(Event[] events) throws PersistenceException {
		for (Event event : events) {
			delete(event);
		}
	}

	public EventConfig[] getAllEventConfigs() throws PersistenceException {
		List<EventConfig> configs = new ArrayList<EventConfig>();
		for (EventConstants.Name name : EventConstants.Name.values()) {
			configs.add(new EventConfig(name.getConfigId(), name.name()));
		}
		return configs.toArray(new EventConfig[0]);
	}
}
