/*
 * Copies an old asset-strip tree into the new descriptor classes, walking strips, then each
 * strip's rack units, then each unit's blade slots. Every collection converter returns null for a
 * null input and skips null entries, while the single-item converters expect a non-null item.
 * Enumerated fields are carried across by constant name, and optional numeric fields only when the
 * old object reports them as set. The LED colors for connected and disconnected states live on the
 * strips container.
 */
package com.cydavik.polaris.plugins.pdu.api.utils.convert;

import com.cydavik.polaris.data.oldpdudescriptor.AssetStrip;
import com.cydavik.polaris.data.oldpdudescriptor.BladeSlot;
import com.cydavik.polaris.data.oldpdudescriptor.RackUnit;

public class AMSDescriptorConverter {
    
    public static final com.cydavik.polaris.data.pdudescriptor.AssetStrips convertToNewAssetStrips(com.cydavik.polaris.data.oldpdudescriptor.AssetStrips oldAssetStrips) {
        
        com.cydavik.polaris.data.pdudescriptor.AssetStrips retVal = null;
        
        // A null container gives null rather than an empty container, so the absence carries over
        // to the new descriptor.
        if ( oldAssetStrips != null ) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.AssetStrips();
            
            retVal.setConnected_led_color(oldAssetStrips.getConnected_led_color());
            retVal.setDisconnected_led_color(oldAssetStrips.getDisconnected_led_color());
            
            // Null strips are dropped, so the new list can be shorter than the old one; the rest
            // keep their order.
            for( AssetStrip assetStrip : oldAssetStrips.getAssetStrip()) {
                
                if ( assetStrip != null ) {
                    retVal.addAssetStrip(convertToNewAssetStrip(assetStrip));
                }
            }
        }
     
        return retVal;
    }
    
    /**
     * The strip must be non-null; convertToNewAssetStrips filters nulls before calling here.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.AssetStrip convertToNewAssetStrip(AssetStrip oldAssetStrip) {
        
        com.cydavik.polaris.data.pdudescriptor.AssetStrip retVal = null;
        
        retVal = new com.cydavik.polaris.data.pdudescriptor.AssetStrip();
        
        retVal.setId(oldAssetStrip.getId());
        retVal.setName(oldAssetStrip.getName());
        // Copied only when set, so an unset offset is not turned into a default number on the new
        // strip.
        if ( oldAssetStrip.hasNumberingOffset()) {
            retVal.setNumberingOffset(oldAssetStrip.getNumberingOffset());
        }
        if ( oldAssetStrip.getNumberingScheme() != null ) {
            // The new value is looked up by the old constant's name, so the old and new types must
            // share the same constant names for the conversion to work. The same lookup is used
            // for orientation, state and the rack-unit enums below.
            retVal.setNumberingScheme(com.cydavik.polaris.data.pdudescriptor.types.AssetStripNumberingScheme.valueOf(oldAssetStrip.getNumberingScheme().toString()));
        }
        if ( oldAssetStrip.getOrientation() != null ) {
            retVal.setOrientation(com.cydavik.polaris.data.pdudescriptor.types.AssetStripOrientation.valueOf(oldAssetStrip.getOrientation().toString()));
        }
        if ( oldAssetStrip.getState() != null ) {
            retVal.setState(com.cydavik.polaris.data.pdudescriptor.types.AssetStripStates.valueOf(oldAssetStrip.getState().toString()));
        }
        if ( oldAssetStrip.getRackUnits() != null ) {
            retVal.setRackUnits(convertToNewRackUnits(oldAssetStrip.getRackUnits()));
        }
        
        return retVal;
    }
    
    public static final com.cydavik.polaris.data.pdudescriptor.RackUnits convertToNewRackUnits(com.cydavik.polaris.data.oldpdudescriptor.RackUnits oldRackUnits) {
        
        com.cydavik.polaris.data.pdudescriptor.RackUnits retVal = null;
        
        if ( oldRackUnits != null ) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.RackUnits();
            
            // Null rack units are skipped and the rest keep their order.
            for( RackUnit rackUnit : oldRackUnits.getRackUnit()) {
                if ( rackUnit != null ) {
                    retVal.addRackUnit(convertToNewRackUnit(rackUnit));
                }
            }
        }
        
        return retVal;
    }
    
    /**
     * The unit must be non-null; convertToNewRackUnits filters nulls before calling here.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.RackUnit convertToNewRackUnit(RackUnit oldRackUnit) {
        
        com.cydavik.polaris.data.pdudescriptor.RackUnit retVal = null;
        
        retVal = new com.cydavik.polaris.data.pdudescriptor.RackUnit();
        
        retVal.setId(oldRackUnit.getId());
        retVal.setName(oldRackUnit.getName());
        retVal.setLedColor(oldRackUnit.getLedColor());
        if ( oldRackUnit.getLedMode() != null ) {
            retVal.setLedMode(com.cydavik.polaris.data.pdudescriptor.types.LedOperationModes.valueOf(oldRackUnit.getLedMode().toString()));
        }
        if ( oldRackUnit.getLedState() != null ) {
            retVal.setLedState(com.cydavik.polaris.data.pdudescriptor.types.LedModes.valueOf(oldRackUnit.getLedState().toString()));
        }
        // Position and blade extension size are copied only when set, so unset values stay unset.
        if ( oldRackUnit.hasPosition() ) {
            retVal.setPosition(oldRackUnit.getPosition());
        }
        if ( oldRackUnit.hasBladeExtensionSize() ) {
            retVal.setBladeExtensionSize(oldRackUnit.getBladeExtensionSize());
        }
        retVal.setTagFamily(oldRackUnit.getTagFamily());
        retVal.setTagId(oldRackUnit.getTagId());
        // No guard is needed here because convertToNewBladeSlots returns null for a null input.
        retVal.setBladeSlots(convertToNewBladeSlots(oldRackUnit.getBladeSlots()));
        if ( oldRackUnit.getRackUnitType() != null ) {
            retVal.setRackUnitType(com.cydavik.polaris.data.pdudescriptor.types.RackUnitType.valueOf(oldRackUnit.getRackUnitType().toString()));
        }
        
        return retVal;
    }
    
    public static final  com.cydavik.polaris.data.pdudescriptor.BladeSlots convertToNewBladeSlots(com.cydavik.polaris.data.oldpdudescriptor.BladeSlots oldBladeSlots ) {
        
        com.cydavik.polaris.data.pdudescriptor.BladeSlots retVal = null;
        
        if ( oldBladeSlots != null ) {
            retVal = new com.cydavik.polaris.data.pdudescriptor.BladeSlots();
            
            for( BladeSlot bladeSlot  : oldBladeSlots.getBladeSlot()) {
                if ( bladeSlot != null ) {
                    retVal.addBladeSlot(convertToNewBladeSlot(bladeSlot));
                }
            }
        }
        
        return retVal;
    }
    
    /**
     * The slot must be non-null, as convertToNewBladeSlots filters nulls. The ordinal is copied
     * only when set, the tag id always.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.BladeSlot convertToNewBladeSlot(BladeSlot oldBladeSlot) {
        
        com.cydavik.polaris.data.pdudescriptor.BladeSlot retVal = null;
        
        retVal = new com.cydavik.polaris.data.pdudescriptor.BladeSlot();
        
        if ( oldBladeSlot.hasOrdinal() ){
            retVal.setOrdinal(oldBladeSlot.getOrdinal());
        }
        retVal.setTagId(oldBladeSlot.getTagId());
        
        return retVal;
    }
    

}
