package com.cydavik.polaris.data.pdudescriptor.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.ActivePowerMeter;
import com.cydavik.polaris.data.pdudescriptor.ApparentPowerMeter;
import com.cydavik.polaris.data.pdudescriptor.CircuitPole;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.InletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.InletPoles;
import com.cydavik.polaris.data.pdudescriptor.Inlets;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.OutletMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPole;
import com.cydavik.polaris.data.pdudescriptor.OutletPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.OutletPoles;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.PowerFactorMeter;
import com.cydavik.polaris.data.pdudescriptor.ReadingValue;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltAmpHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.VoltageMeter;
import com.cydavik.polaris.data.pdudescriptor.WattHoursMeter;
import com.cydavik.polaris.data.pdudescriptor.types.InletType;
import com.cydavik.polaris.data.pdudescriptor.types.LineIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseIdentifiers;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;
import com.cydavik.polaris.data.pdudescriptor.types.PoleLabel;

/**
 * Static helpers for reading meters from, and building parts of, a PDU descriptor. The class holds
 * no state.
 */
public class PduDescriptorHelper {
	public static final String CYDAVIK_MANUFACTURER_NAME = "Cydavik";
	
	/**
	 * Outlets support only current, active power, apparent power and watt-hours here. Any other
	 * type, or an outlet without meters, yields null. The outlet itself must not be null.
	 */
	public static Meter getOutletMeterForType(Outlet outlet, MeterType type) {
		Meter meter = null;
		OutletMeters meters = outlet.getMeters();
		if (meters != null) {
			if (type == MeterType.CURRENT)
				meter = meters.getCurrentMeter();
			else if (type == MeterType.ACTIVEPOWER)
				meter = meters.getActivePowerMeter();
			else if (type == MeterType.APPARENTPOWER)
				meter = meters.getApparentPowerMeter();
			else if (type == MeterType.WH)
				meter = meters.getWattHoursMeter();
		}
		return meter;
	}
	
	/**
	 * Inlets support seven meter types here. Any other type, or an inlet without meters, yields
	 * null.
	 */
	public static Meter getInletMeterForType(Inlet inlet, MeterType type) {
		Meter meter = null;
		InletMeters meters = inlet.getMeters();
		if (meters != null) {
			if (type == MeterType.ACTIVEPOWER)
				meter = meters.getActivePowerMeter();
			else if (type == MeterType.APPARENTPOWER)
				meter = meters.getApparentPowerMeter();
			else if (type == MeterType.VOLTAGE)
				meter = meters.getVoltageMeter();
			else if (type == MeterType.CURRENT)
				meter = meters.getCurrentMeter();
			else if (type == MeterType.PF)
				meter = meters.getPowerFactorMeter();
			else if (type == MeterType.VAH)
				meter = meters.getVoltAmpHoursMeter();
			else if (type == MeterType.WH)
				meter = meters.getWattHoursMeter();
		}
		return meter;
	}
	
	/**
	 * Returns null both when the meter is absent and when it is flagged unavailable, so callers
	 * cannot tell those two cases apart.
	 */
	public static ReadingValue[] getOutletMeterValue(Outlet outlet, MeterType type) {
		ReadingValue[] values = null;
		Meter meter = getOutletMeterForType(outlet, type);
		if (meter != null && meter.isAvailable() == true)
			values = meter.getReadingValues();
		return values;
	}
	
	/**
	 * Copies the reading value; the max, min and value fields are
	 * only taken over if they are set.
	 */
	public static ReadingValue copyReadingValue(ReadingValue readingValue) {
		ReadingValue retVal = null;
		if (readingValue != null) {
			retVal = new ReadingValue();
			if (readingValue.hasMaxValue())
				retVal.setMaxValue(readingValue.getMaxValue());
			if (readingValue.hasMinValue())
				retVal.setMinValue(readingValue.getMinValue());
			if (readingValue.hasValue())
				retVal.setValue(readingValue.getValue());
			// Reading time and state are copied unconditionally, even when unset, unlike the three
			// optional values above.
			retVal.setReadingTime(readingValue.getReadingTime());
			retVal.setState(readingValue.getState());
		}
		return retVal;
	}
	
	/**
	 * Use case: if the PDU descriptor is missing inlet information, but it
	 * has outlet data, we use this method to copy outlet information
	 * into the inlets.
	 * 
	 * The outlet meters are set on the derived inlets and inlet poles.
	 * 
	 * The following outlet data is copied over:
	 *   label
	 *   meter data
	 *   pole data
	 *   max amps
	 *   ordinal
	 * 
	 * @param pdu descriptor whose inlets are filled from its outlets
	 */	
	public final static void copyOutletsToInlets(
		PduDescriptor pdu) {
		
		ThreadLogger log = ThreadLogger.getLogger(PduDescriptorHelper.class);
		if(log.isTraceEnabled()){
			log.trace("copyOutletsToInlets: entering...");
		}
		
		// Make sure the pdu has outlets
		if(pdu.getOutlets() == null || pdu.getOutlets().getOutletCount() == 0){
			log.info("copyOutletsToInlets: no outlet information copy, returning");
			return;
		}
		
		// Outlet i feeds inlet i. A new inlet of unknown type is appended only when none exists at
		// that index, and existing inlets keep their type. Inlets beyond the outlet count are not
		// touched.
		int inletIndex = 0;
		for(Outlet outlet : pdu.getOutlets().getOutlet()){
			
			// For each outlet, create a set of corresponding inlet data
			
			// Add inlet data if required
			if(pdu.getInlets() == null){
				pdu.setInlets(new Inlets());
			}

			Inlets inlets = pdu.getInlets();
			if(inletIndex >= inlets.getInletCount()){
				Inlet inlet = new Inlet();
				inlet.setType(
						InletType.UNKNOWN);
				inlets.addInlet(inlet);
			}
						
			// Fill in the inlet data from outlet data
			Inlet inlet = inlets.getInlet(inletIndex);
			inlet.setLabel(outlet.getLabel());
			// Max amps and ordinal are copied only when set, so an existing inlet otherwise keeps
			// its own values. Label, meters and poles are always replaced, possibly with null.
			if(outlet.hasMaxAmps()){
				inlet.setMaxAmps(outlet.getMaxAmps());
			}
			if(outlet.hasOrdinal()){
				inlet.setOrdinal(outlet.getOrdinal());
			}
			inlet.setMeters(getInletMetersFromOutletMeters(
				outlet.getMeters()));
			// Requires the unit to be set. Its phase decides whether pole P2 becomes neutral or
			// L2.
			inlet.setPoles(getInletPolesFromOutletPoles(
				outlet,
				pdu.getUnit().getPhase()
			));						
			

			++inletIndex;
		}
	}
		
	/**
	 * getInletMetersFromOutletMeters
	 * 
	 * The outlet meters are set on a new inlet meters object.
	 * We assume that outlet and inlet meters have the same meter types.
	 * 
	 * @param outletMeters
	 * @return inlet meters, or null if outletMeters is null
	 */
	public static InletMeters getInletMetersFromOutletMeters(
		OutletMeters outletMeters){
		ThreadLogger log = ThreadLogger.getLogger(PduDescriptorHelper.class);
		if(log.isTraceEnabled()){
			log.trace("getInletMetersFromOutletMeters: Entering method...");
		}
		
		// No new meter objects are created. The inlet meters get the objects the outlet getters
		// return, including nulls.
		InletMeters inletMeters = null;
		if(outletMeters != null){
			
			if(log.isTraceEnabled()){
				log.trace("getInletMetersFromOutletMeters: outlet active power meter count: " + 
					(outletMeters.getActivePowerMeter() == null ? 0 : outletMeters.getActivePowerMeter().getReadingValuesCount()));
			}
			
			inletMeters = new InletMeters();
			
			inletMeters.setApparentPowerMeter(outletMeters.getApparentPowerMeter());
			inletMeters.setActivePowerMeter(outletMeters.getActivePowerMeter());
			inletMeters.setPowerFactorMeter(outletMeters.getPowerFactorMeter());
			inletMeters.setWattHoursMeter(outletMeters.getWattHoursMeter());
			inletMeters.setVoltAmpHoursMeter(outletMeters.getVoltAmpHoursMeter());
			inletMeters.setCurrentMeter(outletMeters.getCurrentMeter());
			inletMeters.setVoltageMeter(outletMeters.getVoltageMeter());
		}
		return inletMeters;
	}
	
	/**
	 * getInletPolesFromOutletPoles
	 * 
	 * Gets inlet pole objects from the outlet poles. The inlet pole
	 * meters are taken from the outlet pole meters.
	 * 
	 * We assume that inlet and outlet pole meters have the same 
	 * meter types.
	 * 
	 * @param outlet
	 * @return inlet poles, or null if the outlet has no poles
	 */
	public static InletPoles getInletPolesFromOutletPoles(
		Outlet outlet,
		PhaseType phase){
		ThreadLogger log = ThreadLogger.getLogger(PduDescriptorHelper.class);
		if(log.isTraceEnabled()){
			log.trace("getInletPolesFromOutletPoles: Entering method.");
		}
		
		
		OutletPoles outletPoles = outlet.getPoles();
		// An outlet with no poles object, or with zero poles, yields null rather than an empty
		// InletPoles.
		if(outletPoles == null || outletPoles.getPoleCount() == 0){
			return null;
		}
		
		InletPoles inletPoles = new InletPoles();
		if(log.isDebugEnabled()){
			log.debug("getInletPolesFromOutletPoles: outlet pole count=" + 
				outletPoles.getPoleCount() + 
				", phase=" + phase);
		}
		
		// Pole order, labels and ordinals follow the outlet poles one to one.
		for(OutletPole outletPole : outletPoles.getPole()){
			
			InletPole inletPole = new InletPole(); 
			
			// Get the basic attributes
			inletPole.setLabel(outletPole.getLabel());
			inletPole.setOrdinal(outletPole.getOrdinal());
			
			// Take over the pole meters. If there are none, null will be set.
			inletPole.setMeters(getInletPoleMetersFromOutletPoleMeters(
				outletPole.getMeters()));
			
			// Set the line type
			inletPole.setLine(
				getInletPoleLineIdentifierFromOutletPoleLabel(
					outletPole.getLabel(),
					phase));				
			
			inletPoles.addPole(inletPole);
		}
		return inletPoles;
	}
	
	/**
	 * getInletPoleMetersFromOutletPoleMeters
	 * 
	 * Sets the outlet pole meters on a new inlet pole meters object.
	 * 
	 * We assume that the inlet and outlet pole meters have
	 * the same meter types.
	 * 
	 * @param outletPoleMeters
	 * @return inlet pole meters, or null if outletPoleMeters is null
	 */
	public static InletPoleMeters getInletPoleMetersFromOutletPoleMeters(
		OutletPoleMeters outletPoleMeters){
		ThreadLogger log = ThreadLogger.getLogger(PduDescriptorHelper.class);
		if(log.isTraceEnabled()){
			log.trace("getInletPoleMetersFromOutletPoleMeters: Entering method.");
		}
		
		// Only the current and voltage meters are carried over.
		InletPoleMeters inletPoleMeters = null;
		if(outletPoleMeters != null){
			inletPoleMeters = new InletPoleMeters();
			
			// Take over the meters
			inletPoleMeters.setCurrentMeter(outletPoleMeters.getCurrentMeter());
			inletPoleMeters.setVoltageMeter(outletPoleMeters.getVoltageMeter());
		}
		return inletPoleMeters;
	}
	
	/**
	 * getInletPoleLineIdentifierFromOutletPoleLabel
	 * 
	 * Uses heuristics to determine the inlet pole line identifier.
	 * 
	 * @return line identifier, or null for an unsupported label
	 */	
	private static LineIdentifiers getInletPoleLineIdentifierFromOutletPoleLabel(
			PoleLabel outletPoleLabel,
			PhaseType phase){
		if(outletPoleLabel.equals(PoleLabel.GND)){
			return LineIdentifiers.GND;
		}
		else if(outletPoleLabel.equals(PoleLabel.P1)){
			return LineIdentifiers.L1;
		}
		else if(outletPoleLabel.equals(PoleLabel.P2)){
			// A null phase counts as not single phase, so it gives L2.
			return (phase == PhaseType.SINGLE_PHASE) ? 
				LineIdentifiers.NEUTRAL :
				LineIdentifiers.L2;
		}
		else if(outletPoleLabel.equals(PoleLabel.P3)){
			return LineIdentifiers.L3;
		}
		else if(outletPoleLabel.equals(PoleLabel.P4)){
			return LineIdentifiers.NEUTRAL;
		}
		else{
			ThreadLogger.getLogger(PduDescriptorHelper.class).
				error("getInletPoleLineIdentifierFromOutletPoleLabel: unsupported outlet pole label: " +
					outletPoleLabel);
			return null;
		}
	}
	
	/**
	 * isCydavikPDU()
	 * 
	 * Checks if the unit manufacturer of the PDU descriptor is
	 * CYDAVIK_MANUFACTURER_NAME.
	 */
	public static boolean isCydavikPDU(PduDescriptor in_pdu_descriptor) {
		// The match is exact and case-sensitive, so "cydavik" or a name with trailing spaces
		// returns false. A non-null descriptor must have a unit.
		ThreadLogger log = ThreadLogger.getLogger(PduDescriptorHelper.class);
		
		// Nothing to do
		if(in_pdu_descriptor == null){
			if(log.isDebugEnabled()){
				log.debug("isCydavikPDU: Pdu descriptor is null. Returning false.");
			}
			return false;
		}
		
		// Get the unit manufacturer name		
		String strManufacturerName = 
			in_pdu_descriptor.getUnit().getManufacturer();
		if(strManufacturerName == null){
			if(log.isDebugEnabled()){
				log.debug("isCydavikPDU: Manufacturer is null. Returning false.");
			}
			return false;
		}
		
		// Does the manufacturer match?
		if(strManufacturerName.compareTo(CYDAVIK_MANUFACTURER_NAME) == 0) {
			return true;
		}	
		
		return false;
	}
	
	/**
	 * Ordinals 1 to 5 map to P1, P2, P3, P4 and GND, with lines L1, L2, L3, neutral and ground.
	 * Any other ordinal returns null. Ordinal 2 always gets L2 here, unlike the single-phase
	 * neutral chosen when poles are derived from outlets.
	 */
	public static InletPole createInletPole(int ordinal) {
		InletPole pole = null;
		switch (ordinal) {
		case 1:
			pole = createInletPole(ordinal, PoleLabel.P1, LineIdentifiers.L1);
			break;
		case 2:
			pole = createInletPole(ordinal, PoleLabel.P2, LineIdentifiers.L2);
			break;
		case 3:
			pole = createInletPole(ordinal, PoleLabel.P3, LineIdentifiers.L3);
			break;
		case 4:
			pole = createInletPole(ordinal, PoleLabel.P4, LineIdentifiers.NEUTRAL);
			break;
		case 5:
			pole = createInletPole(ordinal, PoleLabel.GND, LineIdentifiers.GND);
			break;
		}		
		return pole;
	}
	
	public static InletPole createInletPole(int ordinal, PoleLabel poleLabel) {
		// Leaves the line unset (null).
		return createInletPole(ordinal, poleLabel, null);
	}
	
	public static InletPole createInletPole(int ordinal, PoleLabel poleLabel, LineIdentifiers lineIdentifier) {
		InletPole pole = new InletPole();
		pole.setOrdinal(ordinal);
		pole.setLabel(poleLabel);
		pole.setLine(lineIdentifier);
		return pole;
	}
	
	/**
	 * Uses the same ordinal-to-label table as createInletPole, but sets no line. Ordinals outside
	 * 1 to 5 return null.
	 */
	public static OutletPole createOutletPole(int ordinal) {
		OutletPole pole = null;
		switch(ordinal) {
			case 1:
				pole = createOutletPole(ordinal, PoleLabel.P1);
				break;
			case 2:
				pole = createOutletPole(ordinal, PoleLabel.P2);
				break;
			case 3: 
				pole = createOutletPole(ordinal, PoleLabel.P3);
				break;
			case 4:
				pole = createOutletPole(ordinal, PoleLabel.P4);
				break;
			case 5:
				pole = createOutletPole(ordinal, PoleLabel.GND);
				break;
		}
		return pole;
	}
	
	public static OutletPole createOutletPole(int ordinal, PoleLabel poleLabel) {
		OutletPole pole = new OutletPole();
		pole.setOrdinal(ordinal);
		pole.setLabel(poleLabel);		
		return pole;
	}
	
	public static CircuitPole createCircuitPole(int ordinal, String name, PhaseIdentifiers phaseIdentifier) {
		CircuitPole circuitPole = new CircuitPole();
		circuitPole.setName(name);
		circuitPole.setOrdinal(ordinal);
		circuitPole.setPhase(phaseIdentifier);
		return circuitPole;
	}

	/**
	 * phaseNumber is zero-based: 0, 1 and 2 give A, B and C. Any other number still creates the
	 * pole, with a null phase.
	 */
	public static CircuitPole createCircuitPole(int ordinal, String name, int phaseNumber) {
		PhaseIdentifiers phaseIdentifier = null;
		switch (phaseNumber) {
		case 0:
			phaseIdentifier = PhaseIdentifiers.A;
			break;
		case 1:
			phaseIdentifier = PhaseIdentifiers.B;
			break;
		case 2:
			phaseIdentifier = PhaseIdentifiers.C;
			break;
		}
		return createCircuitPole(ordinal, name, phaseIdentifier);
	}
	
	public static CurrentMeter createCurrentMeter(int decimalDigits, boolean availability) {
		CurrentMeter currentMeter = new CurrentMeter();
		currentMeter.setDecimalDigits(decimalDigits);
		currentMeter.setAvailable(availability);
		return currentMeter;
	}
	
	/**
	 * Electrical meters default to 2 decimal digits and available.
	 */
	public static CurrentMeter createCurrentMeter() {
		CurrentMeter currentMeter = new CurrentMeter();
		currentMeter.setDecimalDigits(2);
		currentMeter.setAvailable(true);
		return currentMeter;
	}
	
	public static VoltageMeter createVoltageMeter(int decimalDigits, boolean availability) {
		VoltageMeter voltageMeter = new VoltageMeter();
		voltageMeter.setDecimalDigits(decimalDigits);
		voltageMeter.setAvailable(availability);
		return voltageMeter;
	}
	
	public static VoltageMeter createVoltageMeter() {
		return createVoltageMeter(2, true);
	}
	
	public static ActivePowerMeter createActivePowerMeter(int decimalDigits, boolean availability) {
		ActivePowerMeter actvPwrMeter = new ActivePowerMeter();
		actvPwrMeter.setDecimalDigits(decimalDigits);
		actvPwrMeter.setAvailable(availability);
		return actvPwrMeter;
	}
	
	public static ActivePowerMeter createActivePowerMeter() {
		return createActivePowerMeter(2, true);
	}
	
	public static ApparentPowerMeter createApparentPowerMeter(int decimalDigits, boolean availability) {
		ApparentPowerMeter appPwrMeter = new ApparentPowerMeter();
		appPwrMeter.setDecimalDigits(decimalDigits);
		appPwrMeter.setAvailable(availability);
		return appPwrMeter;
	}
	
	public static ApparentPowerMeter createApparentPowerMeter() {
		return createApparentPowerMeter(2, true);
	}
	
	public static PowerFactorMeter createPowerFactorMeter(int decimalDigits, boolean availability) {
		PowerFactorMeter pfMeter = new PowerFactorMeter();
		pfMeter.setDecimalDigits(decimalDigits);
		pfMeter.setAvailable(availability);
		return pfMeter;
	}
	
	public static PowerFactorMeter createPowerFactorMeter() {
		return createPowerFactorMeter(2, true);
	}
	
	public static WattHoursMeter createWattHoursMeter(int decimalDigits, boolean availability) {
		WattHoursMeter whMeter = new WattHoursMeter();
		whMeter.setDecimalDigits(decimalDigits);
		whMeter.setAvailable(availability);
		return whMeter;
	}
	
	public static WattHoursMeter createWattHoursMeter() {
		return createWattHoursMeter(2, true);
	}
	
	public static VoltAmpHoursMeter createVoltAmpHoursMeter(int decimalDigits, boolean availability) {
		VoltAmpHoursMeter vahMeter = new VoltAmpHoursMeter();
		vahMeter.setDecimalDigits(decimalDigits);
		vahMeter.setAvailable(availability);
		return vahMeter;
	}
	
	public static VoltAmpHoursMeter createVoltAmpHoursMeter() {
		return createVoltAmpHoursMeter(2, true);
	}
	
	public static HumidityMeter createHumidityMeter(int decimalDigits, boolean availability) {
		HumidityMeter humidityMeter = new HumidityMeter();
		humidityMeter.setDecimalDigits(decimalDigits);
		humidityMeter.setAvailable(availability);
		return humidityMeter;
	}

	/**
	 * Environmental meters default to 1 decimal digit, unlike the 2 used for electrical meters.
	 */
	public static HumidityMeter createHumidityMeter() {
		return createHumidityMeter(1, true);
	}
	
	public static TemperatureMeter createTemperatureMeter(int decimalDigits, boolean availability) {
		TemperatureMeter tempMeter = new TemperatureMeter();
		tempMeter.setDecimalDigits(decimalDigits);
		tempMeter.setAvailable(availability);
		return tempMeter;
	}
	
	public static TemperatureMeter createTemperatureMeter() {
		return createTemperatureMeter(1, true);
	}
}
