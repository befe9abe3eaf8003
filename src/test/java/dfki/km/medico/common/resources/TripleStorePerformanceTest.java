/*
 * Times one pass of clearing and rebuilding a test resource's statements in the triple store and
 * prints the elapsed milliseconds; nothing is asserted, so the test fails only if a call throws.
 * The constructor prepares the shared connection before any test method runs.
 */
package dfki.km.medico.common.resources;

import dfki.km.medico.common.tsa.TripleStoreConnection;
import dfki.km.medico.common.tsa.TripleStoreConnectionManager;

import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class TripleStorePerformanceTest
{

    private TripleStoreConnection tsc;

    public TripleStorePerformanceTest()
    {
	// Logging and the connection manager are configured from files under src/main/resources,
	// relative to the working directory, before the connection is built and registered under the
	// name MedicoAnnotations.
	PropertyConfigurator.configure("src/main/resources/config/log4j.properties");
	TripleStoreConnectionManager.getInstance(
		"src/main/resources/config/TripleStore.properties");
	tsc = new TripleStoreConnection();
	TripleStoreConnectionManager.getInstance().setTripleStoreConnection(
		"MedicoAnnotations", tsc);
    }

    /**
     * Measures the time needed to remove the statements of a test resource
     * from the triple store and to create a new statement for it.
     */
    @Test
    public void testAddAndRemoveStatement()
    {
	long startTime = System.currentTimeMillis();
	Resource rClass = new URIImpl("http://performancetest100").asResource();
	Resource rProp = new URIImpl("http://performancetestproperty").asResource();
	Statement createStatement;
	// The leading Variable.ANY matches every context, so statements with rClass as subject are
	// found in all models of the set.
	if (tsc.getModelSet().containsStatements(Variable.ANY, rClass,
		Variable.ANY, Variable.ANY))
	{
	    tsc.getModelSet().removeStatements(Variable.ANY, rClass,
		    Variable.ANY, Variable.ANY);
	}
	
	createStatement = tsc.getModelSet().createStatement(rClass,
		rProp.asURI(),
		new URIImpl("http://performancetestiterator100"));
	if (createStatement == null) System.out.println("Statement could not be created");
	
	if (tsc.getModelSet().containsStatements(Variable.ANY, rClass,
		Variable.ANY, Variable.ANY))
	{
	    tsc.getModelSet().removeStatements(Variable.ANY, rClass,
		    Variable.ANY, Variable.ANY);
	}
	System.out.println(new Long(System.currentTimeMillis() - startTime));
    }
    
    
}
