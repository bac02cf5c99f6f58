/*
 * Converts old environmental probes into new ones, each with its channel, label, name, ordinal,
 * four meters and four sensors. The list converter calls the probe converter, which fills the
 * meters through MeterConverter and the sensors through SensorConverter. At each level a null old
 * object converts to null.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbe;
import com.cydavik.polaris.data.pdudescriptor.AirFlowMeter;
import com.cydavik.polaris.data.pdudescriptor.AirPressureMeter;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeMeters;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeSensors;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbes;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;

public class EnvironmentalProbesConverter {

    public static final EnvironmentalProbes convertToNewEnvironmentalProbes(
            com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbes oldEnvironmentProbes) {
        
        // A null input gives null, unlike the breaker and pole lists, which become empty
        // containers.
        EnvironmentalProbes retVal = null;
        
        if ( oldEnvironmentProbes != null ) {
            retVal = new EnvironmentalProbes();
            
            for( EnvironmentalProbe probe: oldEnvironmentProbes.getEnvironmentalProbe() ) {
                // Probes are not filtered; a null probe converts to null and is passed to
                // addEnvironmentalProbe as it is.
                retVal.addEnvironmentalProbe(convertToNewEnvironmentalProbe(probe));
            }
        }
        
        return retVal;
    }

    public static final com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe convertToNewEnvironmentalProbe(
            EnvironmentalProbe oldEnvironmentProbe) {

        com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe retVal = null;
        
        if (  oldEnvironmentProbe != null ) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe();
            
            // Channel and ordinal are copied only when set; label and name are copied as they are.
            if ( oldEnvironmentProbe.hasChannel() ) {
                retVal.setChannel(oldEnvironmentProbe.getChannel());
            }
            retVal.setLabel(oldEnvironmentProbe.getLabel());
            retVal.setName(oldEnvironmentProbe.getName());
            if ( oldEnvironmentProbe.hasOrdinal() ) {
                retVal.setOrdinal(oldEnvironmentProbe.getOrdinal());
            }
            
            // Both helpers return null for a null input, so no guards are needed here.
            retVal.setMeters(convertToNewEnvironmentalProbeMeters(oldEnvironmentProbe.getMeters()));
            retVal.setSensors(convertToNewEnvironmentalProbeSensors(oldEnvironmentProbe.getSensors()));
        }
        
        return retVal;
    }
    
    public static final EnvironmentalProbeMeters convertToNewEnvironmentalProbeMeters(com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbeMeters oldEnvironmentalProbeMeters) {
        
        EnvironmentalProbeMeters retVal = null;
        
        if ( oldEnvironmentalProbeMeters != null ) {
            retVal = new EnvironmentalProbeMeters();
            
            // Each cast relies on MeterConverter returning the new meter type matching the old
            // one: air flow, air pressure, humidity and temperature.
            retVal.setAirFlowMeter( (AirFlowMeter) MeterConverter.createNewMeterFromOldMeters(oldEnvironmentalProbeMeters.getAirFlowMeter()));
            retVal.setAirPressureMeter((AirPressureMeter) MeterConverter.createNewMeterFromOldMeters(oldEnvironmentalProbeMeters.getAirPressureMeter()));
            retVal.setHumidityMeter((HumidityMeter) MeterConverter.createNewMeterFromOldMeters(oldEnvironmentalProbeMeters.getHumidityMeter()));
            retVal.setTemperatureMeter((TemperatureMeter) MeterConverter.createNewMeterFromOldMeters(oldEnvironmentalProbeMeters.getTemperatureMeter()));
        }
        
        return retVal;
    }
    
    public static final EnvironmentalProbeSensors convertToNewEnvironmentalProbeSensors(com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbeSensors oldEnvironmentalProbeSensors) {
        
        EnvironmentalProbeSensors retVal = null;
        
        if ( oldEnvironmentalProbeSensors != null ) {
            retVal = new EnvironmentalProbeSensors();
            
            // Contact closure has its own converter, while the smoke, vibration and water sensors
            // all go through the presence-state converter.
            retVal.setContactClosureSensor( SensorConverter.convertToNewContactClosureSensor(oldEnvironmentalProbeSensors.getContactClosureSensor()));
            
            retVal.setSmokeSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getSmokeSensor()));
            retVal.setVibrationSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getVibrationSensor()));
            retVal.setWaterSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getWaterSensor()));
        }
        
        return retVal;
    }
}
