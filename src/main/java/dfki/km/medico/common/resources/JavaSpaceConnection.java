package dfki.km.medico.common.resources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.jini.core.discovery.LookupLocator;
import net.jini.core.entry.Entry;
import net.jini.core.lease.Lease;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.core.transaction.TransactionException;
import net.jini.space.JavaSpace;
import net.jini.space.JavaSpace05;
import net.jini.space.MatchSet;

import org.apache.log4j.Logger;

/**
 * Shares entries through a JavaSpace found by the Jini lookup service at the given URL, e.g.
 * jini://localhost/. Reading and taking do not wait: they return what the space holds at once.
 */
public class JavaSpaceConnection {

	private static final Logger logger = Logger.getLogger(JavaSpaceConnection.class.getSimpleName());

	private String sUrl;

	private JavaSpace05 space;

	public JavaSpaceConnection(String sUrl) {
		this.sUrl = sUrl;
	}

	/**
	 * looks up the JavaSpace at the lookup service; it stays null if none is registered there
	 */
	public void init() {
		try {
			ServiceRegistrar sr = new LookupLocator(sUrl).getRegistrar();
			space = (JavaSpace05) sr.lookup(new ServiceTemplate(null, new Class[] { JavaSpace.class }, null));
			if (space == null)
				logger.error("No JavaSpace registered at " + sUrl);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * removes every entry from the space
	 */
	public void clean() {
		takeAll(Collections.singletonList((Entry) null));
	}

	public void putObject(Entry entry) {
		try {
			space.write(entry, null, Lease.FOREVER);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransactionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return an entry matching the template, which stays in the space, or null if there is none
	 */
	public Object getObject(Entry template) {
		try {
			return space.readIfExists(template, null, JavaSpace.NO_WAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @return an entry matching the template, which is removed from the space, or null if there is none
	 */
	public Object takeObject(Entry template) {
		try {
			return space.takeIfExists(template, null, JavaSpace.NO_WAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public ArrayList getAllObjects(Entry template) {
		ArrayList<Object> alEntries = new ArrayList<Object>();
		try {
			MatchSet ms = space.contents(Collections.singletonList(template), null, Lease.ANY, Long.MAX_VALUE);
			for (Entry e = ms.next(); e != null; e = ms.next())
				alEntries.add(e);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alEntries;
	}

	@SuppressWarnings("rawtypes")
	public ArrayList takeAllObjects(Entry template) {
		return takeAll(Collections.singletonList(template));
	}

	/**
	 * takes until nothing matches, since one take hands out a limited number of entries
	 */
	private ArrayList<Object> takeAll(List<Entry> templates) {
		ArrayList<Object> alEntries = new ArrayList<Object>();
		try {
			Collection<?> cTaken = space.take(templates, null, JavaSpace.NO_WAIT, Integer.MAX_VALUE);
			while (!cTaken.isEmpty()) {
				alEntries.addAll(cTaken);
				cTaken = space.take(templates, null, JavaSpace.NO_WAIT, Integer.MAX_VALUE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return alEntries;
	}
}
