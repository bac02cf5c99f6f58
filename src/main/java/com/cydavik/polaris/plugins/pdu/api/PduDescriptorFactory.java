package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.polaris.data.pdudescriptor.CircuitBreaker;
import com.cydavik.polaris.data.pdudescriptor.Inlet;
import com.cydavik.polaris.data.pdudescriptor.InletPole;
import com.cydavik.polaris.data.pdudescriptor.Meter;
import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.Sensor;
import com.cydavik.polaris.data.pdudescriptor.Unit;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.data.pdudescriptor.types.PhaseType;
import com.cydavik.polaris.plugins.pdu.api.data.Identity;

import java.io.InputStream;
import java.util.List;

/**
 * @brief Factory interface for the factory service to instantiate object that
 * represent PDU device descriptor layer.
 * 
 *
 */
public interface PduDescriptorFactory {
    
    /**
     * Gets the pdu descriptor from the static descriptor cache.
     * @param pduModelName PDU model name for which PduDescriptor object is to be retrieved.
     * @return PduDescriptor
     */
    public PduDescriptor getCachedStaticPduDescriptor(String pduModelName);
    
    /**
     * Gets the pdu descriptor from the static descriptor cache from an InputStream.
     * @param pduModelName PDU model name for which PduDescriptor object is to be retrieved.
     * @param inputStream InputStream for which PduDescriptor object is to be retrieved.
     * @return PduDescriptor
     */
    public PduDescriptor updateStaticPduDescriptorCacheFromStream(String pduModelName, InputStream inputStream);

    /**
     * Clear the static descriptor cache. This will ensure that all subsequent descriptor
     * accesses would parse PDU descriptor XML data.
     */
    public void clearStaticPduDescriptorCache();

    /**
     * Gets the pdu descriptor from the dynamic descriptor cache.
     * @param pduIdentity Identity for which PduDescriptor object is to be retrieved.
     * @return PduDescriptor
     */
    public PduDescriptor getCachedDynamicPduDescriptor(final Identity pduIdentity);
    
    /**
     * Gets the pdu descriptor timestamp 
     * @param pduIdentity Identity for which PduDescriptor timestamp is to be retrieved.
     * @return timestamp
     */
    public Long getCachedDynamicPduDescriptorTimestamp(final Identity pduIdentity);

    /**
     * Updates the pdu descriptor dynamic cache.
     * @param pduIdentity Identity of the pdu for which PduDescriptor object is to be added
     * @param pduDescriptor PDU descriptor to be added.
     */
    public void updateDynamicPduDescriptorCache(final Identity pduIdentity, final PduDescriptor pduDescriptor);

    /**
     * Get the value from an outlet meter, or Double.MIN_VALUE if no meter
     * compatible with the parameters was in the descriptor.
     * @param outlet
     * @param meterType
     */
    public double getOutletMeterValue(Outlet outlet, MeterType meterType);
    
    /**
     * Get the outlet meter value in string format
     *  
     * @param outlet
     * @param meterType
     * @return meter value in string format
     */
    public String getFormattedOutletMeterValueAsString(Outlet outlet, MeterType meterType);
    
    /**
     * Get the decimal digits for the parameter metertype for a specific outlet
     * 
     * @param outlet
     * @param meterType
     * @return returns the decimal digits for the given meter type
     */
    public int getOutletMeterDecimalDigits(Outlet outlet, MeterType meterType);
    
    /**
     * These accessors take a single descriptor element. The count and probe methods below take the
     * whole PduDescriptor instead.
     */
    public List<Sensor> getCircuitBreakerSensors(CircuitBreaker breaker);

    public List<Sensor> getOutletSensors(Outlet outlet);

    /**
     * Unit meters belong to the PDU unit as a whole, as opposed to the inlet, pole, breaker and
     * outlet meters listed next.
     */
    public List<Meter> getUnitMeters(Unit unit);
    
    public List<Meter> getInletMeters(Inlet inlet);

    public List<Meter> getInletPoleMeters(InletPole pole);
    
    public List<Meter> getCircuitBreakerMeters(CircuitBreaker breaker);

    public List<Meter> getOutletMeters(Outlet outlet);

    /**
     * Counts return a primitive int, so an absent element type cannot be reported as null.
     */
    int getInletCount(PduDescriptor pduDescriptor);

    int getInletPoleCount(PduDescriptor pduDescriptor);

    int getCircuitBreakerCount(PduDescriptor pduDescriptor);

    int getOutletCount(PduDescriptor pduDescriptor);

    int getOutletPoleCount(PduDescriptor pduDescriptor);

    /**
     * This is a boolean presence test for outlet pole meters, separate from getOutletPoleCount.
     */
    boolean hasOutletPoleMeters(PduDescriptor pduDescriptor);

    int getEnvironmentalProbeCount(PduDescriptor pduDescriptor);

    /**
     * Unlike getEnvironmentalProbeCount, this returns the probe ordinals themselves, as boxed
     * Integers.
     */
    Integer[] getEnvironmentalProbeOrdinals(PduDescriptor pduDescriptor);

    /**
     * Determine PhaseType from inlet information
     * @param pduDescriptor
     * @return
     */
    PhaseType determinePhaseTypeFromInletInfo(PduDescriptor pduDescriptor);

    /**
     * Returns true if the outlet is metered
     */
    boolean isMetered(Outlet outlet);

    /**
     * Returns true if the outlet is switched
     */
    boolean isSwitched(Outlet outlet);

    /**
     * Dump contents of the pdu descriptor in XML format
     * @param pduDescriptor
     */
    public void dumpPduDescriptor(PduDescriptor pduDescriptor);
}
