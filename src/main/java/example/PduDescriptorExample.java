/*
 * Command-line demo: parses the file named by the first argument into the factory's static cache
 * under the key "example" and exits with status 1 when that fails. It then prints the model, the
 * element counts, the inferred phase type and each outlet's latest current reading.
 */
package example;

import com.cydavik.polaris.data.pdudescriptor.Outlet;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.types.MeterType;
import com.cydavik.polaris.plugins.pdu.api.AbstractPduDescriptorFactory;
import com.cydavik.polaris.plugins.pdu.api.PduDescriptorFactory;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Example of using the library: loads the descriptor file given as argument (current, 4.0 or 1.0
 * format) into the static descriptor cache and prints what it holds.
 */
public class PduDescriptorExample {
	public static void main(String[] args) throws Exception {
		PduDescriptorFactory factory = AbstractPduDescriptorFactory.getInstance();
		PduDescriptor pdu;
		// The stream is closed here once parsing is done; running without an argument fails on
		// args[0].
		try (InputStream in = new FileInputStream(args[0])) {
			pdu = factory.updateStaticPduDescriptorCacheFromStream("example", in);
		}
		if (pdu == null) {
			System.out.println(args[0] + " is not a PDU descriptor");
			System.exit(1);
		}
		// Assumes the descriptor has a unit; without one this line throws.
		System.out.println("model:               " + pdu.getUnit().getModel());
		System.out.println("inlets:              " + factory.getInletCount(pdu));
		System.out.println("inlet poles:         " + factory.getInletPoleCount(pdu));
		System.out.println("circuit breakers:    " + factory.getCircuitBreakerCount(pdu));
		System.out.println("outlets:             " + factory.getOutletCount(pdu));
		System.out.println("outlet poles:        " + factory.getOutletPoleCount(pdu));
		System.out.println("environmental probes: " + factory.getEnvironmentalProbeCount(pdu));
		System.out.println("phase type:          " + factory.determinePhaseTypeFromInletInfo(pdu));
		if (pdu.getOutlets() != null) {
			for (Outlet outlet : pdu.getOutlets().getOutlet()) {
				// Null comes back when the outlet has no current meter with a value, and it is
				// printed as n/a.
				String current = factory.getFormattedOutletMeterValueAsString(outlet, MeterType.CURRENT);
				System.out.println("outlet " + outlet.getLabel() + " current: " + (current == null ? "n/a" : current + " A"));
			}
		}
	}
}
