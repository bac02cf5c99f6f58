/*
 * Converts old circuit breaker descriptors into the new types. Poles are delegated to
 * CircuitBreakerPoleConverter, the current meter to MeterConverter and the switch-state sensor to
 * SensorConverter. The breaker list always comes back as a container, while the single-breaker,
 * meters and sensors methods return null for null input. Enum types are mapped by name, and
 * optional numbers are copied only when set.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerSensors;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakers;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.types.CircuitBreakerType;

public class CircuitBreakerConverter {

    /**
     * Never returns null: a null input yields a new, empty CircuitBreakers. Elements are not
     * filtered, so a null element is converted to null and that null is passed to
     * addCircuitBreaker.
     */
    public static final CircuitBreakers convertToNewCircuitBreakers(
            com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakers oldCircuitBreakers) {
        CircuitBreakers retVal = new CircuitBreakers();

        if (oldCircuitBreakers != null) {
            for (com.cydavik.polaris.data.oldpdudescriptor.CircuitBreaker circuitBreaker : oldCircuitBreakers
                    .getCircuitBreaker()) {
                retVal.addCircuitBreaker(convertToNewCircuitBreaker(circuitBreaker));
            }
        }

        return retVal;
    }

    public static final com.cydavik.polaris.data.pdudescriptor.CircuitBreaker convertToNewCircuitBreaker(
            com.cydavik.polaris.data.oldpdudescriptor.CircuitBreaker oldCircuitBreaker) {
        com.cydavik.polaris.data.pdudescriptor.CircuitBreaker retVal = null;

        if (oldCircuitBreaker != null)  {
            retVal = new com.cydavik.polaris.data.pdudescriptor.CircuitBreaker();
            
            retVal.setLabel(oldCircuitBreaker.getLabel());
            
            // Max amps and ordinal are optional and are copied only when the old breaker marks
            // them as set.
            if (oldCircuitBreaker.hasMaxAmps()) {
                retVal.setMaxAmps(oldCircuitBreaker.getMaxAmps());
            }
            
            if (oldCircuitBreaker.hasOrdinal()) {
                retVal.setOrdinal(oldCircuitBreaker.getOrdinal());
            }
            
            // The type is mapped through its toString text. A name missing from CircuitBreakerType
            // makes valueOf throw IllegalArgumentException.
            if (oldCircuitBreaker.getType() != null) {
                retVal.setType(CircuitBreakerType.valueOf(oldCircuitBreaker
                        .getType().toString()));
            }
            
            // Meters, poles and sensors are set unconditionally. Meters and sensors may be null,
            // but poles are always a container because convertToNewCircuitBreakerPoles never
            // returns null.
            retVal.setMeters(convertToNewCircuitBreakerMeters(oldCircuitBreaker
                    .getMeters()));
            retVal.setPoles(CircuitBreakerPoleConverter
                    .convertToNewCircuitBreakerPoles(oldCircuitBreaker.getPoles()));
            retVal.setSensors(convertToNewCircuitBreakerSensors(oldCircuitBreaker
                    .getSensors()));
        }
        
        return retVal;
    }

    public static final CircuitBreakerMeters convertToNewCircuitBreakerMeters(
            com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerMeters oldCircuitBreakerMeters) {
        CircuitBreakerMeters retVal = null;

        if (oldCircuitBreakerMeters != null)  {
            retVal = new CircuitBreakerMeters();
            
            // The cast assumes MeterConverter builds a CurrentMeter from the old current meter.
            // Any other returned type raises ClassCastException.
            retVal.setCurrentMeter((CurrentMeter) MeterConverter
                    .createNewMeterFromOldMeters(oldCircuitBreakerMeters
                            .getCurrentMeter()));
        }

        return retVal;
    }

    public static final CircuitBreakerSensors convertToNewCircuitBreakerSensors(
            com.cydavik.polaris.data.oldpdudescriptor.CircuitBreakerSensors oldCircuitBreakerSensors) {
        CircuitBreakerSensors retVal = null;

        if (oldCircuitBreakerSensors != null)  {
            retVal = new CircuitBreakerSensors();
            
            // Only the switch-state sensor is carried over into the new sensors object.
            retVal.setSwitchStateSensor(SensorConverter
                    .convertToNewSwitchStateSensor(oldCircuitBreakerSensors
                            .getSwitchStateSensor()));
        }
        
        return retVal;
    }
}
