/*
 * Stand-in for the host server's event record (not published). It holds what the in-memory event
 * factory in stubs/ matches on: the id, the day, the PDU element the event is about and its name.
 */
package com.cydavik.polaris.data.db.event;

import java.sql.Date;

public class Event {
	private final int m_id;
	private final Date m_date;
	private final Integer m_pduId;
	private final Integer m_inletId;
	private final Integer m_outletId;
	private final Integer m_cbId;
	private final Integer m_externalSensorId;
	private final Integer m_assetStripId;
	private final String m_name;

	public Event(int id, Date date, Integer pduId, Integer inletId, Integer outletId, Integer cbId,
			Integer externalSensorId, Integer assetStripId, String name) {
		m_id = id;
		m_date = date;
		m_pduId = pduId;
		m_inletId = inletId;
		m_outletId = outletId;
		m_cbId = cbId;
		m_externalSensorId = externalSensorId;
		m_assetStripId = assetStripId;
		m_name = name;
	}

	public int getId() {
		return m_id;
	}

	public Date getDate() {
		return m_date;
	}

	public Integer getPduId() {
		return m_pduId;
	}

	public Integer getInletId() {
		return m_inletId;
	}

	public Integer getOutletId() {
		return m_outletId;
	}

	public Integer getCbId() {
		return m_cbId;
	}

	public Integer getExternalSensorId() {
		return m_externalSensorId;
	}

	public Integer getAssetStripId() {
		return m_assetStripId;
	}

	public String getName() {
		return m_name;
	}
}
