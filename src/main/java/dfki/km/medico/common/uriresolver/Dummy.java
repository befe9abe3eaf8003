/*
 * Constructing an instance starts a background thread that logs and then sleeps 0, 1, up to 9
 * seconds in turn, 45 seconds in all; an interrupt ends the loop.
 */
package dfki.km.medico.common.uriresolver;

import org.apache.log4j.Logger;

public class Dummy implements Runnable {
    Thread t = new Thread(this, "UriResolverMT");
    private static final Logger logger = Logger.getLogger(Dummy.class
	    .getCanonicalName());

    public Dummy() {
	t.start();
    }

    public void run() {

	try {
	    for (int i = 0; i < 10; i++) {
		logger.info("waited " + (i * 1000) + " ms");
		Thread.sleep(i * 1000);
	    }
	} catch (InterruptedException ie) {
	    ie.printStackTrace();
	}
    }

}
