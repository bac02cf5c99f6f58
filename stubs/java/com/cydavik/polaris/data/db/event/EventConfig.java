/*
 * Stand-in for the host server's event configuration record (not published): a config id and the
 * event name it configures.
 */
package com.cydavik.polaris.data.db.event;

public class EventConfig {
	private final int m_id;
	private final String m_eventName;

	public EventConfig(int id, String eventName) {
		m_id = id;
		m_eventName = eventName;
	}

	public int getId() {
		return m_id;
	}

	public String getEventName() {
		return m_eventName;
	}
}
