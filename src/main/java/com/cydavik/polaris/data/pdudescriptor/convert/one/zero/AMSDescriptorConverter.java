/*
 * Converts an old-format asset tree into the new descriptor types, field by field: asset strips
 * hold rack units, and rack units hold blade slots. Each collection method creates a new
 * container, skips null elements and passes each remaining element to the matching single-item
 * method, so data flows AssetStrips → AssetStrip → RackUnits → RackUnit → BladeSlots → BladeSlot.
 * Enum-valued fields are mapped by constant name. Optional numeric fields are copied only when the
 * old object reports them as set. All methods are static and share no state.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.one.zero;

import com.cydavik.polaris.data.pdudescriptor.AssetStrips;
import com.cydavik.polaris.data.pdudescriptor.BladeSlots;
import com.cydavik.polaris.data.pdudescriptor.RackUnits;
import com.cydavik.polaris.data.pdudescriptor.types.AssetStripNumberingScheme;
import com.cydavik.polaris.data.pdudescriptor.types.AssetStripOrientation;
import com.cydavik.polaris.data.pdudescriptor.types.AssetStripStates;
import com.cydavik.polaris.data.pdudescriptor.types.LedModes;
import com.cydavik.polaris.data.pdudescriptor.types.LedOperationModes;
import com.cydavik.polaris.data.pdudescriptor.types.RackUnitType;

public class AMSDescriptorConverter {
    /**
     * Returns null for a null input. A non-null input with no strips gives a new AssetStrips with
     * only the LED colours set.
     */
    public static final AssetStrips convertToNewAssetStrips(
            com.cydavik.polaris.data.oldpdudescriptor.AssetStrips oldAssetStrips) {
        AssetStrips retVal = null;

        if (oldAssetStrips != null) {
            retVal = new AssetStrips();
            
            // Both LED colours are passed straight through with no null check.
            retVal.setConnected_led_color(oldAssetStrips.getConnected_led_color());
            retVal.setDisconnected_led_color(oldAssetStrips.getDisconnected_led_color());
            
            for (com.cydavik.polaris.data.oldpdudescriptor.AssetStrip assetStrip : oldAssetStrips
                    .getAssetStrip()) {
                // Null entries are dropped here because convertToNewAssetStrip dereferences its
                // argument without checking it.
                if (assetStrip != null) {
                    retVal.addAssetStrip(convertToNewAssetStrip(assetStrip));
                }
            }
        }

        return retVal;
    }

    /**
     * Requires a non-null argument, since id and name are read immediately; the collection method
     * filters nulls before calling it.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.AssetStrip convertToNewAssetStrip(
            com.cydavik.polaris.data.oldpdudescriptor.AssetStrip oldAssetStrip) {
        com.cydavik.polaris.data.pdudescriptor.AssetStrip retVal = null;

        retVal = new com.cydavik.polaris.data.pdudescriptor.AssetStrip();

        retVal.setId(oldAssetStrip.getId());
        retVal.setName(oldAssetStrip.getName());

        // The numbering offset is optional, so when the old strip has none set the new strip keeps
        // whatever default it was constructed with.
        if (oldAssetStrip.hasNumberingOffset()) {
            retVal.setNumberingOffset(oldAssetStrip.getNumberingOffset());
        }

        // The enum is mapped through its toString text onto the new enum constant of the same
        // name. A text with no matching constant makes valueOf throw IllegalArgumentException, and
        // the same holds for orientation and state below.
        if (oldAssetStrip.getNumberingScheme() != null) {
            retVal.setNumberingScheme(AssetStripNumberingScheme
                    .valueOf(oldAssetStrip.getNumberingScheme().toString()));
        }

        if (oldAssetStrip.getOrientation() != null) {
            retVal.setOrientation(AssetStripOrientation
                    .valueOf(oldAssetStrip.getOrientation().toString()));
        }

        if (oldAssetStrip.getState() != null) {
            retVal.setState(AssetStripStates.valueOf(oldAssetStrip
                    .getState().toString()));
        }

        if (oldAssetStrip.getRackUnits() != null) {
            retVal.setRackUnits(convertToNewRackUnits(oldAssetStrip
                    .getRackUnits()));
        }

        return retVal;
    }

    public static final RackUnits convertToNewRackUnits(
            com.cydavik.polaris.data.oldpdudescriptor.RackUnits oldRackUnits) {
        RackUnits retVal = null;

        // Mirrors convertToNewAssetStrips: null in gives null out, and null rack units inside the
        // list are skipped.
        if (oldRackUnits != null) {
            retVal = new RackUnits();
            for (com.cydavik.polaris.data.oldpdudescriptor.RackUnit rackUnit : oldRackUnits
                    .getRackUnit()) {
                if (rackUnit != null) {
                    retVal.addRackUnit(convertToNewRackUnit(rackUnit));
                }
            }
        }

        return retVal;
    }

    /**
     * Like convertToNewAssetStrip, this needs a non-null argument and is only called with filtered
     * entries.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.RackUnit convertToNewRackUnit(
            com.cydavik.polaris.data.oldpdudescriptor.RackUnit oldRackUnit) {
        com.cydavik.polaris.data.pdudescriptor.RackUnit retVal = null;

        retVal = new com.cydavik.polaris.data.pdudescriptor.RackUnit();

        retVal.setId(oldRackUnit.getId());
        retVal.setName(oldRackUnit.getName());
        retVal.setLedColor(oldRackUnit.getLedColor());

        // Both LED fields are mapped by name onto different new enums: ledMode goes to
        // LedOperationModes and ledState goes to LedModes.
        if (oldRackUnit.getLedMode() != null) {
            retVal.setLedMode(LedOperationModes.valueOf(oldRackUnit
                    .getLedMode().toString()));
        }

        if (oldRackUnit.getLedState() != null) {
            retVal.setLedState(LedModes.valueOf(oldRackUnit.getLedState()
                    .toString()));
        }

        // Position and blade extension size are optional and are copied only when marked as set,
        // leaving the new unit's defaults otherwise.
        if (oldRackUnit.hasPosition()) {
            retVal.setPosition(oldRackUnit.getPosition());
        }

        if (oldRackUnit.hasBladeExtensionSize()) {
            retVal.setBladeExtensionSize(oldRackUnit.getBladeExtensionSize());
        }
        
        retVal.setTagFamily(oldRackUnit.getTagFamily());
        retVal.setTagId(oldRackUnit.getTagId());

        // Unlike the other nested fields, blade slots are set without a null check, so a rack unit
        // with no old blade slots receives null from convertToNewBladeSlots.
        retVal.setBladeSlots(convertToNewBladeSlots(oldRackUnit
                .getBladeSlots()));

        if (oldRackUnit.getRackUnitType() != null) {
            retVal.setRackUnitType(RackUnitType.valueOf(oldRackUnit
                    .getRackUnitType().toString()));
        }

        return retVal;
    }

    public static final BladeSlots convertToNewBladeSlots(
            com.cydavik.polaris.data.oldpdudescriptor.BladeSlots oldBladeSlots) {
        BladeSlots retVal = null;

        if (oldBladeSlots != null) {
            retVal = new BladeSlots();

            for (com.cydavik.polaris.data.oldpdudescriptor.BladeSlot bladeSlot : oldBladeSlots
                    .getBladeSlot()) {
                if (bladeSlot != null) {
                    retVal.addBladeSlot(convertToNewBladeSlot(bladeSlot));
                }
            }
        }

        return retVal;
    }

    /**
     * Carries over only the ordinal, when it is set, and the tag id. The argument must be
     * non-null.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.BladeSlot convertToNewBladeSlot(
            com.cydavik.polaris.data.oldpdudescriptor.BladeSlot oldBladeSlot) {
        com.cydavik.polaris.data.pdudescriptor.BladeSlot retVal = null;

        retVal = new com.cydavik.polaris.data.pdudescriptor.BladeSlot();

        if (oldBladeSlot.hasOrdinal()) {
            retVal.setOrdinal(oldBladeSlot.getOrdinal());
        }

        retVal.setTagId(oldBladeSlot.getTagId());

        return retVal;
    }
}
