/*
 * Builds new-format sensor objects from old-format ones, one field at a time. Each single-sensor
 * method creates a fresh object and copies availability only when the old sensor reports it as
 * set. Time is always copied, the possible-state list is rebuilt into a new PossibleStates, and
 * state and type are mapped by constant name. The array methods take element zero and pass it to
 * the matching single-sensor method, so the field rules live in one place per sensor kind. A null
 * input at either level gives null rather than an empty sensor.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.ContactClosureSensor;
import com.cydavik.polaris.data.pdudescriptor.PossibleStates;
import com.cydavik.polaris.data.pdudescriptor.PresenceStateSensor;
import com.cydavik.polaris.data.pdudescriptor.SwitchStateSensor;
import com.cydavik.polaris.data.pdudescriptor.types.SensorStateType;
import com.cydavik.polaris.data.pdudescriptor.types.SensorType;

/*
 * Converts switch state, contact closure and presence state sensors from the
 * old descriptor format to the new one. The array variants only convert the
 * first sensor of the array.
 *  */
public class SensorConverter {
	
	/**
	 * Returns null for a null input; otherwise returns a new sensor in which any field not set
	 * below keeps the new class's default.
	 */
	public static final SwitchStateSensor convertToNewSwitchStateSensor(
			com.cydavik.polaris.data.oldpdudescriptor.SwitchStateSensor oldSwitchStateSensor) {
		SwitchStateSensor retVal = null;
		
		if (oldSwitchStateSensor != null) {
			
			retVal = new SwitchStateSensor();
			
			// Availability is copied only when the old object says it was set, so an unset flag
			// keeps the new object's default instead of taking the old getter's value.
			if (oldSwitchStateSensor.hasAvailable()) {
				retVal.setAvailable(oldSwitchStateSensor.getAvailable());
			}
			
			// Time is copied without a check, so a null time stays null.
			retVal.setTime(oldSwitchStateSensor.getTime());
			
			if (oldSwitchStateSensor.getPossibleStates() != null) {
				// A new PossibleStates is created whenever the old one exists, even with no
				// entries, so an empty old list gives an empty list rather than null; the strings
				// are appended in the old order.
				retVal.setPossibleStates(new PossibleStates());
				for (String possibleState : oldSwitchStateSensor.getPossibleStates().getPossibleState()) {
					retVal.getPossibleStates().addPossibleState(possibleState);
				}
			}
			
			if (oldSwitchStateSensor.getState() != null) {
				// The old state's toString() text is looked up as a SensorStateType constant name,
				// so the two state types must share constant names.
				retVal.setState(SensorStateType.valueOf(oldSwitchStateSensor.getState().toString()));	
			}
			
			if (oldSwitchStateSensor.getType() != null) {
				// Same name lookup for the type, against SensorType.
				retVal.setType(SensorType.valueOf(oldSwitchStateSensor.getType().toString()));	
			}	
		}
		
		return retVal;
	}
	
	
	/**
	 * Returns null when the array is null or empty, or when its first element is null, since the
	 * single-sensor overload returns null for a null element.
	 */
	public static final ContactClosureSensor convertToNewContactClosureSensor(
			com.cydavik.polaris.data.oldpdudescriptor.ContactClosureSensor[] oldContactClosureSensors) {
		ContactClosureSensor retVal = null;
		
		/*
		 * Only the first sensor is converted (i < 1).
		 */
		if (oldContactClosureSensors != null) {
			for (int i = 0; i < oldContactClosureSensors.length && i < 1; i++) {
				com.cydavik.polaris.data.oldpdudescriptor.ContactClosureSensor oldContactClosureSensor = 
						oldContactClosureSensors[i];
				
				retVal = convertToNewContactClosureSensor(oldContactClosureSensor);
			}
		}

		
		return retVal;
	}	
	
	/**
	 * Null, empty and null-first arrays give null here too, as in the contact closure array
	 * method.
	 */
	public static final PresenceStateSensor convertToNewPresenceStateSensor(
			com.cydavik.polaris.data.oldpdudescriptor.PresenceStateSensor[] oldPresenceStateSensors) {
		
		PresenceStateSensor retVal = null;
		
		/*
		 * Only the first sensor is converted (i < 1).
		 */
		if (oldPresenceStateSensors != null) {
			for (int i = 0; i < oldPresenceStateSensors.length && i < 1; i++) {
				com.cydavik.polaris.data.oldpdudescriptor.PresenceStateSensor oldPresenceStateSensor =
						oldPresenceStateSensors[i];
				
				retVal = convertToNewPresenceStateSensor(oldPresenceStateSensor);
			}
		}
		
		return retVal;
		
	}
	
	
	
	/**
	 * Applies the same field rules as the switch state converter: availability only if set, time
	 * always, possible states rebuilt, and state and type mapped by name.
	 */
	public static final ContactClosureSensor convertToNewContactClosureSensor(
			com.cydavik.polaris.data.oldpdudescriptor.ContactClosureSensor oldContactClosureSensor) {
		ContactClosureSensor retVal = null;
		
		if (oldContactClosureSensor != null) {
			
			retVal = new ContactClosureSensor();
			
			if (oldContactClosureSensor.hasAvailable()) {
				retVal.setAvailable(oldContactClosureSensor.getAvailable());
			}
			
			retVal.setTime(oldContactClosureSensor.getTime());
			
			if (oldContactClosureSensor.getPossibleStates() != null) {
				retVal.setPossibleStates(new PossibleStates());
				for (String possibleState : oldContactClosureSensor.getPossibleStates().getPossibleState()) {
					retVal.getPossibleStates().addPossibleState(possibleState);
				}
			}
			
			if (oldContactClosureSensor.getState() != null) {
				retVal.setState(SensorStateType.valueOf(oldContactClosureSensor.getState().toString()));	
			}
			
			if (oldContactClosureSensor.getType() != null) {
				retVal.setType(SensorType.valueOf(oldContactClosureSensor.getType().toString()));	
			}	
		}
		
		return retVal;
		
	}
	
	
	/**
	 * Applies the same field rules again to a presence state sensor.
	 */
	public static final PresenceStateSensor convertToNewPresenceStateSensor(
			com.cydavik.polaris.data.oldpdudescriptor.PresenceStateSensor oldPresenceStateSensor) {
		PresenceStateSensor retVal = null;
		
		if (oldPresenceStateSensor != null) {
			
			retVal = new PresenceStateSensor();
			
			if (oldPresenceStateSensor.hasAvailable()) {
				retVal.setAvailable(oldPresenceStateSensor.getAvailable());
			}
			
			retVal.setTime(oldPresenceStateSensor.getTime());
			
			if (oldPresenceStateSensor.getPossibleStates() != null) {
				retVal.setPossibleStates(new PossibleStates());
				for (String possibleState : oldPresenceStateSensor.getPossibleStates().getPossibleState()) {
					retVal.getPossibleStates().addPossibleState(possibleState);
				}
			}
			
			if (oldPresenceStateSensor.getState() != null) {
				retVal.setState(SensorStateType.valueOf(oldPresenceStateSensor.getState().toString()));	
			}
			
			if (oldPresenceStateSensor.getType() != null) {
				retVal.setType(SensorType.valueOf(oldPresenceStateSensor.getType().toString()));	
			}	
		}
		
		return retVal;
	}

	
	
}
