/*
 * Top-level entry point that converts a whole 4.0 PDU descriptor into the current model.
 * convertToNewPduDescriptor hands each section to its own converter: asset strips, circuit
 * breakers, environmental probes, inlets and outlets. It converts the unit itself through
 * convertToNewUnit. Sections absent in the old descriptor are left unset, except inlets, whose
 * converter is always called and also receives the descriptor's poll time.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.pdudescriptor.Property;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.UnitMeters;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PduType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;

public class PDUDescriptorConverter {

    
    /**
     * The argument must be non-null, because its getters are called without a check.
     */
    public static final PduDescriptor convertToNewPduDescriptor(com.cydavik.polaris.data.four.zero.pdudescriptor.PduDescriptor oldPduDescriptor) {
	
	PduDescriptor retVal = new PduDescriptor();

	if (oldPduDescriptor.getAssetStrips() != null)
	    retVal.setAssetStrips(AMSDescriptorConverter.convertToNewAssetStrips(oldPduDescriptor.getAssetStrips()));

	if (oldPduDescriptor.getCircuitBreakers() != null)
	    retVal.setCircuitBreakers(CircuitBreakerConverter.convertToNewCircuitBreakers(oldPduDescriptor.getCircuitBreakers()));

	if (oldPduDescriptor.getEnvironmentalProbes() != null)
	    retVal.setEnvironmentalProbes(EnvironmentalProbesConverter.convertToNewEnvironmentalProbes(oldPduDescriptor.getEnvironmentalProbes()));

	// Called even when the old inlets are null, so that case is left to InletConverter; the poll
	// time is passed in as well.
	retVal.setInlets(InletConverter.convertToNewInlets(oldPduDescriptor.getInlets(), oldPduDescriptor.getPollTime()));

	if (oldPduDescriptor.getOutlets() != null)
	    retVal.setOutlets(OutletConverter.convertToNewOutlets(oldPduDescriptor.getOutlets()));

	if (oldPduDescriptor.getPollTime() != null)
	    retVal.setPollTime(oldPduDescriptor.getPollTime());

	if (oldPduDescriptor.getUnit() != null)
	    retVal.setUnit(convertToNewUnit(oldPduDescriptor.getUnit()));

	return retVal;
    }


    /**
     * A null unit gives null. Plain fields are copied as they are; the inline-meter, default-model
     * and proxy-index values are copied only when their has-flags show they were set.
     */
    public static final Unit convertToNewUnit(com.cydavik.polaris.data.four.zero.pdudescriptor.Unit oldUnit) {

	Unit retVal = null;
	if (oldUnit != null) {
	    retVal = new Unit();
	    retVal.setContact(oldUnit.getContact());
	    retVal.setDescription(oldUnit.getDescription());
	    retVal.setFirmwareRevision(oldUnit.getFirmwareRevision());
	    if (oldUnit.hasInlineMeter())
		retVal.setInlineMeter(oldUnit.getInlineMeter());
	    retVal.setIpAddress(oldUnit.getIpAddress());
	    if (oldUnit.hasIsDefaultModel())
		retVal.setIsDefaultModel(oldUnit.getIsDefaultModel());
	    retVal.setLocation(oldUnit.getLocation());
	    retVal.setManufacturer(oldUnit.getManufacturer());
	    retVal.setModel(oldUnit.getModel());
	    retVal.setName(oldUnit.getName());

	    // Enum values are matched by constant name, so a name unknown to the new type makes
	    // valueOf throw IllegalArgumentException.
	    if (oldUnit.getOperationalStatus() != null)
		retVal.setOperationalStatus(OperationalStatusTypes.valueOf(oldUnit.getOperationalStatus().toString()));

	    if (oldUnit.getPhase() != null)
		retVal.setPhase(PhaseType.valueOf(oldUnit.getPhase().toString()));

	    // Get the property info
	    if (oldUnit.getProperty() != null) {
		for (com.cydavik.polaris.data.four.zero.pdudescriptor.Property oldProperty : oldUnit.getProperty()) {

		    Property vProperty = new Property();
		    vProperty.setName(oldProperty.getName());
		    vProperty.setValue(oldProperty.getValue());
		    vProperty.setMinValue(oldProperty.getMinValue());
		    vProperty.setMaxValue(oldProperty.getMaxValue());

		    retVal.addProperty(vProperty);
		}
	    }

	    // A new UnitMeters is created whenever the old one exists, but only its temperature meter
	    // is carried over. If that meter is null, the new object holds a null temperature meter.
	    if (oldUnit.getMeters() != null) {
		retVal.setMeters(new UnitMeters());
		retVal.getMeters().setTemperatureMeter((TemperatureMeter) MeterConverter.createNewMeterFromOldMeter(oldUnit.getMeters().getTemperatureMeter()));
	    }

	    if (oldUnit.hasProxyIndex())
		retVal.setProxyIndex(oldUnit.getProxyIndex());

	    // Rated amps, VA and volts are copied without has-checks, unlike the optional fields
	    // above.
	    retVal.setRatedAmps(oldUnit.getRatedAmps());
	    retVal.setRatedVA(oldUnit.getRatedVA());
	    retVal.setRatedVolts(oldUnit.getRatedVolts());
	    retVal.setSerialNumber(oldUnit.getSerialNumber());
	    // The PDU type is not read from the old unit; every converted unit is marked RACKPDU.
	    retVal.setPduType(PduType.RACKPDU);
	}

	return retVal;
    }
}
