/*
 * Converts the four.zero asset-strip descriptor tree into the current pdudescriptor classes. It
 * walks from AssetStrips to each AssetStrip, then to its RackUnits, each RackUnit and its
 * BladeSlots, building a fresh new object at every level and copying fields one by one. Enum-like
 * values are carried across by looking up the new type's constant from the old value's string
 * form. The collection methods return null for a null input and skip null entries, while the
 * single-item converters expect a non-null argument. All methods are static and share no state, so
 * they can be called in any order.
 */
package com.cydavik.polaris.data.pdudescriptor.convert.four.zero;

import com.cydavik.polaris.data.four.zero.pdudescriptor.AssetStrip;
import com.cydavik.polaris.data.four.zero.pdudescriptor.BladeSlot;
import com.cydavik.polaris.data.four.zero.pdudescriptor.RackUnit;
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
     * Both LED colors are copied as given, even when null. Each non-null strip is converted and
     * added in the order the old list iterates, so a list holding only nulls yields an empty
     * AssetStrips rather than null.
     */
    public static final AssetStrips convertToNewAssetStrips(com.cydavik.polaris.data.four.zero.pdudescriptor.AssetStrips oldAssetStrips) {
        AssetStrips retVal = null;
        if (oldAssetStrips != null) {
            retVal = new AssetStrips();
            retVal.setConnected_led_color(oldAssetStrips.getConnected_led_color());
            retVal.setDisconnected_led_color(oldAssetStrips.getDisconnected_led_color());
            for (AssetStrip assetStrip : oldAssetStrips.getAssetStrip()) {
                if (assetStrip != null) {
                    retVal.addAssetStrip(convertToNewAssetStrip(assetStrip));
                }
            }
        }
        return retVal;
    }

    /**
     * Expects a non-null strip, because convertToNewAssetStrips filters nulls before calling here.
     * The numbering offset is copied only when hasNumberingOffset is true, so an unset offset
     * leaves the new strip as constructed.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.AssetStrip convertToNewAssetStrip(AssetStrip oldAssetStrip) {
        com.cydavik.polaris.data.pdudescriptor.AssetStrip retVal = null;
        retVal = new com.cydavik.polaris.data.pdudescriptor.AssetStrip();
        retVal.setId(oldAssetStrip.getId());
        retVal.setName(oldAssetStrip.getName());
        if (oldAssetStrip.hasNumberingOffset())
            retVal.setNumberingOffset(oldAssetStrip.getNumberingOffset());
        // A null scheme, orientation or state is skipped, not mapped; a non-null one is matched to
        // the new type's constant by the old value's string form.
        if (oldAssetStrip.getNumberingScheme() != null) {
            retVal.setNumberingScheme(AssetStripNumberingScheme.valueOf(oldAssetStrip.getNumberingScheme().toString()));
        }
        if (oldAssetStrip.getOrientation() != null) {
            retVal.setOrientation(AssetStripOrientation.valueOf(oldAssetStrip.getOrientation().toString()));
        }
        if (oldAssetStrip.getState() != null) {
            retVal.setState(AssetStripStates.valueOf(oldAssetStrip.getState().toString()));
        }

        // Rack units are converted only when present, so for a strip without them setRackUnits is
        // never called.
        if (oldAssetStrip.getRackUnits() != null) {
            retVal.setRackUnits(convertToNewRackUnits(oldAssetStrip.getRackUnits()));
        }
        return retVal;
    }

    public static final RackUnits convertToNewRackUnits(com.cydavik.polaris.data.four.zero.pdudescriptor.RackUnits oldRackUnits) {
        RackUnits retVal = null;
        if (oldRackUnits != null) {
            retVal = new RackUnits();
            for (RackUnit rackUnit : oldRackUnits.getRackUnit()) {
                if (rackUnit != null)
                    retVal.addRackUnit(convertToNewRackUnit(rackUnit));
            }
        }
        return retVal;
    }

    /**
     * Expects a non-null rack unit, which convertToNewRackUnits guarantees. Name, LED color, tag
     * family and tag id are copied even when null, while position and blade extension size are
     * copied only when their has-flags report them set.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.RackUnit convertToNewRackUnit(RackUnit oldRackUnit) {
        com.cydavik.polaris.data.pdudescriptor.RackUnit retVal = null;
        retVal = new com.cydavik.polaris.data.pdudescriptor.RackUnit();
        retVal.setId(oldRackUnit.getId());
        retVal.setName(oldRackUnit.getName());
        retVal.setLedColor(oldRackUnit.getLedColor());
        // LED mode and LED state map across to differently named new types, LedOperationModes and
        // LedModes, matched by the old value's string form.
        if (oldRackUnit.getLedMode() != null) {
            retVal.setLedMode(LedOperationModes.valueOf(oldRackUnit.getLedMode().toString()));
        }
        if (oldRackUnit.getLedState() != null) {
            retVal.setLedState(LedModes.valueOf(oldRackUnit.getLedState().toString()));
        }
        if (oldRackUnit.hasPosition()) {
            retVal.setPosition(oldRackUnit.getPosition());
        }

        if (oldRackUnit.hasBladeExtensionSize()) {
            retVal.setBladeExtensionSize(oldRackUnit.getBladeExtensionSize());
        }
        retVal.setTagFamily(oldRackUnit.getTagFamily());
        retVal.setTagId(oldRackUnit.getTagId());
        // No null check here, because convertToNewBladeSlots returns null for missing slots; a
        // rack unit without blade slots therefore gets setBladeSlots(null).
        retVal.setBladeSlots(convertToNewBladeSlots(oldRackUnit.getBladeSlots()));
        
        if (oldRackUnit.getRackUnitType() != null) {
        	retVal.setRackUnitType(RackUnitType.valueOf(oldRackUnit.getRackUnitType().toString()));
        }
        
        return retVal;
    }

    /**
     * Null input gives null, and null entries are skipped, mirroring the strip and rack-unit
     * collections.
     */
    public static final BladeSlots convertToNewBladeSlots(com.cydavik.polaris.data.four.zero.pdudescriptor.BladeSlots oldBladeSlots) {
        BladeSlots retVal = null;
        if ( oldBladeSlots != null) {
            retVal = new BladeSlots();
            for (BladeSlot bladeSlot : oldBladeSlots.getBladeSlot()) {
                if (bladeSlot != null)
                    retVal.addBladeSlot(convertToNewBladeSlot(bladeSlot));
            }
        }
        return retVal;
    }

    /**
     * Expects a non-null slot. The ordinal follows the same has-flag rule as the other converters,
     * and the tag id is copied as is.
     */
    public static final com.cydavik.polaris.data.pdudescriptor.BladeSlot convertToNewBladeSlot(BladeSlot oldBladeSlot) {
        com.cydavik.polaris.data.pdudescriptor.BladeSlot retVal = null;
        retVal = new com.cydavik.polaris.data.pdudescriptor.BladeSlot();
        if (oldBladeSlot.hasOrdinal()) {
            retVal.setOrdinal(oldBladeSlot.getOrdinal());
        }
        retVal.setTagId(oldBladeSlot.getTagId());
        return retVal;
    }
}
