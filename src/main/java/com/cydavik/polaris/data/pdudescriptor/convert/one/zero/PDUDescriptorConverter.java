/*
 * Turns an old PDU descriptor into a new one. convertToNewPduDescriptor hands each section to its
 * converter: asset strips, circuit breakers, environmental probes, inlets and outlets. It converts
 * the unit itself with convertToNewUnit. The unit's meters and the poll time are picked out first
 * and passed into the inlet conversion. Each call builds a fresh descriptor and keeps nothing
 * between calls.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.oldpdudescriptor.UnitMeters;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PduType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;

public class PDUDescriptorConverter {
	public static final PduDescriptor convertToNewPduDescriptor(com.cydavik.polaris.data.oldpdudescriptor.PduDescriptor oldPduDescriptor) {
		// The old descriptor must be non-null, as its getters are called directly.
		PduDescriptor retVal = new PduDescriptor();
		
		// Asset strips, circuit breakers, probes and outlets are set only when the old section
		// exists, leaving the new field unset otherwise.
		if (oldPduDescriptor.getAssetStrips() != null)
			retVal.setAssetStrips(AMSDescriptorConverter.convertToNewAssetStrips(oldPduDescriptor.getAssetStrips()));
		
		if (oldPduDescriptor.getCircuitBreakers() != null)
			retVal.setCircuitBreakers(CircuitBreakerConverter.convertToNewCircuitBreakers(oldPduDescriptor.getCircuitBreakers()));
	
		if (oldPduDescriptor.getEnvironmentalProbes() != null)
			retVal.setEnvironmentalProbes(EnvironmentalProbesConverter.convertToNewEnvironmentalProbes(oldPduDescriptor.getEnvironmentalProbes()));
	
		// Stays null when there is no unit or the unit has no meters, and the inlet converter then
		// receives null.
		UnitMeters unitMeters = null;
		if (oldPduDescriptor.getUnit() != null && oldPduDescriptor.getUnit().getMeters() != null)
			unitMeters = oldPduDescriptor.getUnit().getMeters();
		
		// Inlets are converted unconditionally, even when the old descriptor has none.
		retVal.setInlets(InletConverter.convertToNewInlets(oldPduDescriptor.getInlets(), unitMeters, oldPduDescriptor.getPollTime()));
		if (oldPduDescriptor.getOutlets() != null)
			retVal.setOutlets(OutletConverter.convertToNewOutlets(oldPduDescriptor.getOutlets()));
		
		if (oldPduDescriptor.getPollTime() != null)
			retVal.setPollTime(oldPduDescriptor.getPollTime());
		
		// convertToNewUnit also handles null, but this check keeps the unit field from being set
		// at all.
		if (oldPduDescriptor.getUnit() != null)
			retVal.setUnit(convertToNewUnit(oldPduDescriptor.getUnit()));
		
		return retVal;
	}
	
	public static final Unit convertToNewUnit(com.cydavik.polaris.data.oldpdudescriptor.Unit oldUnit) {
		Unit retVal = null;
	
		if (oldUnit != null) {
			retVal = new Unit();
			retVal.setContact(oldUnit.getContact());
			retVal.setDescription(oldUnit.getDescription());
			retVal.setFirmwareRevision(oldUnit.getFirmwareRevision());
			// Inline meter, default model flag and proxy index are copied only when the old unit
			// reports them present; the other plain fields are copied as is.
			if (oldUnit.hasInlineMeter())
				retVal.setInlineMeter(oldUnit.getInlineMeter());
			retVal.setIpAddress(oldUnit.getIpAddress());
			if (oldUnit.hasIsDefaultModel())
				retVal.setIsDefaultModel(oldUnit.getIsDefaultModel());
			retVal.setLocation(oldUnit.getLocation());
			retVal.setManufacturer(oldUnit.getManufacturer());
			retVal.setModel(oldUnit.getModel());
			retVal.setName(oldUnit.getName());
			// Operational status and phase map by enum constant name, so a name missing from the
			// new enum makes valueOf throw IllegalArgumentException.
			if (oldUnit.getOperationalStatus() != null) {
				retVal.setOperationalStatus(OperationalStatusTypes.valueOf(oldUnit.getOperationalStatus().toString()));
			}
			
			if (oldUnit.getPhase() != null)
				retVal.setPhase(PhaseType.valueOf(oldUnit.getPhase().toString()));
			
			if (oldUnit.getProperty() != null) {
				// Each old property becomes a new Property with the same name, value, minimum and
				// maximum, added in the old order.
				for(com.cydavik.polaris.data.oldpdudescriptor.Property oldProperty : oldUnit.getProperty()) {
					com.cydavik.polaris.data.pdudescriptor.Property vProperty = new com.cydavik.polaris.data.pdudescriptor.Property();
					vProperty.setName(oldProperty.getName());
					vProperty.setValue(oldProperty.getValue());
					vProperty.setMinValue(oldProperty.getMinValue());
					vProperty.setMaxValue(oldProperty.getMaxValue());
					retVal.addProperty(vProperty);
				}
			}
			
			if (oldUnit.hasProxyIndex())
				retVal.setProxyIndex(oldUnit.getProxyIndex());
			
			// Rated amps, VA and volts are copied without a presence check.
			retVal.setRatedAmps(oldUnit.getRatedAmps());
			retVal.setRatedVA(oldUnit.getRatedVA());
			retVal.setRatedVolts(oldUnit.getRatedVolts());
			
			retVal.setSerialNumber(oldUnit.getSerialNumber());
			// Every converted unit is given the RACKPDU type.
			retVal.setPduType(PduType.RACKPDU);
		}
		
		return retVal;
	}
}
