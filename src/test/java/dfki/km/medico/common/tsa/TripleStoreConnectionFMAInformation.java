/*
 * JUnit fixture around the AllOntologies triple store connection. Before each test it configures
 * log4j, sets up the connection manager from TripleStore.properties and looks up the connection;
 * after each test it calls finish on it. The annotated test asks the connection to dump its FMA
 * annotation information.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.tsa.generated.unified.AnatomicalEntity;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Class to test the TripleStoreConnection
 * 
 * 
 */

public class TripleStoreConnectionFMAInformation {

    private TripleStoreConnection tsc;

    private String sFMAConceptOrganLung = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Lung";
    private String sFMAConceptOrganLiver = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Liver";

    @Before
    public void setUp() throws FileNotFoundException, IOException {

        PropertyConfigurator.configure("src/main/resources/config/log4j.properties");
        TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");

        tsc = TripleStoreConnectionManager.getInstance().getConnectionByName("AllOntologies");

    }

    @After
    public void tearDown() {
        tsc.finish();
    }

    public void testGetFMAConceptAsObject() {
        AnatomicalEntity ae = AnatomicalEntity.getInstance(tsc.getModelDef(), new URIImpl(sFMAConceptOrganLung));
        System.out.println(ae.hasTodo());
        System.out.println(ae.hasTissueType());

        AnatomicalEntity ae2 = AnatomicalEntity.getInstance(tsc.getModel(), new URIImpl(sFMAConceptOrganLiver));
        System.out.println(ae2.hasTissueType());
    }

    @Test
    public void GetDumpMEDICOClassesInformation() {
        tsc.dumpFMAAnnotationsInformation();
    }
}
