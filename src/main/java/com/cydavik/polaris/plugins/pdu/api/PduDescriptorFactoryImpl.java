/*
 * Holds three concurrent maps and answers queries over PduDescriptor trees. Static descriptors are
 * parsed from a stream by the marshaller and stored by model name. Dynamic descriptors are stored
 * by Identity, and the wall-clock time of each store is kept in a second map under the same key.
 * The remaining methods keep no state: they count inlets, poles, breakers, outlets and probes,
 * gather the non-null meters and sensors of a node into a new list, read and format the latest
 * outlet meter value, infer the phase type from inlet pole lines and log the marshalled XML.
 * Absent child containers give zero, an empty array or an empty list rather than an exception.
 */
package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerSensors;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletSensors;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.SafeReadingValue;
import com.cydavik.polaris.data.pdudescriptor.Sensor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;
import com.cydavik.polaris.data.pdudescriptor.utils.PduDescriptorHelper;
import com.cydavik.polaris.data.pdudescriptor.utils.PduDescriptorMarshaller;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The descriptor factory service. Spring registers it as bean pduDescriptorFactory, and it is
 * listed for SPI discovery. Static descriptors (one per PDU model) and dynamic descriptors (one
 * per polled PDU) are cached in memory.
 */
public class PduDescriptorFactoryImpl extends AbstractPduDescriptorFactory {
	/**
	 * ConcurrentHashMap admits neither null keys nor null values, so a null model name or
	 * descriptor throws NullPointerException on a get or put here.
	 */
	private final Map<String, PduDescriptor> m_staticCache = new ConcurrentHashMap<String, PduDescriptor>();
	/**
	 * Looked up by Identity's equals and hashCode; the time of each store is kept under the same
	 * key in m_dynamicTimestamps.
	 */
	private final Map<Identity, PduDescriptor> m_dynamicCache = new ConcurrentHashMap<Identity, PduDescriptor>();
	/**
	 * Milliseconds since the epoch of the last updateDynamicPduDescriptorCache call for each
	 * identity. It is written just after the descriptor, so a concurrent reader can briefly see a
	 * new descriptor with the old time.
	 */
	private final Map<Identity, Long> m_dynamicTimestamps = new ConcurrentHashMap<Identity, Long>();

	/**
	 * Null when the model was never loaded, its load failed, or clearStaticPduDescriptorCache has
	 * run since.
	 */
	public PduDescriptor getCachedStaticPduDescriptor(String pduModelName) {
		return m_staticCache.get(pduModelName);
	}

	/**
	 * Reads a descriptor of any of the three formats. A stream that cannot be read leaves the
	 * cache as it was and gives null.
	 */
	public PduDescriptor updateStaticPduDescriptorCacheFromStream(String pduModelName, InputStream inputStream) {
		try {
			// This method does not close the stream; the caller owns it. A null result would make
			// the put below throw, and the catch turns that into a logged error and a null return.
			PduDescriptor pduDescriptor = PduDescriptorMarshaller.unMarshalPduDescriptorFromInputStream(inputStream);
			m_staticCache.put(pduModelName, pduDescriptor);
			return pduDescriptor;
		} catch (Exception e) {
			ThreadLogger.getLogger(getClass()).error("Could not read the pdu descriptor of model " + pduModelName, e);
			return null;
		}
	}

	/**
	 * Only the static cache is emptied; dynamic descriptors and their timestamps stay.
	 */
	public void clearStaticPduDescriptorCache() {
		m_staticCache.clear();
	}

	public PduDescriptor getCachedDynamicPduDescriptor(final Identity pduIdentity) {
		return m_dynamicCache.get(pduIdentity);
	}

	public Long getCachedDynamicPduDescriptorTimestamp(final Identity pduIdentity) {
		return m_dynamicTimestamps.get(pduIdentity);
	}

	public void updateDynamicPduDescriptorCache(final Identity pduIdentity, final PduDescriptor pduDescriptor) {
		m_dynamicCache.put(pduIdentity, pduDescriptor);
		// The two puts are separate steps, not one atomic update. A null descriptor throws in the
		// first put, so no timestamp is written for it.
		m_dynamicTimestamps.put(pduIdentity, System.currentTimeMillis());
	}

	/**
	 * The latest reading with a value, as readings are kept in date order.
	 */
	private static ReadingValue getOutletMeterReading(Outlet outlet, MeterType meterType) {
		ReadingValue[] values = PduDescriptorHelper.getOutletMeterValue(outlet, meterType);
		if (values != null) {
			// Scans from the newest end: for readings [5.0, no value] the 5.0 reading is returned.
			// An empty array falls through to null, like a missing one.
			for (int i = values.length - 1; i >= 0; i--) {
				if (values[i].hasValue())
					return values[i];
			}
		}
		return null;
	}

	public double getOutletMeterValue(Outlet outlet, MeterType meterType) {
		ReadingValue reading = getOutletMeterReading(outlet, meterType);
		// Double.MIN_VALUE is the smallest positive double, not a negative number, so a missing
		// reading is marked by a tiny positive value.
		return (reading == null) ? Double.MIN_VALUE : reading.getValue();
	}

	/**
	 * Null when the outlet has no such available meter with a value.
	 */
	public String getFormattedOutletMeterValueAsString(Outlet outlet, MeterType meterType) {
		ReadingValue reading = getOutletMeterReading(outlet, meterType);
		if (reading == null)
			return null;
		// Zero digits are used when the outlet has no meter of this type; toPlainString keeps
		// BigDecimal from printing exponent notation.
		int decimalDigits = getOutletMeterDecimalDigits(outlet, meterType);
		return new SafeReadingValue(reading, decimalDigits).doubleToBigDecimalWithScale(reading.getValue()).toPlainString();
	}

	public int getOutletMeterDecimalDigits(Outlet outlet, MeterType meterType) {
		Meter meter = PduDescriptorHelper.getOutletMeterForType(outlet, meterType);
		return (meter == null) ? 0 : meter.getDecimalDigits();
	}

	/**
	 * The varargs array is only read, never stored or exposed. Argument order is kept, nulls are
	 * dropped, and the result is always a new ArrayList.
	 */
	@SafeVarargs
	private static <T> List<T> present(T... items) {
		List<T> list = new ArrayList<T>();
		for (T item : items) {
			if (item != null)
				list.add(item);
		}
		return list;
	}

	public List<Sensor> getCircuitBreakerSensors(CircuitBreaker breaker) {
		CircuitBreakerSensors sensors = breaker.getSensors();
		// The cast makes T Sensor, matching the declared return type.
		return (sensors == null) ? new ArrayList<Sensor>() : present((Sensor) sensors.getSwitchStateSensor());
	}

	public List<Sensor> getOutletSensors(Outlet outlet) {
		OutletSensors sensors = outlet.getSensors();
		return (sensors == null) ? new ArrayList<Sensor>() : present((Sensor) sensors.getSwitchStateSensor());
	}

	public List<Meter> getUnitMeters(Unit unit) {
		// Only the temperature meter is collected; a null unit throws.
		return (unit.getMeters() == null) ? new ArrayList<Meter>() : present((Meter) unit.getMeters().getTemperatureMeter());
	}

	public List<Meter> getInletMeters(Inlet inlet) {
		InletMeters m = inlet.getMeters();
		// The list follows this argument order with missing meters left out, so an index does not
		// identify a meter type: with only voltage and watt hours present, index 1 is watt hours.
		return (m == null) ? new ArrayList<Meter>() : present(m.getCurrentMeter(), m.getVoltageMeter(), m.getActivePowerMeter(),
				m.getApparentPowerMeter(), m.getPowerFactorMeter(), m.getVoltAmpHoursMeter(), m.getWattHoursMeter());
	}

	public List<Meter> getInletPoleMeters(InletPole pole) {
		InletPoleMeters m = pole.getMeters();
		// Inlet poles contribute only current and voltage meters.
		return (m == null) ? new ArrayList<Meter>() : present(m.getCurrentMeter(), m.getVoltageMeter());
	}

	public List<Meter> getCircuitBreakerMeters(CircuitBreaker breaker) {
		CircuitBreakerMeters m = breaker.getMeters();
		return (m == null) ? new ArrayList<Meter>() : present((Meter) m.getCurrentMeter());
	}

	public List<Meter> getOutletMeters(Outlet outlet) {
		OutletMeters m = outlet.getMeters();
		return (m == null) ? new ArrayList<Meter>() : present(m.getCurrentMeter(), m.getVoltageMeter(), m.getActivePowerMeter(),
				m.getApparentPowerMeter(), m.getPowerFactorMeter(), m.getVoltAmpHoursMeter(), m.getWattHoursMeter());
	}

	/**
	 * Empty arrays stand in for absent containers, so the callers can loop and take lengths
	 * without null checks.
	 */
	private static Inlet[] inlets(PduDescriptor pduDescriptor) {
		return (pduDescriptor.getInlets() == null) ? new Inlet[0] : pduDescriptor.getInlets().getInlet();
	}

	private static Outlet[] outlets(PduDescriptor pduDescriptor) {
		return (pduDescriptor.getOutlets() == null) ? new Outlet[0] : pduDescriptor.getOutlets().getOutlet();
	}

	private static EnvironmentalProbe[] probes(PduDescriptor pduDescriptor) {
		return (pduDescriptor.getEnvironmentalProbes() == null) ? new EnvironmentalProbe[0]
				: pduDescriptor.getEnvironmentalProbes().getEnvironmentalProbe();
	}

	public int getInletCount(PduDescriptor pduDescriptor) {
		return inlets(pduDescriptor).length;
	}

	public int getInletPoleCount(PduDescriptor pduDescriptor) {
		// Sums the poles of all inlets: one inlet with 3 poles and one with no pole container give
		// 3.
		int count = 0;
		for (Inlet inlet : inlets(pduDescriptor)) {
			if (inlet.getPoles() != null)
				count += inlet.getPoles().getPoleCount();
		}
		return count;
	}

	public int getCircuitBreakerCount(PduDescriptor pduDescriptor) {
		// Takes the count from the container itself, where the inlet and outlet counts go through
		// their arrays.
		return (pduDescriptor.getCircuitBreakers() == null) ? 0 : pduDescriptor.getCircuitBreakers().getCircuitBreakerCount();
	}

	public int getOutletCount(PduDescriptor pduDescriptor) {
		return outlets(pduDescriptor).length;
	}

	public int getOutletPoleCount(PduDescriptor pduDescriptor) {
		int count = 0;
		for (Outlet outlet : outlets(pduDescriptor)) {
			if (outlet.getPoles() != null)
				count += outlet.getPoles().getPoleCount();
		}
		return count;
	}

	public boolean hasOutletPoleMeters(PduDescriptor pduDescriptor) {
		// True as soon as any pole of any outlet has a meters container, even an empty one; meters
		// on the outlet itself are not looked at.
		for (Outlet outlet : outlets(pduDescriptor)) {
			if (outlet.getPoles() != null) {
				for (OutletPole pole : outlet.getPoles().getPole()) {
					if (pole.getMeters() != null)
						return true;
				}
			}
		}
		return false;
	}

	public int getEnvironmentalProbeCount(PduDescriptor pduDescriptor) {
		return probes(pduDescriptor).length;
	}

	/**
	 * A probe without an ordinal gives a null entry.
	 */
	public Integer[] getEnvironmentalProbeOrdinals(PduDescriptor pduDescriptor) {
		EnvironmentalProbe[] probes = probes(pduDescriptor);
		Integer[] ordinals = new Integer[probes.length];
		for (int i = 0; i < probes.length; i++) {
			// hasOrdinal separates an unset ordinal from a stored 0, so the array stays
			// index-aligned with the probes.
			ordinals[i] = probes[i].hasOrdinal() ? Integer.valueOf(probes[i].getOrdinal()) : null;
		}
		return ordinals;
	}

	/**
	 * Three phase when the inlet poles carry both L2 and L3, single phase otherwise.
	 */
	public PhaseType determinePhaseTypeFromInletInfo(PduDescriptor pduDescriptor) {
		// Lines from every pole of every inlet go into one list, so L2 and L3 may come from
		// different inlets.
		List<LineIdentifiers> lines = new ArrayList<LineIdentifiers>();
		for (Inlet inlet : inlets(pduDescriptor)) {
			if (inlet.getPoles() != null) {
				for (InletPole pole : inlet.getPoles().getPole()) {
					lines.add(pole.getLine());
				}
			}
		}
		// containsAll ignores order and duplicates: lines L1, L2, L3, NEUTRAL give three phase,
		// while L1, L2, NEUTRAL give single phase.
		if (lines.containsAll(Arrays.asList(LineIdentifiers.L2, LineIdentifiers.L3)))
			return PhaseType.THREE_PHASE;
		return PhaseType.SINGLE_PHASE;
	}

	public boolean isMetered(Outlet outlet) {
		// A meters container counts as metered even when it holds no meter.
		return outlet.getMeters() != null;
	}

	public boolean isSwitched(Outlet outlet) {
		// Switched needs the switch-state sensor itself, not just a sensors container.
		return outlet.getSensors() != null && outlet.getSensors().getSwitchStateSensor() != null;
	}

	public void dumpPduDescriptor(PduDescriptor pduDescriptor) {
		ThreadLogger log = ThreadLogger.getLogger(getClass());
		try {
			StringWriter writer = new StringWriter();
			// The whole marshalled document goes into one info line; a marshalling failure is
			// logged and not rethrown.
			pduDescriptor.marshal(writer);
			log.info("dumpPduDescriptor: " + writer);
		} catch (Exception e) {
			log.error("dumpPduDescriptor: could not marshal the pdu descriptor", e);
		}
	}
}
