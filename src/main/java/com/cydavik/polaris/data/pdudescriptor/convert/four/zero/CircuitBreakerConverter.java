/*
 * Converts four.zero circuit breakers into the current classes. It goes from the breaker list to
 * each breaker, and then to that breaker's meters, its poles through CircuitBreakerPoleConverter,
 * and its switch-state sensor through SensorConverter. Meter values are delegated to
 * MeterConverter and cast to CurrentMeter. The meter and sensor groups become null for a null
 * input, but the breaker list is always a new object.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerSensors;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakers;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;
import com.cydavik.polaris.data.pdudescriptor.types.CircuitBreakerType;

public class CircuitBreakerConverter {
    /**
     * Returns an empty CircuitBreakers for a null input instead of null. Entries are not filtered:
     * a null entry converts to null, and that null is still passed to addCircuitBreaker.
     */
    public static final CircuitBreakers convertToNewCircuitBreakers(
            com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreakers oldCircuitBreakers) {
        CircuitBreakers retVal = new CircuitBreakers();
        if (oldCircuitBreakers != null) {
            for (CircuitBreaker circuitBreaker : oldCircuitBreakers.getCircuitBreaker()) {
                retVal.addCircuitBreaker(convertToNewCircuitBreaker(circuitBreaker));
            }
        }
        return retVal;
    }

    /**
     * The label is always copied, maxAmps and ordinal only when flagged, and the type by name when
     * non-null. The three child groups are set without null checks because each converter handles
     * null itself: poles become an empty object, while meters and sensors become null.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.CircuitBreaker convertToNewCircuitBreaker(CircuitBreaker oldCircuitBreaker) {
        com.cydavik.polaris.data.pdudescriptor.CircuitBreaker retVal = null;
        if (oldCircuitBreaker != null) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.CircuitBreaker();
            retVal.setLabel(oldCircuitBreaker.getLabel());
            if (oldCircuitBreaker.hasMaxAmps())
                retVal.setMaxAmps(oldCircuitBreaker.getMaxAmps());
            if (oldCircuitBreaker.hasOrdinal())
                retVal.setOrdinal(oldCircuitBreaker.getOrdinal());
            if (oldCircuitBreaker.getType() != null) {
                retVal.setType(CircuitBreakerType.valueOf(oldCircuitBreaker.getType().toString()));
            }

            retVal.setMeters(convertToNewCircuitBreakerMeters(oldCircuitBreaker.getMeters()));
            retVal.setPoles(CircuitBreakerPoleConverter.convertToNewCircuitBreakerPoles(oldCircuitBreaker.getPoles()));
            retVal.setSensors(convertToNewCircuitBreakerSensors(oldCircuitBreaker.getSensors()));
        }
        return retVal;
    }

    public static final CircuitBreakerMeters convertToNewCircuitBreakerMeters(
            com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreakerMeters oldCircuitBreakerMeters) {
        CircuitBreakerMeters retVal = null;
        if (oldCircuitBreakerMeters != null) {
            retVal = new CircuitBreakerMeters();
            // Only the current meter is carried over, and the cast requires MeterConverter to
            // return a CurrentMeter or null for it.
            retVal.setCurrentMeter((CurrentMeter)MeterConverter.createNewMeterFromOldMeter(oldCircuitBreakerMeters.getCurrentMeter()));
        }

        return retVal;
    }

    public static final CircuitBreakerSensors convertToNewCircuitBreakerSensors(
            com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreakerSensors oldCircuitBreakerSensors) {
        CircuitBreakerSensors retVal = null;
        if (oldCircuitBreakerSensors != null) {
            retVal = new CircuitBreakerSensors();
            // The switch-state sensor is passed to SensorConverter unchecked, so handling a
            // missing sensor is left to that method.
            retVal.setSwitchStateSensor(SensorConverter.convertToNewSwitchStateSensor(oldCircuitBreakerSensors.getSwitchStateSensor()));
        }

        return retVal;
    }

}
