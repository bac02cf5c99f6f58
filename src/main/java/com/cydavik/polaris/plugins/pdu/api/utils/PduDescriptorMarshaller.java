package com.cydavik.polaris.plugins.pdu.api.utils;

import com.cydavik.polaris.data.pdudescriptor.PduDescriptor;
import com.cydavik.polaris.plugins.pdu.api.utils.convert.PDUDescriptorConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Static helpers that read PDU descriptor XML through Castor into the new descriptor model. The
 * "Old" methods parse the old schema and then convert; the others parse the new schema directly.
 */
public class PduDescriptorMarshaller {
    
    /**
     * <h3>unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream</h3>
     * <p>Unmarshals old pdu descriptor objects from the given
     * input stream as new pdu descriptor objects.</p>
     * @param fileStream stream holding an old pdu descriptor
     * @return the converted new pdu descriptor
     * @throws MarshalException
     * @throws ValidationException
     */
    public static PduDescriptor unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream(InputStream fileStream) throws MarshalException, ValidationException {
        
        // The reader decodes bytes with the platform default charset.
        InputStreamReader reader = new InputStreamReader(fileStream);
        // Parsing uses the old-format class, so the input must match the old schema.
        // Non-conforming XML surfaces as MarshalException or ValidationException.
        com.cydavik.polaris.data.oldpdudescriptor.PduDescriptor oldPduDescriptor = com.cydavik.polaris.data.oldpdudescriptor.PduDescriptor.unmarshalPduDescriptor(reader);
        
        // Everything downstream sees only the new model; the old object is not returned.
        PduDescriptor pduDescriptor = PDUDescriptorConverter.convertToNewPduDescriptor(oldPduDescriptor);
        
        return pduDescriptor;
    }
    
    /**
     * <h3>unMarshalOldPduDescriptorAsNewPduDescriptorFromClassLoader</h3>
     * <p>Unmarshals old pdu descriptor objects from the classloader's
     * given resource as new pdu descriptor objects.</p>
     * @param filename resource name of an old pdu descriptor
     * @return the converted new pdu descriptor
     * @throws MarshalException
     * @throws ValidationException
     */
    public static PduDescriptor unMarshalOldPduDescriptorAsNewPduDescriptorFromClassLoader(String filename) throws MarshalException, ValidationException {
        
        // The resource is resolved through the loader of the new PduDescriptor class, so the file
        // must be visible on that loader's classpath.
        ClassLoader cl = PduDescriptor.class.getClassLoader();
        InputStream inputStream = cl.getResourceAsStream(filename);
        // getResourceAsStream returns null for a missing resource. That case is reported here as
        // IllegalArgumentException instead of being handed to the reader.
        if (inputStream == null) {
            throw new IllegalArgumentException("Could not load file: " + filename);
        }
        
        try (inputStream) {
            return unMarshalOldPduDescriptorAsNewPduDescriptorFromInputStream(inputStream);
        } catch (IOException e) {
            throw new MarshalException(e);
        }
    }
    
    /**
     * <h3>unMarshalPduDescriptorAsNewPduDescriptorFromInputStream</h3>
     * <p>Unmarshals new pdu descriptors from the given inputstream.</p>
     * @param inputStream stream holding a new pdu descriptor
     * @return the unmarshalled pdu descriptor
     * @throws MarshalException
     * @throws ValidationException
     */
    public static PduDescriptor unMarshalPduDescriptorAsNewPduDescriptorFromInputStream(InputStream inputStream) throws MarshalException, ValidationException {
        InputStreamReader reader = new InputStreamReader(inputStream);
        // No conversion happens here, so the input must already follow the new schema.
        PduDescriptor pduDescriptor = PduDescriptor.unmarshalPduDescriptor(reader);
        return pduDescriptor;
    }
    
    /**
     * <h3>unMarshalPduDescriptorAsNewPduDescriptorFromClassLoader</h3>
     * <p>Unmarshals new pdu descriptors from resource file name given.</p>
     * @param filename resource name of a new pdu descriptor
     * @return the unmarshalled pdu descriptor
     * @throws MarshalException
     * @throws ValidationException
     */
    public static PduDescriptor unMarshalPduDescriptorAsNewPduDescriptorFromClassLoader(String filename) throws MarshalException, ValidationException {
        // Same lookup and missing-file handling as the old-format variant.
        ClassLoader cl = PduDescriptor.class.getClassLoader();
        InputStream inputStream = cl.getResourceAsStream(filename);
        if (inputStream == null) {
            throw new IllegalArgumentException("Could not load file: " + filename);
        }
        
        try (inputStream) {
            return unMarshalPduDescriptorAsNewPduDescriptorFromInputStream(inputStream);
        } catch (IOException e) {
            throw new MarshalException(e);
        }
    }
    
}
