/*
 * Builds a new-schema PduDescriptor from an old-schema one, section by section. Asset strips,
 * circuit breakers, environmental probes, inlets and outlets are handed to their own converter
 * classes, while the unit is mapped here field by field. Each optional section is converted only
 * when the old descriptor has it, so an absent section stays unset in the result. Inlets are the
 * exception: they are converted without a null check and also receive the old unit's meters and
 * the poll time.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.oldpdudescriptor.Property;
import com.cydavik.polaris.data.oldpdudescriptor.UnitMeters;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.OperationalStatusTypes;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;

/**
 * 
 * Convert between new and old PDU descriptors
 * 
 */
public class PDUDescriptorConverter {
		
	/**
	 * Convert between the old PDU descriptor 
	 * object and the new one
	 * @param oldPDUDescriptor -- Old PDU descriptor
	 * @return New PDU descriptor
	 */
	public static final PduDescriptor convertToNewPduDescriptor(com.cydavik.polaris.data.oldpdudescriptor.PduDescriptor oldPDUDescriptor) {
		PduDescriptor vPDUDescriptor = new PduDescriptor();
		
		if (oldPDUDescriptor.getAssetStrips() != null) {
            vPDUDescriptor.setAssetStrips(AMSDescriptorConverter.convertToNewAssetStrips(oldPDUDescriptor.getAssetStrips()));
        }
		
		if (oldPDUDescriptor.getCircuitBreakers() != null) {
			vPDUDescriptor.setCircuitBreakers(CircuitBreakerConverter.convertToNewCircuitBreakers( oldPDUDescriptor.getCircuitBreakers()));
		}

		if (oldPDUDescriptor.getEnvironmentalProbes() != null) {
			vPDUDescriptor.setEnvironmentalProbes(EnvironmentalProbesConverter.convertToNewEnvironmentalProbes(oldPDUDescriptor.getEnvironmentalProbes()));
		}

        UnitMeters oldUnitMeters = null;  // inlet meter data collection may need information in Unit.Meter
        if (oldPDUDescriptor.getUnit() !=null && oldPDUDescriptor.getUnit().getMeters() != null)
            oldUnitMeters = oldPDUDescriptor.getUnit().getMeters();
        // Runs whether or not the old descriptor has inlets; oldUnitMeters is null when the old
        // unit or its meters are absent.
        vPDUDescriptor.setInlets(InletConverter.convertToNewInlets( oldPDUDescriptor.getInlets(), oldUnitMeters, oldPDUDescriptor.getPollTime()));
		
		if (oldPDUDescriptor.getOutlets() != null) {
			vPDUDescriptor.setOutlets(OutletConverter.convertToNewOutlets( oldPDUDescriptor.getOutlets()));
		}
		
		// The poll time was already handed to the inlet converter above; here it is copied onto
		// the descriptor itself, only when it is set.
		if (oldPDUDescriptor.getPollTime() != null) {
			vPDUDescriptor.setPollTime(oldPDUDescriptor.getPollTime());
		}
		
		if (oldPDUDescriptor.getUnit() != null) {
			vPDUDescriptor.setUnit(convertToNewUnit(oldPDUDescriptor.getUnit()));
		}
		
		return vPDUDescriptor;
	}
	
	/**
	 * Returns null for a null input; otherwise builds a fresh new-schema Unit and copies each
	 * field across, leaving fields that have no old value unset.
	 */
	public static final Unit convertToNewUnit(com.cydavik.polaris.data.oldpdudescriptor.Unit oldVUnit) {
		Unit vUnit = null;
		
		if (oldVUnit != null) {
			vUnit = new Unit();

			vUnit.setContact(oldVUnit.getContact());
			
			vUnit.setDescription(oldVUnit.getDescription());

			vUnit.setFirmwareRevision(oldVUnit.getFirmwareRevision());
			
			// Inline meter, default-model flag and proxy index are copied only when the old unit's
			// has*() reports them as set, so an unset old field stays unset instead of becoming a
			// default value.
			if (oldVUnit.hasInlineMeter()) 
				vUnit.setInlineMeter( oldVUnit.getInlineMeter() );
			
			vUnit.setIpAddress(oldVUnit.getIpAddress());
			
			if (oldVUnit.hasIsDefaultModel())
				vUnit.setIsDefaultModel(oldVUnit.getIsDefaultModel());
			
			vUnit.setLocation(oldVUnit.getLocation());
			
			vUnit.setManufacturer(oldVUnit.getManufacturer());
			
			vUnit.setModel(oldVUnit.getModel());
			
			vUnit.setName(oldVUnit.getName());
						
			// Enums are mapped by constant name, so valueOf throws IllegalArgumentException when
			// the old constant's name has no match in the new enum type.
			if (oldVUnit.getOperationalStatus() != null)
				vUnit.setOperationalStatus( OperationalStatusTypes.valueOf( oldVUnit.getOperationalStatus().toString() ));
			
			if (oldVUnit.getPhase() != null)
				vUnit.setPhase( PhaseType.valueOf( oldVUnit.getPhase().toString() ));
			
			// Each old property becomes a new-schema Property carrying the same name, value, min
			// and max, added in the source order.
			if (oldVUnit.getProperty() != null) {
				for (Property p : oldVUnit.getProperty()) {
					com.cydavik.polaris.data.pdudescriptor.Property vProperty = new com.cydavik.polaris.data.pdudescriptor.Property();
					vProperty.setName(p.getName());
					vProperty.setValue(p.getValue());
					vProperty.setMinValue(p.getMinValue());
					vProperty.setMaxValue(p.getMaxValue());
					vUnit.addProperty(vProperty);
				}
			}
			
			if (oldVUnit.hasProxyIndex())
				vUnit.setProxyIndex(oldVUnit.getProxyIndex());
			
			vUnit.setRatedAmps(oldVUnit.getRatedAmps());
			
			vUnit.setRatedVA(oldVUnit.getRatedVA());
			
			vUnit.setRatedVolts(oldVUnit.getRatedVolts());
			
			vUnit.setSerialNumber(oldVUnit.getSerialNumber());
		}
		
		return vUnit;
	}
}
