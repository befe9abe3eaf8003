/*
 * Parses the XML file at a given path into a DOM Document, using a factory set not to load
 * external general or parameter entities. A new factory and builder are made on each call, so
 * calls share no state. An unsupported feature, an unreadable file and malformed XML all reach the
 * caller as checked exceptions.
 */
package dfki.km.medico.common.xml;

import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XMLUtils {
	public static Document getXMLFile(String sPathXMLFile) throws ParserConfigurationException, SAXException, IOException{
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance(); 
		// do not resolve external entities
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Entity references stay as reference nodes in the tree instead of being replaced by their
		// text.
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		
		Document dXML = null;
		
    	// The stream is closed whether parsing succeeds or throws; IOException and SAXException
    	// propagate to the caller.
    	FileInputStream fisXMLFile = new FileInputStream(sPathXMLFile);
    	try{
	    	dXML = docBuilder.parse (fisXMLFile);
    	}finally{
	    	fisXMLFile.close();
    	}
    	
    	return dXML;
	}
}
