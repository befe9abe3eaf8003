/*
 * Command-line tool that configures log4j and sets up the triple store connection manager from
 * TripleStore.properties. It then prints the context URI of every model in the AllOntologies
 * connection's model set, one per line. Paths are relative to the working directory.
 */
package dfki.km.medico.common.tsa;

import org.apache.log4j.PropertyConfigurator;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;

/**
 * Class to dump the context URIs of all models in the model set
 * 
 * 
 */
public class TripleStoreConnectionDumpData {

    public static void main(String[] args) {
        PropertyConfigurator.configure("src/main/resources/config/log4j.properties");
        TripleStoreConnectionManager.getInstance("src/main/resources/config/TripleStore.properties");

        TripleStoreConnection tsc = TripleStoreConnectionManager.getInstance().getConnectionByName("AllOntologies");
        ClosableIterator<Model> models = tsc.getModelSet().getModels();
        while (models.hasNext()) {
            Model m = models.next();
            System.out.println(m.getContextURI());
        }
        models.close();
        tsc.finish();
    }

}
