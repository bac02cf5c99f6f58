/*
 * Reads PDU descriptor documents into the current PduDescriptor model and writes them back to a
 * file. Documents in the older 1.0 and 4.0 formats are parsed into their own descriptor classes
 * and then passed to a format-specific converter. The classpath and file loaders open a stream,
 * hand it to an unmarshal method and close it. unMarshalPduDescriptorFromInputStream buffers the
 * whole stream so that it can try each format in turn.
 */
package com.cydavik.polaris.data.pdudescriptor.utils;

import com.cydavik.ccnoc.common.java.ThreadLogger;
import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.data.pdudescriptor.convert.one.zero.PDUDescriptorConverter;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class PduDescriptorMarshaller {
	public static  PduDescriptor unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream(InputStream inputStream) throws MarshalException, ValidationException {      
        // No charset is given, so the bytes are decoded with the JVM's default charset.
        InputStreamReader reader = new InputStreamReader(inputStream);
        com.cydavik.polaris.data.oldpdudescriptor.PduDescriptor oldPduDescriptor = 
          	com.cydavik.polaris.data.oldpdudescriptor.PduDescriptor.unmarshalPduDescriptor(reader);

        PduDescriptor pduDescriptor = PDUDescriptorConverter.convertToNewPduDescriptor(oldPduDescriptor);
        return pduDescriptor;
	}

	/**
	 * The 4.0 path works like the 1.0 path, but it uses the 4.0 descriptor class and its own
	 * converter.
	 */
	public static  PduDescriptor unMarshalFourZeroPduDescriptorAsNewPduDescriptorFromInputStream(InputStream inputStream) throws MarshalException, ValidationException {      
        InputStreamReader reader = new InputStreamReader(inputStream);

        com.cydavik.polaris.data.four.zero.pdudescriptor.PduDescriptor oldPduDescriptor = 
          	com.cydavik.polaris.data.four.zero.pdudescriptor.PduDescriptor.unmarshalPduDescriptor(reader);
        PduDescriptor pduDescriptor = com.cydavik.polaris.data.pdudescriptor.convert.four.zero.PDUDescriptorConverter.convertToNewPduDescriptor(oldPduDescriptor);
        return pduDescriptor;
	}

	public static  PduDescriptor unMarshalOldPduDescriptorAsNewPduDescriptorFromClassLoader(String filename) throws MarshalException, ValidationException {  
		// The name is looked up through the class loader, so it is resolved from the classpath
		// root rather than relative to a package.
		ClassLoader cl =  com.cydavik.polaris.data.pdudescriptor.PduDescriptor.class.getClassLoader();
		InputStream inputStream = cl.getResourceAsStream(filename);
		if (inputStream == null)
			throw new IllegalArgumentException("Could not load file: " + filename);
		// try-with-resources closes the stream even when parsing throws. An IOException from
		// closing is wrapped as a MarshalException.
		try (inputStream) {
			return unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream(inputStream);
		} catch(IOException e) {
			throw new MarshalException(e);
		}
	}

	
	/**
	 * The caller owns the stream, and it is not closed here.
	 */
	public static  PduDescriptor unMarshalPduDescriptorAsNewPduDescriptorFromInputStream(InputStream inputStream) throws MarshalException, ValidationException {      
        InputStreamReader reader = new InputStreamReader(inputStream);
        PduDescriptor pduDescriptor = PduDescriptor.unmarshalPduDescriptor(reader);
        return pduDescriptor;
	}
	
	/**
	 * Formats are tried newest first: current, then 4.0, then 1.0. Only a validation failure (a
	 * MarshalException caused by a ValidationException) moves on to the next format; any other
	 * MarshalException propagates at once. When all three fail, the first exception, from the
	 * current format, is thrown. The stream is read once, and each attempt parses its own copy.
	 */
	public static  PduDescriptor unMarshalPduDescriptorFromInputStream(InputStream inputStream) throws MarshalException, ValidationException {      
        PduDescriptor pduDescriptor = null;
        byte[] bytes;
        try {
        	// The whole document is held in memory because each format attempt must read it from
        	// the start.
        	bytes = inputStream.readAllBytes();
        } catch(IOException e) {
        	throw new MarshalException(e);
        }
        try{
        	pduDescriptor = unMarshalPduDescriptorAsNewPduDescriptorFromInputStream(new ByteArrayInputStream(bytes));
        } catch(MarshalException e) {
        	// Any MarshalException without a ValidationException cause, such as a wrapped read
        	// error, stops the fallback.
        	if (!(e.getCause() instanceof ValidationException)) throw e;
    		ThreadLogger.getLogger(PduDescriptorMarshaller.class).error("Could not unmarshal as current pdu descriptor", e);
    		try {
    			pduDescriptor = unMarshalFourZeroPduDescriptorAsNewPduDescriptorFromInputStream(new ByteArrayInputStream(bytes));
    		} catch(MarshalException f) {
    			if (!(f.getCause() instanceof ValidationException)) throw f;
    			ThreadLogger.getLogger(PduDescriptorMarshaller.class).error("Could not unmarshal as 4.0 pdu descriptor", f);
    			try {
    				pduDescriptor = unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream(new ByteArrayInputStream(bytes));
    			} catch(MarshalException g) {
    				if (!(g.getCause() instanceof ValidationException)) throw g;
    				ThreadLogger.getLogger(PduDescriptorMarshaller.class).error("Could not unmarshal as 1.0 pdu descriptor", g);
    				
    				// The current-format error is rethrown because it is the most useful one to
    				// report; f and g are only logged.
    				throw e;
    			}
    		}    		
    	}
        return pduDescriptor;
	}

	/**
	 * Only the current format is tried here, with no fallback to older formats.
	 */
	public static  PduDescriptor unMarshalPduDescriptorAsNewPduDescriptorFromClassLoader(String filename) throws MarshalException, ValidationException {  
		ClassLoader cl =  com.cydavik.polaris.data.pdudescriptor.PduDescriptor.class.getClassLoader();
		InputStream inputStream = cl.getResourceAsStream(filename);
		if (inputStream == null)
			throw new IllegalArgumentException("Could not load file: " + filename);
		try (inputStream) {
			return unMarshalPduDescriptorAsNewPduDescriptorFromInputStream(inputStream);
		} catch(IOException e) {
			throw new MarshalException(e);
		}
	}
	
	/**
	 * A missing file throws FileNotFoundException from the constructor, before the try block is
	 * entered.
	 */
	public static PduDescriptor getPduDescriptor(String filename) throws MarshalException, ValidationException, FileNotFoundException {
		InputStream inputStream = new FileInputStream(filename);
		try (inputStream) {
			PduDescriptor pduDescriptor = unMarshalPduDescriptorAsNewPduDescriptorFromInputStream(inputStream);
			return pduDescriptor;
		} catch(IOException e) {
			throw new MarshalException(e);
		}
	}
	
	/**
	 * FileWriter creates the file or truncates an existing one and writes with the default
	 * charset. If marshal throws, the file keeps whatever was written before the failure.
	 */
	public static void writePduDescriptorToDisk(PduDescriptor descriptor, String descriptorFileName) throws IOException, ValidationException, MarshalException {
		Writer writer = null;
		writer = new FileWriter(descriptorFileName);
		try {
			if(writer != null) {
				descriptor.marshal(writer);
			}
		} finally {
			// Flush buffered output and release the file
			writer.close();
		}
	}
}
