/*
 * Converts an old breaker's poles into new pole objects, each with its in and out circuit nodes,
 * ordinal and current meter. The pole list always becomes a container, while a single pole or a
 * pole's meters convert to null when the old object is null.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPole;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPoles;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;

public class CircuitBreakerPoleConverter {
    
    public static final CircuitBreakerPoles convertToNewCircuitBreakerPoles(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPoles oldCircuitBreakerPoles ) {
        
        // A null input gives an empty container, not null, so the breaker's setPoles always
        // receives an object.
        CircuitBreakerPoles retVal = new CircuitBreakerPoles();
        
        if ( oldCircuitBreakerPoles != null ) {
            for ( CircuitBreakerPole circuitBreakerPole : oldCircuitBreakerPoles.getPole() ) {
                // Poles are not filtered; a null pole converts to null and is passed to addPole as
                // it is.
                retVal.addPole(convertToNewCircuitBreakerPole(circuitBreakerPole));
            }
        }
        
        return retVal;
    }
    
    public static final com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole convertToNewCircuitBreakerPole(CircuitBreakerPole oldCircuitBreakerPole ) {
        
        com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole retVal = null;
        
        if ( oldCircuitBreakerPole != null ) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole();
            
            // Circuit nodes and ordinal are copied only when set, so unset values stay unset on
            // the new pole.
            if ( oldCircuitBreakerPole.hasInCircuitNode()) {
                retVal.setInCircuitNode(oldCircuitBreakerPole.getInCircuitNode());
            }
            if ( oldCircuitBreakerPole.hasOutCircuitNode() ) {
                retVal.setOutCircuitNode(oldCircuitBreakerPole.getOutCircuitNode());
            }
            if ( oldCircuitBreakerPole.hasOrdinal() ) {
                retVal.setOrdinal(oldCircuitBreakerPole.getOrdinal());
            }
            
            retVal.setMeters(convertToNewCircuitBreakerPoleMeters(oldCircuitBreakerPole.getMeters()));
        }
        
        return retVal;
    }
    
    public static final CircuitBreakerPoleMeters convertToNewCircuitBreakerPoleMeters(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerPoleMeters oldCircuitBreakerMeters ) {
        
        CircuitBreakerPoleMeters retVal = null;
        
        if ( oldCircuitBreakerMeters != null ) {
            retVal = new CircuitBreakerPoleMeters();
            
            // The cast relies on MeterConverter returning a CurrentMeter when given the old
            // current meter.
            retVal.setCurrentMeter( (CurrentMeter) MeterConverter.createNewMeterFromOldMeters(oldCircuitBreakerMeters.getCurrentMeter()));
        }
        
        return retVal;
    }

}
