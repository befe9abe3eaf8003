/*
 * Creates the UriResolver singleton on a background thread that the constructor starts.
 * getInstance returns null until that thread has run, whereas createSaytInstance joins the thread
 * first, so the resolver field is set before it is used.
 */
package dfki.km.medico.common.uriresolver;

import org.apache.log4j.Logger;

public class UriResolverMT implements Runnable {

    private UriResolver uriResolverInstance;
    
    private Thread t = new Thread(this, "UriResolverMT");
    private static final Logger logger = Logger.getLogger(UriResolverMT.class.getName());

    public UriResolverMT( ) {

	t.start();
    }

    public void run() {
	// obtain the resolver singleton on the background thread
	uriResolverInstance = UriResolver.getInstance();
	logger.info("Started URIResolver");

    }
    
    public UriResolver getInstance() {
	return uriResolverInstance;
    }
    
    /**
     * Waits until the background thread has set the resolver.
     */
    public void createSaytInstance(String identifier) {
	logger.info("Creating SAYTInstance for " + identifier);
	// The measured time includes the wait for the background thread.
	long start = System.currentTimeMillis();
	try {
	    t.join();
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	uriResolverInstance.createSaytInstance(identifier);
	logger.info("took " + (System.currentTimeMillis() - start) + " ms");
    }
}
