/*
 * Stand-in for the host server's sensor reading record (not published): the fields that
 * ReadingValueUtils fills in.
 */
package com.cydavik.polaris.data.db.pdu;

import java.math.BigDecimal;
import java.util.Date;

public class DbSensorReading {
	private int m_sensorId;
	private Date m_readingTime;
	private BigDecimal m_value;
	private BigDecimal m_maxValue;
	private BigDecimal m_minValue;

	public int getSensorId() {
		return m_sensorId;
	}

	public void setSensorId(int sensorId) {
		m_sensorId = sensorId;
	}

	public Date getReadingTime() {
		return m_readingTime;
	}

	public void setReadingTime(Date readingTime) {
		m_readingTime = readingTime;
	}

	public BigDecimal getValue() {
		return m_value;
	}

	public void setValue(BigDecimal value) {
		m_value = value;
	}

	public BigDecimal getMaxValue() {
		return m_maxValue;
	}

	public void setMaxValue(BigDecimal maxValue) {
		m_maxValue = maxValue;
	}

	public BigDecimal getMinValue() {
		return m_minValue;
	}

	public void setMinValue(BigDecimal minValue) {
		m_minValue = minValue;
	}
}
