/*
 * Converts an old list of environmental probes into the new types. Each probe keeps its channel,
 * label, name and ordinal, and its meters and sensors are rebuilt. The airflow, air pressure,
 * humidity and temperature meters go through MeterConverter, and the contact closure, smoke,
 * vibration and water sensors go through SensorConverter. Every method returns null for null
 * input.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.AirFlowMeter;
import com.cydavik.polaris.data.pdudescriptor.AirPressureMeter;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeMeters;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbeSensors;
import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbes;
import com.cydavik.polaris.data.pdudescriptor.HumidityMeter;
import com.cydavik.polaris.data.pdudescriptor.TemperatureMeter;

public class EnvironmentalProbesConverter {
		
	/**
	 * Null probes inside the list are not skipped, unlike in the asset strip converter;
	 * convertToNewEnvironmentalProbe turns them into null, and that null is added.
	 */
	public static final EnvironmentalProbes convertToNewEnvironmentalProbes(com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbes oldEnvironmentProbes) {
		EnvironmentalProbes retVal = null;		
		
		if (oldEnvironmentProbes != null) {
			retVal = new EnvironmentalProbes();
			for (com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbe probe : oldEnvironmentProbes.getEnvironmentalProbe()) {
				retVal.addEnvironmentalProbe(convertToNewEnvironmentalProbe(probe));
			}
		}
		
		return retVal;
	}
	
	public static final com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe convertToNewEnvironmentalProbe(com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbe oldEnvironmentProbe) {
		com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe retVal = null;
		
		if (oldEnvironmentProbe != null) {
			retVal = new com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe();
			
			// Channel and ordinal are optional and are copied only when the old probe marks them
			// as set.
			if (oldEnvironmentProbe.hasChannel()) {
				retVal.setChannel(oldEnvironmentProbe.getChannel());
			}
			
			retVal.setLabel(oldEnvironmentProbe.getLabel());
			retVal.setName(oldEnvironmentProbe.getName());
			
			if (oldEnvironmentProbe.hasOrdinal()) {
				retVal.setOrdinal(oldEnvironmentProbe.getOrdinal());
			}
			
			// Meters and sensors are set even when the old probe lacks them, in which case the new
			// probe receives null.
			retVal.setMeters(convertToNewEnvironmentalProbeMeters(oldEnvironmentProbe.getMeters()));
			retVal.setSensors(convertToNewEnvironmentalProbeSensors(oldEnvironmentProbe.getSensors()));
		}
		
		return retVal;
	}

	public static final EnvironmentalProbeMeters convertToNewEnvironmentalProbeMeters(
			com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbeMeters oldEnvironmentalProbeMeters) {
		EnvironmentalProbeMeters retVal = null;
		
		if (oldEnvironmentalProbeMeters != null) {
			retVal = new EnvironmentalProbeMeters();
			
			// Each cast assumes MeterConverter returns the new meter type matching the old meter
			// it is given. A mismatch throws ClassCastException, and a missing old meter is handed
			// to the converter as is.
			retVal.setAirFlowMeter((AirFlowMeter) MeterConverter.createNewMeterFromOldMeters(
					oldEnvironmentalProbeMeters.getAirFlowMeter()));
			
			retVal.setAirPressureMeter((AirPressureMeter) MeterConverter.createNewMeterFromOldMeters(
					oldEnvironmentalProbeMeters.getAirPressureMeter()));
			
			retVal.setHumidityMeter((HumidityMeter) MeterConverter.createNewMeterFromOldMeters(
					oldEnvironmentalProbeMeters.getHumidityMeter()));

			retVal.setTemperatureMeter((TemperatureMeter) MeterConverter.createNewMeterFromOldMeters(
					oldEnvironmentalProbeMeters.getTemperatureMeter()));
		}
		
		return retVal;
	}

	public static final EnvironmentalProbeSensors convertToNewEnvironmentalProbeSensors(
			com.cydavik.polaris.data.oldpdudescriptor.EnvironmentalProbeSensors oldEnvironmentalProbeSensors) {
		EnvironmentalProbeSensors retVal = null;
		
		if (oldEnvironmentalProbeSensors != null) {
			retVal = new EnvironmentalProbeSensors();
			
			// Contact closure has its own conversion, while smoke, vibration and water all go
			// through the presence-state conversion.
			retVal.setContactClosureSensor(SensorConverter.convertToNewContactClosureSensor(oldEnvironmentalProbeSensors.getContactClosureSensor()));
			retVal.setSmokeSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getSmokeSensor()));
			retVal.setVibrationSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getVibrationSensor()));
			retVal.setWaterSensor(SensorConverter.convertToNewPresenceStateSensor(oldEnvironmentalProbeSensors.getWaterSensor()));
		}
		
		return retVal;
	}
}
