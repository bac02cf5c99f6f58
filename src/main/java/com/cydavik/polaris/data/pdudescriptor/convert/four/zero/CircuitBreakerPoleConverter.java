/*
 * Converts four.zero circuit-breaker poles and their current meters into the current classes;
 * CircuitBreakerConverter calls convertToNewCircuitBreakerPoles once per breaker. A null pole list
 * gives an empty CircuitBreakerPoles, a null pole gives null, and null pole meters give null.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreakerPole;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPoleMeters;
import com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPoles;
import com.cydavik.polaris.data.pdudescriptor.CurrentMeter;

public class CircuitBreakerPoleConverter {
    public static final CircuitBreakerPoles convertToNewCircuitBreakerPoles(
            com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreakerPoles oldCircuitBreakerPoles) {
        // Created before the null check, so callers always receive a poles object. A null entry in
        // the old list is not skipped and is added as null.
        CircuitBreakerPoles retVal = new CircuitBreakerPoles();
        if (oldCircuitBreakerPoles != null) {
            for (CircuitBreakerPole circuitBreakerPole : oldCircuitBreakerPoles.getPole()) {
                retVal.addPole(convertToNewCircuitBreakerPole(circuitBreakerPole));
            }
        }
        return retVal;
    }

    public static final com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole convertToNewCircuitBreakerPole(CircuitBreakerPole oldCircuitBreakerPole) {
        com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole retVal = null;
        if (oldCircuitBreakerPole != null) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.CircuitBreakerPole();
            // In-node, out-node and ordinal are each copied only when the old pole flags them as
            // set, so unset ones leave the new pole as constructed.
            if (oldCircuitBreakerPole.hasInCircuitNode())
                retVal.setInCircuitNode(oldCircuitBreakerPole.getInCircuitNode());
            if (oldCircuitBreakerPole.hasOutCircuitNode())
                retVal.setOutCircuitNode(oldCircuitBreakerPole.getOutCircuitNode());
            if (oldCircuitBreakerPole.hasOrdinal())
                retVal.setOrdinal(oldCircuitBreakerPole.getOrdinal());
            retVal.setMeters(convertToNewCircuitBreakerPoleMeters(oldCircuitBreakerPole.getMeters()));
        }
        return retVal;
    }

    public static final CircuitBreakerPoleMeters convertToNewCircuitBreakerPoleMeters(
            com.cydavik.polaris.data.four.zero.pdudescriptor.CircuitBreakerPoleMeters oldCircuitBreakerMeters) {
        CircuitBreakerPoleMeters retVal = null;
        if (oldCircuitBreakerMeters != null) {
            retVal = new CircuitBreakerPoleMeters();
            // As for the breaker meters, only the current meter exists here, and the cast needs
            // MeterConverter to yield a CurrentMeter or null.
            retVal.setCurrentMeter((CurrentMeter)MeterConverter.createNewMeterFromOldMeter(oldCircuitBreakerMeters.getCurrentMeter()));
        }

        return retVal;
    }
}
