/*
 * Converts 4.0 sensors into the current model. The three single-sensor methods share one pattern:
 * a null old sensor gives null, and otherwise availability, time, possible states, state and type
 * are copied, with enums matched by constant name. The array overloads for contact-closure and
 * presence-state sensors reduce a list to one sensor by passing its first element to the
 * single-sensor overload. No state is kept between calls.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.pdudescriptor.ContactClosureSensor;
import com.cydavik.polaris.data.pdudescriptor.PossibleStates;
import com.cydavik.polaris.data.pdudescriptor.PresenceStateSensor;
import com.cydavik.polaris.data.pdudescriptor.SwitchStateSensor;
import com.cydavik.polaris.data.pdudescriptor.types.SensorStateType;
import com.cydavik.polaris.data.pdudescriptor.types.SensorType;

public class SensorConverter {

    /**
     * Called by OutletConverter for the switch sensor of each outlet.
     */
    public static final SwitchStateSensor convertToNewSwitchStateSensor(com.cydavik.polaris.data.four.zero.pdudescriptor.SwitchStateSensor oldSwitchStateSensor) {

	SwitchStateSensor retVal = null;
	if (oldSwitchStateSensor != null) {
	    
	    retVal = new SwitchStateSensor();
	    
	    // Availability is copied only when set, so otherwise it stays at the new object's default.
	    // Time is copied even when null.
	    if (oldSwitchStateSensor.hasAvailable())
		retVal.setAvailable(oldSwitchStateSensor.getAvailable());
	    
	    retVal.setTime(oldSwitchStateSensor.getTime());
	    
	    // Possible states are rebuilt into a new container only when present, keeping the same
	    // order.
	    if (oldSwitchStateSensor.getPossibleStates() != null) {
	    retVal.setPossibleStates(new PossibleStates());
	    for (String possibleState : oldSwitchStateSensor.getPossibleStates().getPossibleState()) {
		retVal.getPossibleStates().addPossibleState(possibleState);
	    }
	    }
	    
	    // SensorStateType and SensorType are matched by constant name, so a name missing from the
	    // new enum makes valueOf throw IllegalArgumentException.
	    if (oldSwitchStateSensor.getState() != null)
		retVal.setState(SensorStateType.valueOf(oldSwitchStateSensor.getState().toString()));
	    
	    if (oldSwitchStateSensor.getType() != null)
	    retVal.setType(SensorType.valueOf(oldSwitchStateSensor.getType().toString()));
	    
	}
	return retVal;
    }

    /*
     * Only the first sensor of the array is converted
     */

    public static final ContactClosureSensor convertToNewContactClosureSensor(com.cydavik.polaris.data.four.zero.pdudescriptor.ContactClosureSensor[] oldContactClosureSensors) {

	ContactClosureSensor retVal = null;
	if (oldContactClosureSensors != null) {
	    // The break at index 1 means an array of three sensors yields the conversion of element 0
	    // only. A null or empty array yields null, and so does a null element 0.
	    for (int i = 0; i < oldContactClosureSensors.length; i++) {
		if (i > 0)
		    break;
		com.cydavik.polaris.data.four.zero.pdudescriptor.ContactClosureSensor oldContactClosureSensor = oldContactClosureSensors[i];
		// Passing a single element selects the single-sensor overload below, so this call is not
		// recursion.
		retVal = convertToNewContactClosureSensor(oldContactClosureSensor);
	    }
	    
	}
	return retVal;
    }

    /**
     * Follows the same first-element rule as the contact-closure overload: a null or empty array
     * gives null.
     */
    public static final PresenceStateSensor convertToNewPresenceStateSensor(com.cydavik.polaris.data.four.zero.pdudescriptor.PresenceStateSensor[] oldPresenceStateSensors) {

	PresenceStateSensor retVal = null;
	if (oldPresenceStateSensors != null) {
	    for (int i = 0; i < oldPresenceStateSensors.length; i++) {
		if (i > 0)
		    break;
		com.cydavik.polaris.data.four.zero.pdudescriptor.PresenceStateSensor oldPresenceStateSensor = oldPresenceStateSensors[i];
		retVal = convertToNewPresenceStateSensor(oldPresenceStateSensor);
	    }
	    
	}
	return retVal;
    }

    /**
     * Follows the same copying pattern as the switch-state converter, here for contact-closure
     * sensors.
     */
    public static final ContactClosureSensor convertToNewContactClosureSensor(com.cydavik.polaris.data.four.zero.pdudescriptor.ContactClosureSensor oldContactClosureSensor) {

	ContactClosureSensor retVal = null;
	if (oldContactClosureSensor != null) {
	    
	    retVal = new ContactClosureSensor();
	    
	    if (oldContactClosureSensor.hasAvailable())
		retVal.setAvailable(oldContactClosureSensor.getAvailable());
	    
	    retVal.setTime(oldContactClosureSensor.getTime());
	    
	    if (oldContactClosureSensor.getPossibleStates() != null) {
	    retVal.setPossibleStates(new PossibleStates());
	    for (String possibleState : oldContactClosureSensor.getPossibleStates().getPossibleState()) {
		retVal.getPossibleStates().addPossibleState(possibleState);
	    }
	    }
	    
	    if (oldContactClosureSensor.getState() != null)
		retVal.setState(SensorStateType.valueOf(oldContactClosureSensor.getState().toString()));
	    
	    if (oldContactClosureSensor.getType() != null)
	    retVal.setType(SensorType.valueOf(oldContactClosureSensor.getType().toString()));
	    
	}
	return retVal;
    }

    /**
     * Follows the same copying pattern again, here for presence-state sensors.
     */
    public static final PresenceStateSensor convertToNewPresenceStateSensor(com.cydavik.polaris.data.four.zero.pdudescriptor.PresenceStateSensor oldPresenceStateSensor) {

	PresenceStateSensor retVal = null;
	if (oldPresenceStateSensor != null) {
	    
	    retVal = new PresenceStateSensor();
	    
	    if (oldPresenceStateSensor.hasAvailable())
		retVal.setAvailable(oldPresenceStateSensor.getAvailable());
	    
	    retVal.setTime(oldPresenceStateSensor.getTime());
	    
	    if (oldPresenceStateSensor.getPossibleStates() != null) {
	    	    retVal.setPossibleStates(new PossibleStates());
	    	    for (String possibleState : oldPresenceStateSensor.getPossibleStates().getPossibleState()) {
	    	retVal.getPossibleStates().addPossibleState(possibleState);
	    	    }
	    }
	    
	    if (oldPresenceStateSensor.getState() != null)
		retVal.setState(SensorStateType.valueOf(oldPresenceStateSensor.getState().toString()));
	    
	    if (oldPresenceStateSensor.getType() != null)
	    retVal.setType(SensorType.valueOf(oldPresenceStateSensor.getType().toString()));
	    
	}
	return retVal;
    }

}
