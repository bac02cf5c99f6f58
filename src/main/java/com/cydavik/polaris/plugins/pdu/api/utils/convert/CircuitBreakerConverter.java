/*
 * Converts old circuit breakers, with their meters, poles and switch-state sensor, into the new
 * descriptor classes. The list converter hands each breaker to convertToNewCircuitBreaker, which
 * copies the scalar fields and then delegates the meters and sensors to helpers here. Poles go to
 * CircuitBreakerPoleConverter, and the leaf meter and sensor objects to MeterConverter and
 * SensorConverter.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.oldpdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerSensors;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakers;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.types.CircuitBreakerType;

public class CircuitBreakerConverter {
    
    public static final CircuitBreakers convertToNewCircuitBreakers(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakers oldCircuitBreakers ) {
        
        // Unlike the meter and sensor helpers, a null input gives an empty container rather than
        // null.
        CircuitBreakers retVal = new CircuitBreakers();
        
        if( oldCircuitBreakers != null ) {
            // Entries are not filtered; a null breaker converts to null, which is passed to
            // addCircuitBreaker unchanged.
            for (CircuitBreaker circuitBreaker: oldCircuitBreakers.getCircuitBreaker() ) {
                retVal.addCircuitBreaker(convertToNewCircuitBreaker(circuitBreaker));
            }
        }
        
        return retVal;
    }
    
    public static final com.cydavik.polaris.data.pdudescriptor.CircuitBreaker convertToNewCircuitBreaker(CircuitBreaker oldCircuitBreaker ) {
        
        com.cydavik.polaris.data.pdudescriptor.CircuitBreaker retVal = null;
        
        if ( oldCircuitBreaker != null ) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.CircuitBreaker();
            
            retVal.setLabel(oldCircuitBreaker.getLabel());
            // Max amps and ordinal are copied only when set, so unset values stay unset on the new
            // breaker.
            if ( oldCircuitBreaker.hasMaxAmps()) {
                retVal.setMaxAmps(oldCircuitBreaker.getMaxAmps());
            }
            if ( oldCircuitBreaker.hasOrdinal()  ) {
                retVal.setOrdinal(oldCircuitBreaker.getOrdinal());
            }
            if ( oldCircuitBreaker.getType() != null) {
                // Mapped by constant name, so old and new breaker types must share their names.
                retVal.setType(CircuitBreakerType.valueOf(oldCircuitBreaker.getType().toString()));
            }
            
            // The meter and sensor helpers return null for a null input, so no guard is needed;
            // poles always receive a container, possibly empty.
            retVal.setMeters(convertToNewCircuitBreakerMeters(oldCircuitBreaker.getMeters()));
            retVal.setPoles(CircuitBreakerPoleConverter.convertToNewCircuitBreakerPoles(oldCircuitBreaker.getPoles()));
            retVal.setSensors(convertToNewCircuitBreakerSensors(oldCircuitBreaker.getSensors()));
        }
        
        return retVal;
    }
    
    public static final CircuitBreakerMeters convertToNewCircuitBreakerMeters(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerMeters oldCircuitBreakerMeters) {
        
        CircuitBreakerMeters retVal = null;
        
        if ( oldCircuitBreakerMeters != null ) {
            retVal = new CircuitBreakerMeters();
            
            // The cast relies on MeterConverter returning a CurrentMeter when given the old
            // current meter.
            retVal.setCurrentMeter( (CurrentMeter) MeterConverter.createNewMeterFromOldMeters(oldCircuitBreakerMeters.getCurrentMeter()));
        }
        
        return retVal;
    }
    
    public static final CircuitBreakerSensors convertToNewCircuitBreakerSensors(com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerSensors oldCircuitBreakerSensors ) {
        
        CircuitBreakerSensors retVal = null;
        
        if ( oldCircuitBreakerSensors != null ) {
            retVal = new CircuitBreakerSensors();
            
            retVal.setSwitchStateSensor(SensorConverter.convertToNewSwitchStateSensor(oldCircuitBreakerSensors.getSwitchStateSensor()));
        }
        
        return retVal;
    }

}
