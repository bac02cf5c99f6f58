/*
 * Converts four.zero environmental probes into the current classes. It walks the probe list,
 * copies each probe's channel, label, name and ordinal, and converts its meters and sensors.
 * Meters go through MeterConverter and are cast to air-flow, air-pressure, humidity and
 * temperature types. Sensors go through SensorConverter: smoke, vibration and water are all
 * treated as presence-state sensors, and contact closure is handled separately. A null input at
 * list, probe, meters or sensors level yields null.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.four.zero.pdudescriptor.EnvironmentalProbe;
import com.cydavik.polaris.data.pdudescriptor.AirFlowMeter;
import com.cydavik.polaris.data.pdudescriptor.AirPressureMeter;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeMeters;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeSensors;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbes;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;

public class EnvironmentalProbesConverter {
    public static final EnvironmentalProbes convertToNewEnvironmentalProbes(
            com.cydavik.polaris.data.four.zero.pdudescriptor.EnvironmentalProbes oldEnvironmentProbes) {
        EnvironmentalProbes retVal = null;
        if (oldEnvironmentProbes != null) {
            retVal = new EnvironmentalProbes();
            // A null probe entry is not skipped: it converts to null and is passed to
            // addEnvironmentalProbe.
            for (EnvironmentalProbe probe : oldEnvironmentProbes.getEnvironmentalProbe()) {
                retVal.addEnvironmentalProbe(convertToNewEnvironmentalProbe(probe));
            }
        }
        return retVal;
    }

    public static final com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe convertToNewEnvironmentalProbe(
            EnvironmentalProbe oldEnvironmentProbe) {
        com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe retVal = null;

        if (oldEnvironmentProbe != null) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe();

            // Channel and ordinal are copied only when their has-flags report them set, while
            // label and name are copied even when null.
            if (oldEnvironmentProbe.hasChannel())
                retVal.setChannel(oldEnvironmentProbe.getChannel());
            retVal.setLabel(oldEnvironmentProbe.getLabel());
            retVal.setName(oldEnvironmentProbe.getName());
            if (oldEnvironmentProbe.hasOrdinal())
                retVal.setOrdinal(oldEnvironmentProbe.getOrdinal());

            // get the meters
            retVal.setMeters(convertToNewEnvironmentalProbeMeters(oldEnvironmentProbe.getMeters()));
            // Meters and sensors are set unconditionally, so a probe with neither gets null for
            // both, since their converters return null for null.
            retVal.setSensors(convertToNewEnvironmentalProbeSensors(oldEnvironmentProbe.getSensors()));
        }
        return retVal;
    }

    public static final EnvironmentalProbeMeters convertToNewEnvironmentalProbeMeters(
            com.cydavik.polaris.data.four.zero.pdudescriptor.EnvironmentalProbeMeters oldEnvironmentalProbeMeters) {
        EnvironmentalProbeMeters retVal = null;
        if (oldEnvironmentalProbeMeters != null) {
            retVal = new EnvironmentalProbeMeters();
            // A meter of another class throws ClassCastException, while a null result passes the
            // cast and leaves that meter unset.
            retVal.setAirFlowMeter((AirFlowMeter)MeterConverter.createNewMeterFromOldMeter(oldEnvironmentalProbeMeters.getAirFlowMeter()));
            retVal.setAirPressureMeter((AirPressureMeter)MeterConverter.createNewMeterFromOldMeter(oldEnvironmentalProbeMeters.getAirPressureMeter()));
            retVal.setHumidityMeter((HumidityMeter)MeterConverter.createNewMeterFromOldMeter(oldEnvironmentalProbeMeters.getHumidityMeter()));
            retVal.setTemperatureMeter((TemperatureMeter)MeterConverter.createNewMeterFromOldMeter(oldEnvironmentalProbeMeters.getTemperatureMeter()));
        }

        return retVal;
    }

    public static final EnvironmentalProbeSensors convertToNewEnvironmentalProbeSensors(
            com.cydavik.polaris.data.four.zero.pdudescriptor.EnvironmentalProbeSensors oldEnvironmentalProbeSensors) {
        EnvironmentalProbeSensors retVal = null;
        if (oldEnvironmentalProbeSensors != null) {
            retVal = new EnvironmentalProbeSensors();
            // Each sensor slot is converted without its own null check, leaving a missing sensor
            // to SensorConverter.
            retVal.setContactClosureSensor(SensorConverter
                            .convertToNewContactClosureSensor(oldEnvironmentalProbeSensors.getContactClosureSensor()));
            // Smoke, vibration and water share one presence-state conversion, so they differ only
            // in which slot receives the result.
            retVal.setSmokeSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getSmokeSensor()));
            retVal.setVibrationSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getVibrationSensor()));
            retVal.setWaterSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getWaterSensor()));
        }

        return retVal;
    }
    

}
