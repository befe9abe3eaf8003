/*
 * Runs two dumps, MEDICO datatype statistics and class information, over the "AllOntologies"
 * connection, with no assertions, so a test fails only if a call throws. Setup sits in the
 * constructor, which JUnit runs again for each test method.
 */
package dfki.km.medico.common.tsa;

import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

/**
 * Junit Test for TripleStoreConnection to response MEDICO information
 *
 */
public class TripleStoreConnectionMedicoInformationTest {
	
		
	private TripleStoreConnection tsc;

    public TripleStoreConnectionMedicoInformationTest() 
    {
    	//log4j property configuration
    	PropertyConfigurator.configure("src/main/resources/config/log4j.properties");

    	TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");
    	// The shared manager returns its cached connection, so both tests use the same one.
    	tsc = TripleStoreConnectionManager.getInstance().getConnectionByName("AllOntologies");
    }
    
    /** 
     * Gets Statistics about Medico datatypes
     */
    @Test
    public void GetDumpMEDICOClasses()    {
    	tsc.dumpMedicoDatatypesStatistics();
    }

    /** 
     * Gets Information about Medico classes
     */
    @Test
    public void GetDumpMEDICOClassesInformation() {
    	tsc.dumpMEDICOClassesInformation();
    }
}
