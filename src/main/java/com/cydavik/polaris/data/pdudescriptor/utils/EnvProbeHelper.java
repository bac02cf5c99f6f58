/*
 * Answers yes or no about which meter and sensor kinds an environmental probe carries, by checking
 * that both the container and the specific member are non-null. The meter checks share a private
 * guard for the meters container, while the sensor checks test the sensors container inline.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import com.cydavik.polaris.data.pdudescriptor.EnvironmentalProbe;

public class EnvProbeHelper {

	
	
	/*
	 * Static checks for which meters and sensors an environmental probe has.
	 */
	
	private static boolean hasMeters(EnvironmentalProbe ep) {
		return ep.getMeters() != null;
	}
	
	
	public static boolean envProbeHasTemperatureMeters(EnvironmentalProbe ep) {
		// Returns true only when both the meters container and the temperature meter are non-null;
		// a non-null but empty value still counts as present.
		if (hasMeters(ep) && ep.getMeters().getTemperatureMeter() != null) {
			return true;
		}
		return false;
	}
	
	
	public static boolean envProbeHasAirFlowMeters(EnvironmentalProbe ep) {
		if (hasMeters(ep) && ep.getMeters().getAirFlowMeter() != null) {
			return true;
		}
		return false;
	}


	public static boolean envProbeHasAirPressureMeters(EnvironmentalProbe ep) {
		if (hasMeters(ep) && ep.getMeters().getAirPressureMeter() != null) {
			return true;
		}
		return false;
	}	
	
	public static boolean envProbeHasHumidityMeters(EnvironmentalProbe ep) {
		if (hasMeters(ep) && ep.getMeters().getHumidityMeter() != null) {
			return true;
		}
		return false;
	}		

	
	public static boolean envProbeHasContactClosureSensors(EnvironmentalProbe ep) {
		// The && short-circuits, so getContactClosureSensor() is never called on a null sensors
		// container; the other sensor checks follow the same pattern.
		if (ep.getSensors() != null && ep.getSensors().getContactClosureSensor() != null) {
			return true;
		}
		return false;
	}
	

	public static boolean envProbeHasSmokeSensors(EnvironmentalProbe ep) {
		if (ep.getSensors() != null && ep.getSensors().getSmokeSensor() != null) {
			return true;
		}
		return false;
	}
	
	
	public static boolean envProbeHasWaterSensors(EnvironmentalProbe ep) {
		if (ep.getSensors() != null && ep.getSensors().getWaterSensor() != null) {
			return true;
		}
		return false;
	}
	
	
	public static boolean envProbeHasVibrationSensors(EnvironmentalProbe ep) {
		if (ep.getSensors() != null && ep.getSensors().getVibrationSensor() != null) {
			return true;
		}
		return false;
	}
	

	
	
}
