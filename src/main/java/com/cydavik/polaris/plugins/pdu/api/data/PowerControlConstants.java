package com.cydavik.polaris.plugins.pdu.api.data;

public class PowerControlConstants {

	/**
	 * These codes equal the ordinals of OUTLET_REQUESTED_STATE (OFF=0, ON=1, CYCLE=2). Reordering
	 * the enum breaks that match.
	 */
	public static final int OUTLET_REQUESTED_STATE_OFF = 0;
	public static final int OUTLET_REQUESTED_STATE_ON = 1;
	public static final int OUTLET_REQUESTED_STATE_CYCLE = 2;
	
	public enum OUTLET_REQUESTED_STATE {
		OFF,
		ON,
		CYCLE
	}
	
	/*
	 * Represents state of outlet.  Assumes all individual feed plugs are same
	 * state.
	 * */
	public enum OUTLET_STATE {
		OFF,
		ON,
		ERROR,
		UNKNOWN
	}
	
	public enum INLET_STATE {
		OFF,
		ON,
		ERROR,
		UNKNOWN
	}
}
