package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.ccnoc.common.java.PersistenceException;
import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.configuration.AbstractPollerConfigurationFactory;

public class PXPollingUtils {
	
	public enum GranularDataCollectionState {
		Unknown, 
		Ok, 
		NoSnmpCredentials,
		DataLoggingNotSupported,
		EnableDataLoggingFailed,
		SetDataLoggingIntervalFailed,
		RetrievePduReadingsFailed,
	};
	
	// Poller class names of the Cydavik PX1 and PX2 plugins.
	public static final String CYDAVIK_PX1_PLUGIN_POLLER_CLASSNAME = "com.cydavik.polaris.plugins.pdu.cydavik.PduPoller";
	public static final String CYDAVIK_PX2_PLUGIN_POLLER_CLASSNAME = "com.cydavik.polaris.plugins.pdu.cydavik.px2.PduPoller";
	
	// Cydavik PX1 specific settings for granular data set collection.
	public static final int CYDAVIK_PX1_DATA_LOG_TABLE_SIZE = 120; // Cydavik PX1 PDU Data Logging Table Size
	public static final int CYDAVIK_PX1_DATA_LOG_TABLE_UTILIZED_ROWS = 90; // number of rows in table that will be utilized to keep track of most granular PDU reading
	public static final int CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE = 3; // Best Cydavik PX1 sample rate, will result in minimal averaging of multiple small sample points into a single PDU core read point.

	/**
	 * gets the cydavik px1 sample rate defined in user preferences, and adjusts it if necessary to make it valid for PX1.
	 * @return the adjusted sample rate
	 * @throws PersistenceException
	 */
	public static final int getAdjustedPX1SampleRate() throws PersistenceException {
		int sampleRate = AbstractPollerConfigurationFactory.getInstance().getSampleRate();
		return getAdjustedPX1SampleRate(sampleRate);
	}

	/**
	 * given the user sample rate, adjust the sample rate for a more accurate PX1 read.
	 * @param sampleRate
	 * @return the adjusted sample rate
	 * @throws PersistenceException
	 */
	public static final int getAdjustedPX1SampleRate(int sampleRate) throws PersistenceException {
		ThreadLogger log = ThreadLogger.getLogger(PXPollingUtils.class);

		if (log.isDebugEnabled()) {
			log.debug("configureDataLoggingState: Cydavik PX1 PDU detected, calculating new sample rate for 'averaging' feature...");
		}
		int piqPollInterval = AbstractPollerConfigurationFactory.getInstance().getPollInterval(); // in millis
		double initialAdjustedSampleRate = ((double)piqPollInterval/1000.0) / CYDAVIK_PX1_DATA_LOG_TABLE_UTILIZED_ROWS; // spread the poll interval (in seconds) over the utilized rows
		if (log.isDebugEnabled()) {
			log.debug("getAdjustedPX1SampleRate: initial calculated adjustedSampleRate: " + initialAdjustedSampleRate + ", recommendedSampleRate: " + CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE);
		}
		
		// round up to next integer sample rate
		int adjustedSampleRate = (int) Math.ceil(initialAdjustedSampleRate); 
		if (log.isDebugEnabled()) {
			log.debug("getAdjustedPX1SampleRate: initial calculated adjustedSampleRate (after rounding up to nearest integer): " + adjustedSampleRate);
		}
		// increment until the adjusted sample rate is a multiple of the best sample rate
		// and divides the user sample rate, but stop once it reaches the user sample rate
		while ( ((adjustedSampleRate % CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE != 0) || (sampleRate % adjustedSampleRate != 0)) && (adjustedSampleRate < sampleRate) ) {
			if (log.isDebugEnabled()) {
				log.debug("getAdjustedPX1SampleRate: adjusted sample rate not valid (" + adjustedSampleRate + "), incrementing...");
			}
			++adjustedSampleRate;
		}
		
		if (log.isDebugEnabled()) {
			log.debug("getAdjustedPX1SampleRate: Target is a Cydavik PX1 PDU, adjustedSampleRate=" + adjustedSampleRate + "s");
			log.debug("getAdjustedPX1SampleRate: each " + sampleRate/1000 + "s sample will be based on the average of " + (sampleRate/1000)/adjustedSampleRate + " " + adjustedSampleRate + "s samples");
		}
		if (adjustedSampleRate == sampleRate) {
			if (log.isDebugEnabled()) {
				log.debug("getAdjustedPX1SampleRate: fyi: adjusted sample rate equal to user configured sample rate.");
			}
		}
		if (adjustedSampleRate == CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE) {
			if (log.isDebugEnabled()) {
				log.debug("getAdjustedPX1SampleRate: fyi: best case scenario, most granular data and longest poll rate possible");
			}
		}
		else if (adjustedSampleRate < CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE) {
			log.info("getAdjustedPX1SampleRate: fyi: might as well increase poll interval some...it won't impact accuracy");
            adjustedSampleRate = CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE;
		}
		else if (adjustedSampleRate > CYDAVIK_PX1_DATA_LOG_BEST_SAMPLE_RATE) {
			log.info("getAdjustedPX1SampleRate: fyi, might want to consider decreasing poll interval, doing so will increase accuracy");
        }
		
		return adjustedSampleRate;
	}

}
