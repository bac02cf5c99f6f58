package com.cydavik.polaris.plugins.pdu.api;

import com.cydavik.ccnoc.common.java.PersistenceException;
import com.cydavik.polaris.data.db.event.Event;
import com.cydavik.polaris.data.db.event.EventConfig;

import java.sql.Date;

/**
 * @brief Factory interface for the factory service to instantiate a persistence
 * class to access event.
 * 
 * 
 */
public interface EventFactory {

    /**
     * Fetches an event for the specified id
     * 
     * @param eventId
     * @return event
     * @throws PersistenceException
     */
    Event get(int eventId) throws PersistenceException;

    /**
     * Overload of get keyed by id plus a java.sql.Date. Callers must pass the SQL date type, not
     * java.util.Date.
     */
    Event get(int eventId, Date date) throws PersistenceException;

    /**
     * Fetches uncleared events for the specified Inlet, Outlet, CB, EnvSensor.
     * Note: At any time, only one of the parameter should be non-null since we
     * return uncleared events for a single entity.
     * 
     * @param pduId
     * @param inletId
     * @param outletId
     * @param cbId
     * @param externalSensorId
     * @param assetStripId
     * @return
     * @throws PersistenceException
     */
    Event[] getMatchingUncleared(Integer pduId, Integer inletId,
            Integer outletId, Integer cbId, Integer externalSensorId,
            Integer assetStripId) throws PersistenceException;

    /**
     * Unlike getMatchingUncleared, this selects by PDU and event name rather than by a single
     * element id. Either argument is boxed or an object, so it may be null as far as the signature
     * allows.
     */
    Event[] getMatchingUnclearedByEventName(Integer pduId,
            EventConstants.Name eventName) throws PersistenceException;

    /**
     * Saves the event to persistence
     * 
     * @param event
     * @throws PersistenceException
     */
    void store(Event event) throws PersistenceException;

    /**
     * Deletes the event from persistence
     * 
     * @param event
     * @throws PersistenceException
     */
    public void delete(Event event) throws PersistenceException;

    /**
     * Bulk form of delete(Event), taking an array in one call.
     */
    public void delete(Event[] events) throws PersistenceException;

    /**
     * Fetches all the event configs
     * 
     * @return an array of event configs
     * @throws PersistenceException
     */
    EventConfig[] getAllEventConfigs() throws PersistenceException;

}
