/*
 * Converts old circuit breaker poles into the new pole types. Each pole carries optional in and
 * out circuit nodes, an optional ordinal and a current meter. As in CircuitBreakerConverter, the
 * pole list is never returned as null, while a single pole or its meters returns null for null
 * input.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPoles;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;

public class CircuitBreakerPoleConverter {
        
	/**
	 * A null input gives an empty CircuitBreakerPoles. Null elements are not skipped: each becomes
	 * a null result passed to addPole.
	 */
	public static final CircuitBreakerPoles convertToNewCircuitBreakerPoles(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPoles oldCircuitBreakerPoles) {
		CircuitBreakerPoles retVal = new CircuitBreakerPoles();
		
		if (oldCircuitBreakerPoles != null) {
			for (com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPole circuitBreakerPole : oldCircuitBreakerPoles.getPole()) {
				retVal.addPole(convertToNewCircuitBreakerPole(circuitBreakerPole));
			}
		}
		
		return retVal;
	} 
	
	public static final com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole convertToNewCircuitBreakerPole(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPole oldCircuitBreakerPole) {
		com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole retVal = null;
		
		if (oldCircuitBreakerPole != null) {
			retVal = new com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole();
			
			// The circuit nodes and the ordinal are copied only when set, so unset values keep the
			// new pole's defaults.
			if (oldCircuitBreakerPole.hasInCircuitNode()) {
				retVal.setInCircuitNode(oldCircuitBreakerPole.getInCircuitNode());
			}
			
			if (oldCircuitBreakerPole.hasOutCircuitNode()) {
				retVal.setOutCircuitNode(oldCircuitBreakerPole.getOutCircuitNode());
			}
			
			if (oldCircuitBreakerPole.hasOrdinal()) {
				retVal.setOrdinal(oldCircuitBreakerPole.getOrdinal());
			}
			
			// Always called, so a pole without old meters gets null meters.
			retVal.setMeters(convertToNewCircuitBreakerPoleMeters(oldCircuitBreakerPole.getMeters()));
		}
		
		return retVal;
	}
	
	public static final CircuitBreakerPoleMeters convertToNewCircuitBreakerPoleMeters(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPoleMeters oldCircuitBreakerMeters) {
		CircuitBreakerPoleMeters retVal = null;
		
		if (oldCircuitBreakerMeters != null) {
			retVal = new CircuitBreakerPoleMeters();
			// The cast relies on MeterConverter returning a CurrentMeter for the old current
			// meter; any other type throws ClassCastException.
			retVal.setCurrentMeter((CurrentMeter) MeterConverter.createNewMeterFromOldMeters(oldCircuitBreakerMeters.getCurrentMeter())); 
		}		
		return retVal;
	}
}
