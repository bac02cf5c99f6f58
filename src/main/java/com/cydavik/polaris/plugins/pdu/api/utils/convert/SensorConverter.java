/*
 * Converts sensor objects from the old PDU descriptor model into the matching classes of the new
 * model, either one sensor at a time or a whole array at once. Each single-object method builds a
 * fresh new-model sensor and copies availability, time, possible states, state and type into it,
 * returning null for null input. The array methods allocate an output of the same length and pass
 * each element to the matching single-object overload, so element order and null slots carry
 * through. Enum values cross between the models by name, and no state is kept between calls.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.pdudescriptor.ContactClosureSensor;
import com.cydavik.polaris.data.pdudescriptor.PossibleStates;
import com.cydavik.polaris.data.pdudescriptor.PresenceStateSensor;
import com.cydavik.polaris.data.pdudescriptor.SwitchStateSensor;
import com.cydavik.polaris.data.pdudescriptor.types.SensorStateType;
import com.cydavik.polaris.data.pdudescriptor.types.SensorType;

public class SensorConverter {
    
        /**
         * Returns null for a null argument; otherwise returns a newly created sensor, so changes
         * to the result never go through the old object's fields directly.
         */
        public static final SwitchStateSensor convertToNewSwitchStateSensor( final com.cydavik.polaris.data.oldpdudescriptor.SwitchStateSensor oldSwitchStateSensor ) {
            
            SwitchStateSensor retVal = null;
            
            if ( oldSwitchStateSensor != null ) {
                
                retVal = new SwitchStateSensor();
                
                // Availability is copied only when the old sensor reports it as set; otherwise
                // setAvailable is never called and the new object keeps whatever initial value it
                // has.
                if ( oldSwitchStateSensor.hasAvailable() ) {

                    retVal.setAvailable( oldSwitchStateSensor.getAvailable() );

                }

                // Time is copied without a check, so a null time on the old sensor becomes a null
                // time on the new one.
                retVal.setTime( oldSwitchStateSensor.getTime() );
                
                if ( oldSwitchStateSensor.getPossibleStates() != null ) {
                    
                    // A new PossibleStates container is created rather than reusing the old one,
                    // and each string is added in iteration order with duplicates kept, so old
                    // states A, B, A give a new list A, B, A.
                    retVal.setPossibleStates( new PossibleStates() );
                    
                    for ( final String possibleState: oldSwitchStateSensor.getPossibleStates().getPossibleState() ) {
                        
                        retVal.getPossibleStates().addPossibleState( possibleState );
                        
                    }
                    
                }
                
                if ( oldSwitchStateSensor.getState() != null ) {
                    
                    // The old enum is mapped by its string form: the text from toString must equal
                    // a SensorStateType constant name exactly, or valueOf throws
                    // IllegalArgumentException and the whole conversion fails with no result
                    // returned.
                    retVal.setState( SensorStateType.valueOf( oldSwitchStateSensor.getState().toString() ) );
                    
                }
                
                if ( oldSwitchStateSensor.getType() != null ) {
                    
                    // Type follows the same name-based mapping into SensorType, with the same
                    // exception when no constant matches.
                    retVal.setType( SensorType.valueOf( oldSwitchStateSensor.getType().toString() ) );
                    
                }
                
                
            }
            
            return retVal;
            
        }
        	

        /**
         * A null array gives null and an empty array gives an empty array; a null element gives a
         * null slot at the same index, because the single-object overload returns null for it.
         */
        public static final ContactClosureSensor[] convertToNewContactClosureSensor( final com.cydavik.polaris.data.oldpdudescriptor.ContactClosureSensor oldContactClosureSensors[] ) {
            
            ContactClosureSensor[] retVal = null;
            
            if ( oldContactClosureSensors != null ) {
                
                retVal = new ContactClosureSensor[oldContactClosureSensors.length];
                
                for ( int i=0; i<oldContactClosureSensors.length; i++ ) {
                    
                    final com.cydavik.polaris.data.oldpdudescriptor.ContactClosureSensor oldContactClosureSensor = oldContactClosureSensors[i];
                    
                    // The element's static type selects the single-object overload of the same
                    // name, so this is a per-element conversion and not a recursive call on the
                    // array method.
                    retVal[i] = convertToNewContactClosureSensor( oldContactClosureSensor );
                    
                }
                
            }
            
            return retVal;
            
        }

        /**
         * Works the same way as the contact closure array method: same length out as in, with null
         * input and null elements passed through as null.
         */
        public static final PresenceStateSensor[] convertToNewPresenceStateSensor( final com.cydavik.polaris.data.oldpdudescriptor.PresenceStateSensor oldPresenceStateSensors[] ) {
            
            PresenceStateSensor[] retVal = null;
            
            if ( oldPresenceStateSensors != null ) {
                
                retVal = new PresenceStateSensor[oldPresenceStateSensors.length];
                
                for ( int i=0; i<oldPresenceStateSensors.length; i++ ) {
                    
                    final com.cydavik.polaris.data.oldpdudescriptor.PresenceStateSensor oldPresenceStateSensor = oldPresenceStateSensors[i];
                    
                    retVal[i] = convertToNewPresenceStateSensor( oldPresenceStateSensor );
                    
                }
                
            }
            
            return retVal;
            
        }

        /**
         * Uses the same steps as the switch state conversion: conditional availability,
         * unconditional time, a copied possible-states list, and name-based enum mapping for state
         * and type.
         */
        public static final ContactClosureSensor convertToNewContactClosureSensor( final com.cydavik.polaris.data.oldpdudescriptor.ContactClosureSensor oldContactClosureSensor ) {
            
            ContactClosureSensor retVal = null;
            
            if ( oldContactClosureSensor != null ) {
                
                retVal = new ContactClosureSensor();
                
                if ( oldContactClosureSensor.hasAvailable() ) {

                    retVal.setAvailable( oldContactClosureSensor.getAvailable() );

                }

                retVal.setTime( oldContactClosureSensor.getTime() );
                
                if ( oldContactClosureSensor.getPossibleStates() != null ) {
                    
                    retVal.setPossibleStates( new PossibleStates() );
                    
                    for ( final String possibleState: oldContactClosureSensor.getPossibleStates().getPossibleState() ) {
                        
                        retVal.getPossibleStates().addPossibleState( possibleState );
                        
                    }
                    
                }
                
                if ( oldContactClosureSensor.getState() != null ) {
                    
                    // State and type below both require that the old enum's string form names an
                    // existing constant of the new enum.
                    retVal.setState( SensorStateType.valueOf( oldContactClosureSensor.getState().toString() ) );
                    
                }
                
                if ( oldContactClosureSensor.getType() != null ) {
                    
                    retVal.setType( SensorType.valueOf( oldContactClosureSensor.getType().toString() ) );
                    
                }
                
                
            }
            
            return retVal;
            
        }
        
        /**
         * Uses the same steps as the other single-object conversions, for presence sensors; null
         * in gives null out.
         */
        public static final PresenceStateSensor convertToNewPresenceStateSensor( final com.cydavik.polaris.data.oldpdudescriptor.PresenceStateSensor oldPresenceStateSensor ) {
            
            PresenceStateSensor retVal = null;
            
            if ( oldPresenceStateSensor != null ) {

                retVal = new PresenceStateSensor();
                
                if ( oldPresenceStateSensor.hasAvailable() ) {

                    retVal.setAvailable( oldPresenceStateSensor.getAvailable() );

                }

                retVal.setTime( oldPresenceStateSensor.getTime() );
                
                if ( oldPresenceStateSensor.getPossibleStates() != null ) {
                    
                    retVal.setPossibleStates( new PossibleStates() );
                    
                    for ( final String possibleState: oldPresenceStateSensor.getPossibleStates().getPossibleState() ) {
                        
                        retVal.getPossibleStates().addPossibleState( possibleState );
                        
                    }
                    
                }
                
                if ( oldPresenceStateSensor.getState() != null ) {
                    
                    // A state name missing from SensorStateType makes valueOf throw here, after
                    // the earlier fields have already been set on the discarded result.
                    retVal.setState( SensorStateType.valueOf( oldPresenceStateSensor.getState().toString() ) );
                    
                }
                
                if ( oldPresenceStateSensor.getType() != null ) {
                    
                    retVal.setType( SensorType.valueOf( oldPresenceStateSensor.getType().toString() ) );
                    
                }
                
                
            }
            
            return retVal;
            
        }

}
