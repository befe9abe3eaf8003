/*
 * Wraps an RDF2Go ModelSet, either on a remote Sesame repository or in memory, and offers
 * triple-pattern lookups, SPARQL selects, recursive walks over part-of style properties, creation
 * of generated typed instances, and a check of anatomical hypotheses. Every lookup searches the
 * whole set with Variable.ANY as context, while writes go into the context of the field model. The
 * traversal entry points rebuild the shared fields g and listTraversedConcepts, so getPrefuseGraph
 * and getListTraversedConcepts only reflect the most recent traversal. Constructors open the
 * models they create or receive, and finish or closeModels close them afterwards.
 */
package dfki.km.medico.common.tsa;

import dfki.km.medico.common.filesystem.FileReadUtils;
import dfki.km.medico.common.filter.HeuristicFilterBlackList;
import dfki.km.medico.common.math.MathUtils;
import dfki.km.medico.common.strings.StringUtils;
import dfki.km.medico.tsa.generated.unified.AnatomicalEntity;
import dfki.km.medico.tsa.generated.unified.Annotation;
import dfki.km.medico.tsa.generated.unified.Classifier;
import dfki.km.medico.tsa.generated.unified.ClassifierAnnotation;
import dfki.km.medico.tsa.generated.unified.Container;
import dfki.km.medico.tsa.generated.unified.EvaluationInformation;
import dfki.km.medico.tsa.generated.unified.EvaluationObjectComplex;
import dfki.km.medico.tsa.generated.unified.FeatureContainer;
import dfki.km.medico.tsa.generated.unified.Image;
import dfki.km.medico.tsa.generated.unified.ImageAnnotation;
import dfki.km.medico.tsa.generated.unified.ImageAnnotationGuess;
import dfki.km.medico.tsa.generated.unified.ImageClassifier;
import dfki.km.medico.tsa.generated.unified.ImageContainer;
import dfki.km.medico.tsa.generated.unified.InformationElement;
import dfki.km.medico.tsa.generated.unified.SurfClassifier;
import dfki.km.medico.tsa.generated.unified.Thing;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.NodeOrVariable;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.ResourceOrVariable;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.UriOrVariable;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.DatatypeLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.util.TypeConverter;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.XSD;
import org.openrdf.rdf2go.RepositoryModel;
import org.openrdf.rdf2go.RepositoryModelSet;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.config.RepositoryConfigException;
import org.openrdf.repository.manager.RemoteRepositoryManager;

import prefuse.data.Graph;

public class TripleStoreConnection {
	/**
	 * The subClassOf property URI, used by s_isSubClassOf and getAnatomicalStructures to match
	 * stored subclass triples.
	 */
	public static URI RDFS_SUBCLASS = new URIImpl("http://www.w3.org/2000/01/rdf-schema#subClassOf");
	/**
	 * Receives the warnings about duplicate or missing models and about URIs without a '#'.
	 */
	static protected final Logger logger = Logger.getRootLogger();
	
	/**
	 * The set that every find, contains, remove and SPARQL call runs against, so results cover all
	 * named models at once.
	 */
	protected ModelSet modelSet;
	/**
	 * Generated instances are created in this model, and addStatement writes into its context URI.
	 */
	protected Model model;
	/**
	 * The set's default model. The server constructor never assigns it, so with that constructor
	 * it stays null.
	 */
	protected Model modelDef;

	/**
	 * Only the server constructor sets this manager; the other constructors leave it null.
	 */
	protected RemoteRepositoryManager myRepositoryManager;

	/**
	 * Query texts stored under caller-chosen keys. They are kept verbatim and are never run by
	 * this class.
	 */
	private HashMap<String, String> hmQueries = new HashMap<String, String>();

	/**
	 * Tree of the latest traversal, with the columns name, uri and type. Each top-level traversal
	 * call replaces it.
	 */
	private Graph g;
	
	/**
	 * Context URIs for the temporary-data, annotation and FMA models, each kept both as a string
	 * and as a URI.
	 */
	public static String sURIMODELTEMPDATA = "http://ontologies.example/medico/tempData.owl";
	public static URI URIMODELTEMPDATA = new URIImpl(sURIMODELTEMPDATA);

	public static String sURIMODELFMAANNOTATIONS = "http://ontologies.example/medico/fmaAnnotations.owl";
	public static URI URIMODELFMAANNOTATIONS = new URIImpl(sURIMODELFMAANNOTATIONS);
	
	public static String sURIMODELFMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0";
	public static URI URIMODELFMA = new URIImpl(sURIMODELFMA);
	
	/**
	 * Properties from the annotation namespace. The DICOM lookups near the end use them to map
	 * codes to body regions and FMA concepts.
	 */
	public static URI URIHASDICOMBODYREGION = new URIImpl(sURIMODELFMAANNOTATIONS + "#hasDicomBodyRegion");
	public static URI URIHASDICOMBODYREGIONCODE = new URIImpl(sURIMODELFMAANNOTATIONS + "#hasDicomBodyRegionCode");
	
	// FMA properties
	public static String FMA_FMAID = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#FMAID";
	/**
	 * FMA properties. The downward traversals follow the *_part ones, and the part-of closure
	 * follows the *_part_of ones.
	 */
	public static String FMA_ANATOMICALENTITY = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Anatomical_entity";
	public static String FMA_ANATOMICALSTRUCTURE = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Anatomical_structure";
	public static String FMA_CP = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#constitutional_part";
	public static String FMA_CPO = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#constitutional_part_of";
	public static String FMA_RP = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#regional_part";
	public static String FMA_RPO = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#regional_part_of";
	
	// FMA types
	public static String sFMAHumanBody = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Human_body";
	public static String sFMAMaleBody = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_body";
	public static String sFMAFemaleBody = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Female_body";
	public static String sFMAMaleTrunk = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_trunk";
	public static String sFMAFemaleTrunk = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Female_trunk";
	public static String sFMAMaleBodyProper = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_body_proper";
	public static String sFMAFemaleBodyProper = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Female_body_proper";
	public static String sFMAMaleHumanBody = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_human_body";
	public static String sFMAFemaleHumanBody = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Female_human_body";
	public static String sFMAMaleTrunkProper = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Male_trunk_proper";
	public static String sFMAFemaleTrunkProper = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Female_trunk_proper";

	/**
	 * Every child URI visited by the latest top-level traversal, in visiting order and with
	 * repeats. The entry methods replace it on each call.
	 */
	private List<String> listTraversedConcepts;
	
	/**
	 * Connects to a named repository on a remote server. If any step fails, the stack trace is
	 * printed and the constructor still returns, which can leave modelSet and model unset.
	 */
	public TripleStoreConnection(String server, String srepository) {
		super();

		// Only the last path segment is used as the repository id, so "repositories/medico"
		// becomes "medico".
		if (srepository.contains("/")){
			srepository = StringUtils.getLastSplitElement(srepository, "/");
		}
		
		myRepositoryManager = new RemoteRepositoryManager(server);
		try {
			myRepositoryManager.initialize();
		} catch (RepositoryException e) {
			e.printStackTrace();
		}
		try {
			// The model set and the single model wrap the same repository, so both see the same
			// statements.
			modelSet = new RepositoryModelSet(myRepositoryManager
					.getRepository(srepository));
			model = new RepositoryModel(myRepositoryManager
					.getRepository(srepository));
			model.open();
			modelSet.open();
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (RepositoryConfigException e) {
			e.printStackTrace();
		} catch (RepositoryException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds an empty in-memory set from the default RDF2Go factory. model is requested with a
	 * null context, and modelDef is the set's default model.
	 */
	public TripleStoreConnection() {
		super();
		modelSet = RDF2Go.getModelFactory()
				.createModelSet();
		model = modelSet.getModel(null);
		modelDef = modelSet.getDefaultModel();
		modelSet.open();
		model.open();
		modelDef.open();
	}
	
	/**
	 * Creates a fresh in-memory set and adds the statements of the given model to its default
	 * model. The argument itself is not stored, so later changes to it are not seen here.
	 */
	public TripleStoreConnection(Model model) {
		super();
		modelSet = RDF2Go.getModelFactory()
				.createModelSet();
		this.model = modelSet.getModel(null);
		modelDef = modelSet.getDefaultModel();
		modelSet.open();
		this.model.open();
		modelDef.open();
		modelDef.addModel(model);
	}

	/**
	 * Adopts the given set and opens it, together with its null-context model and its default
	 * model.
	 */
	public TripleStoreConnection(ModelSet modelSet) {
		super();
		this.modelSet = modelSet;
		model = modelSet.getModel(null);
		modelDef = modelSet.getDefaultModel();
		this.modelSet.open();
		model.open();
		modelDef.open();
	}

	/**
	 * This shares the other connection's models and does not reopen them. It does not copy the
	 * query map: the copy starts with an empty one.
	 */
	public TripleStoreConnection(TripleStoreConnection tsc) {
		super();
		// Only the three model references are copied. The repository manager, graph and traversal
		// list stay unset in the copy.
		modelSet = tsc.getModelSet();
		model = tsc.getModel();
		modelDef = tsc.getModelDef();
	}

	public Map<String, String> getNameSpaces(){
		return modelSet.getNamespaces();
	}
	
	public void setNamespace(String prefix, String sUriNamespace){
		modelSet.setNamespace(prefix, sUriNamespace);
	}
	
	public Model getModel(){
		return model;
	}

	public Model getModelDef() {
		return modelDef;
	}


	public ModelSet getModelSet(){
		return modelSet;
	}
	
	/**
	 * A later call with the same key replaces the stored query.
	 */
	public void addPredefinedSparqlQuery(String sKey, String sQuery){
		hmQueries.put(sKey, sQuery);
	}
	
	/**
	 * Each entry goes through addPredefinedSparqlQuery, so keys already present are overwritten.
	 */
	public void addPredefinedSparqlQueryList(HashMap<String,String> hmList){
		for (Map.Entry<String, String> e : hmList.entrySet()) {
			addPredefinedSparqlQuery(
					e.getKey(), 
					e.getValue());
		}
	}
	
	/**
	 * Returns null for a key that was never added.
	 */
	public String getSparqlQueryForKey(String sKey){
		return hmQueries.get(sKey);
	}

	/**
	 * The new model is neither opened here nor added to the set, so the caller must open it and
	 * owns it.
	 */
	public Model getInmemoryModel(){
		return RDF2Go.getModelFactory().createModel();
	}
	
	public void addModel(Model m){
		modelSet.addModel(m);
	}
	
	/**
	 * An existing context only causes a warning. The add still goes ahead and merges into that
	 * context.
	 */
	public void addModel(Model m, String sUri){
		if (modelSet.containsModel(new URIImpl(sUri))){
			logger.warn("Model " + sUri + " did already exist");
		}
		modelSet.addModel(m, new URIImpl(sUri));
	}

	public void addModel(Model m, URI sUri) {
		if (modelSet.containsModel(sUri)){
			logger.warn("Model " + sUri + " did already exist");
		}
		modelSet.addModel(m, sUri);
	}
	
	/** Removes the defined model, or logs a warning if it does not exist.
	 */
	public void removeModel(String sUri){
		// The string is wrapped as a URI twice: once for the existence check and once for the
		// removal.
		if (!existsModel(new URIImpl(sUri))){
			logger.warn("Model " + sUri + " does not exists");
		} else {
			modelSet.removeModel(new URIImpl(sUri));
		}
	}

	/** Removes the defined model, or logs a warning if it does not exist.
	 */
	public void removeModel(URI sUri){
		if (!existsModel(sUri)){
			logger.warn("Model " + sUri + " does not exists");
		} else {
			modelSet.removeModel(sUri);
		}
	}
	
	public boolean existsModel(String sUri){
		return modelSet.containsModel(new URIImpl(sUri));
	}

	public boolean existsModel(URI sUri){
		return modelSet.containsModel(sUri);
	}
	
	/**
	 * Returns the statement count of the named model, or null after a warning when no such context
	 * exists.
	 */
	public Long getModelSize(String sUri){
		if (modelSet.containsModel(new URIImpl(sUri))){
			return modelSet.getModel(new URIImpl(sUri)).size();
		} else {
			logger.warn("Model " + sUri + " does not exists");
		}
		return null;
	}

	public Long getModelSize(URI sUri){
		if (modelSet.containsModel(sUri)){
			return modelSet.getModel(sUri).size();
		} else {
			logger.warn("Model " + sUri + " does not exists");
		}
		return null;
	}
	
	/**
	 * Prints one line per model in the set: context URI, statement count and open flag.
	 */
	public void echoModelsInformation(){
		ClosableIterator<Model> m = modelSet.getModels();
		while (m.hasNext()){
			Model model = m.next();
			System.out.println(model.getContextURI().toString() + " " + model.size() + " " + model.isOpen());
		}
		
	}
	
	public void dumpDatatypeStatistics(URI uClass){
		System.out.println("(" + uClass + "): " + this.getFrequencies(uClass));
	}
	
	/**
	 * Counts subjects of rdf:type statements for the class across all contexts. The same triple
	 * stored in two contexts counts twice. An empty result gives null from the lookup, which is
	 * mapped to 0 here.
	 */
	public int getFrequencies(URI uClass) {
		List<String> nodeListAsStringList = getNodeListAsStringList(getSubjectsForProperty(
				RDF.type, uClass));
		
		if (nodeListAsStringList == null) return 0;
		return nodeListAsStringList.size();
	}

	/**
	 * Keeps only the elements that do not contain s. Filtering ["a", "xbio"] with "bio" gives
	 * ["a"]. Null input gives an empty list, never null.
	 */
	public List<String> filterByString(List<String> alS, String s){
		ArrayList<String> alSNew = new ArrayList<String>(); 
		if (alS != null){
			for (String sElement : alS) {
				if (sElement.indexOf(s) < 0){
					alSNew.add(sElement);
				}
			}
			return alSNew;
		}
		return alSNew;
	}
	
	/**
	 * Position 1 tests the subject, 2 the predicate and 3 the object, each as a substring of its
	 * toString. Any other position yields false.
	 */
	public boolean meetFilterCriteria(Statement std, int iPosition, String sFilter){
		if (iPosition ==1){
			if (std.getSubject().toString().indexOf(sFilter) > -1) return true;
		}
		
		if (iPosition ==2){
			if (std.getPredicate().toString().indexOf(sFilter) > -1) return true;
		}

		if (iPosition ==3){
			if (std.getObject().toString().indexOf(sFilter) > -1) return true;
		}
		
		return false;
	}
	
	/**
	 * True as soon as one filter string matches at the given position. An empty filter list yields
	 * false.
	 */
	public boolean meetFilterCriteria(Statement std, int iPosition, ArrayList<String> alFilter){
		for (String s : alFilter) {
			if (meetFilterCriteria(std, iPosition, s)) return true;
		}
		
		return false;
	}
	
	/**
	 * A statement counts as vocabulary if any of its three parts contains the RDF, RDFS or OWL
	 * namespace prefix. The RDF entry stops before "-ns", so it matches that namespace as a plain
	 * prefix.
	 */
	public boolean isStandardValue(Statement std){
		ArrayList<String> alStd = new ArrayList<String>();
		alStd.add("http://www.w3.org/1999/02/22-rdf-syntax");
		alStd.add("http://www.w3.org/2000/01/rdf-schema");
		alStd.add("http://www.w3.org/2002/07/owl");
		
		if (meetFilterCriteria(std, 1, alStd)) return true;
		if (meetFilterCriteria(std, 2, alStd)) return true;
		if (meetFilterCriteria(std, 3, alStd)) return true;
		
		return false;
	}
	
	/**
	 * Returns a new list of the statements that are not vocabulary statements. The input
	 * collection is left unchanged.
	 */
	public Collection<Statement> filterByStandardValue(Collection<Statement> c){
		ArrayList<Statement> alNew = new ArrayList<Statement>();

		for (Statement s : c) {
			if (!isStandardValue(s)) alNew.add(s);
		}
		
		return alNew;
	}
	
	/**
	 * Null input gives null, which carries the "no matches" result of the find helpers. Any list,
	 * empty or not, gives a list of the same size.
	 */
	public List<String> getNodeListAsStringList(List<Node> ln){
		List<String> ls = new ArrayList<String>();
		if (ln != null){
			for (Node n : ln) {
				ls.add(n.toString());
			}
			return ls;
		}
		return null;
	}

	/**
	 * Every node must be a URI, because each one is converted with asURI.
	 */
	public List<URI> getNodeListAsURIList(List<Node> ln){
		List<URI> ls = new ArrayList<URI>();
		if (ln != null){
			for (Node n : ln) {
				ls.add(n.asURI());
			}
			return ls;
		}
		return null;
	}

	
	/**
	 * Iterates the rows only to count them. The getValue calls have no effect on the count.
	 */
	public int getSparqlQueryResultCount(String sQuery){
		QueryResultTable sqr = getSparqlQueryResult(sQuery);

		int iCount = 0;
		for (Iterator iterator = sqr.iterator(); iterator.hasNext();) {
			QueryRow type = (QueryRow) iterator.next();

			type.getValue("name");
			type.getValue("classifier");
			iCount++;
		}
		
		return iCount;
	}
	
	/**
	 * Appends "_" and System.nanoTime so repeated calls with the same id give different URIs. For
	 * example, prefix "p#" and id "x" give "p#x_" followed by the nanosecond value.
	 */
	public URI createTimeUri(String sPrefix, String id){
		return new URIImpl(sPrefix+id+"_"+System.nanoTime());
	}

	public URI createUri(String sPrefix, String id){
		return new URIImpl(sPrefix+id);
	}
	
	public URI createTimeUri(URI uPrefix, String id){
		return new URIImpl(uPrefix.toString()+id+"_"+System.nanoTime());
	}
	
	/**
	 * Returns the part between the first and second '#', so "a#b#c" gives "b". Without a '#', it
	 * logs a warning and returns the whole input.
	 */
	public String getRelativeURI(String sUri){
		String[] sSplit = sUri.split("#");
		if (sSplit.length >1){
			return sSplit[1];
		}
		logger.warn("No # could be found in "+sUri);
		return sSplit[0];
	}
	
	/** Returns the iterator of statements - CLOSE THE ITERATOR AFTER CALLING!
	 */
	public ClosableIterator<Statement> getFindStatements(ResourceOrVariable subject,
			UriOrVariable predicate, NodeOrVariable object) {
		// Searches every context, because the context argument is Variable.ANY.
		return modelSet.findStatements(Variable.ANY,
				subject, predicate, object);
	}
	
	/**
	 * Reads the iterator to its end but does not close it; the caller still has to.
	 */
	public static Collection<?> getCollectionFromClosableIterator(ClosableIterator<?> ci){
		ArrayList c = new ArrayList(); 
		while (ci.hasNext()){
			c.add(ci.next());
		}
		return c;
	}
	
	/**
	 * Consumes at most one element, returns null when there is none, and leaves the iterator open.
	 */
	public static Object getFirstObjectFromClosableIterator(ClosableIterator<?> ci){
		if (ci.hasNext()){
			return ci.next();
		}
		return null;
	}

	/**
	 * Returns null rather than an empty list when nothing matches. The single-value getters and
	 * getNodeListAsStringList rely on that null. The iterator is read to its end and not closed.
	 */
	public List<Node> getSubjectsFromClosableIterator(ClosableIterator<Statement> statements){
			if (statements.hasNext()){
				List<Node> list = new ArrayList<Node>();
				Statement stmt = null;
				
				while (statements.hasNext()) {
					stmt = statements.next();
			
					list.add(stmt.getSubject());
				}
				return list;
			}

		
		return null;
	}

	/**
	 * Same contract as the subject variant, collecting predicates instead.
	 */
	public List<Node> getPredicatesFromClosableIterator(ClosableIterator<Statement> statements){
		if (statements.hasNext()){
			List<Node> list = new ArrayList<Node>();
			Statement stmt = null;
			
			while (statements.hasNext()) {
				stmt = statements.next();
		
				list.add(stmt.getPredicate());
			}
			return list;
		}


	return null;
}

	
	/**
	 * Same contract as the subject variant, collecting objects instead.
	 */
	public List<Node> getObjectsFromClosableIterator(ClosableIterator<Statement> statements){
		if (statements.hasNext()){
			List<Node> list = new ArrayList<Node>();
			Statement stmt = null;
			
			while (statements.hasNext()) {
				stmt = statements.next();
				
				list.add(stmt.getObject());
			}
			return list;
		}

		return null;
	}
	
	public List<Node> getFindStatementsSubjects(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {
		// The iterator is drained by the helper and then closed here, so callers get a plain list,
		// or null for no match.
		ClosableIterator<Statement> findStatements = modelSet.findStatements(
				Variable.ANY, subject, predicate, object);
		List<Node> subjectsFromClosableIterator = getSubjectsFromClosableIterator(findStatements);
		findStatements.close();
		return subjectsFromClosableIterator;
	}
	
	public List<Node> getFindStatementsPredicates(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {
		ClosableIterator<Statement> findStatements = modelSet.findStatements(
				Variable.ANY, subject, predicate, object);
		List<Node> predicatesFromClosableIterator = getPredicatesFromClosableIterator(findStatements);
		findStatements.close();
		return predicatesFromClosableIterator;
	}

	
	public List<Node> getFindStatementsObjects(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {
		ClosableIterator<Statement> findStatements = modelSet.findStatements(
				Variable.ANY, subject, predicate, object);
		List<Node> objectsFromClosableIterator = getObjectsFromClosableIterator(findStatements);
		findStatements.close();
		return objectsFromClosableIterator;
	}
	
	/**
	 * Returns the first matching subject in the order the store delivers it, or null. It relies on
	 * the helper never returning an empty list.
	 */
	public Node getFindStatementsSubject(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {
		List<Node> al = new ArrayList<Node>();
		al = getFindStatementsSubjects(subject, predicate, object);
		if (al != null){
			return al.get(0);
		}
		return null;
	}

	public Node getFindStatementsPredicate(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {

		List<Node> al = new ArrayList<Node>();
		al = getFindStatementsPredicates(subject, predicate, object);
		if (al != null){
			return al.get(0);
		}
		return null;
	}

	public Node getFindStatementsObject(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {

		List<Node> al = new ArrayList<Node>();
		al = getFindStatementsObjects(subject, predicate, object);
		if (al != null){
			return al.get(0);
		}
		return null;
	}
	
	/**
	 * Counts by copying every matching statement into a collection. Duplicates across contexts are
	 * counted separately.
	 */
	public int getFindStatementsCount(ResourceOrVariable subject, UriOrVariable predicate,
			NodeOrVariable object) {
		
		ClosableIterator<Statement> findStatements = modelSet.findStatements(
				Variable.ANY, subject, predicate, object);
		if (findStatements != null){
			Collection<?> collectionFromClosableIterator = getCollectionFromClosableIterator(findStatements);
			if (collectionFromClosableIterator != null)
				return collectionFromClosableIterator.size();
			else 
				return 0;
		}
		
		return 0;
	}
	
	/**
	 * First object for (subject, predicate, any), or null when the subject lacks the property.
	 */
	public Node getPropertyValue(ResourceOrVariable sSubject, UriOrVariable sPredicate){
		return this.getFindStatementsObject(sSubject, sPredicate, Variable.ANY);
	}

	/**
	 * Both strings are wrapped as URIs without checking them.
	 */
	public Node getPropertyValue(String sSubject, String sPredicate){
		return getPropertyValue(new URIImpl(sSubject), new URIImpl(sPredicate));
	}
	
	public List<Node> getPropertyValues(ResourceOrVariable sSubject, UriOrVariable sPredicate){
		return this.getFindStatementsObjects(sSubject, sPredicate, Variable.ANY);
	}
	
	/**
	 * All values of the property, or null when there is none.
	 */
	public List<Node> getPropertyValues(String sSubject, String sPredicate){
		return getPropertyValues(new URIImpl(sSubject), new URIImpl(sPredicate));
	}
	
	/**
	 * The object may be a URI or a literal. Returns the first subject that has it, or null.
	 */
	public Node getSubjectForProperty(UriOrVariable sPredicate, NodeOrVariable sObject){
		return getFindStatementsSubject(Variable.ANY, sPredicate, sObject);
	}
	
	public Node getSubjectForProperty(String sPredicate, String sObject){
		return getSubjectForProperty(new URIImpl(sPredicate), new URIImpl(sObject));
	}

	/**
	 * All subjects with the given predicate and object, or null when none match.
	 */
	public List<Node> getSubjectsForProperty(UriOrVariable sPredicate, NodeOrVariable sObject){
		return getFindStatementsSubjects(Variable.ANY, sPredicate, sObject);
	}
	
	/**
	 * Copies only the outgoing statements of sUri, from every context, into a new opened in-memory
	 * model. Incoming statements are not included, and the caller owns the returned model and
	 * should close it.
	 */
	public Model getConceptWithProperties(URI sUri){
		Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		
		ClosableIterator<Statement> findStatements = getFindStatements(sUri, Variable.ANY, Variable.ANY);
		
		if (findStatements != null){
			while (findStatements.hasNext()) {
				Statement next = findStatements.next();
				m.addStatement(next);
			}																	  
		}
		findStatements.close();
		
		return m;
	}
	
	/**
	 * Builds a model around u. Every outgoing statement of u is kept. A URI object reached through
	 * onlyLinkage is not expanded, one reached through fullButNonRecursive gets its outgoing
	 * statements copied one level deep, and one reached through any other property is expanded
	 * recursively. For example, with u -q-> w where q is in fullButNonRecursive, w's statements
	 * are added but w's own objects are not followed. Literal objects are never expanded. The two
	 * visited sets may be null and are created on demand, but the four property arguments must not
	 * be null.
	 */
	public Model getConceptWithPropertiesRecursive(HashSet<URI> onlyLinkage, HashSet<URI>fullButNonRecursive, List<String> onlyLinkageStartsWith, List<String>fullButNonRecursiveStartsWith, HashSet<URI> visitedURIsRecursive, HashSet<URI> visitedURIs, URI u){
		Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		
		if (visitedURIs == null) visitedURIs = new HashSet<URI>();
		visitedURIs.add(u);

		// u is marked before its statements are read, so a cycle back to u does not expand it
		// again.
		if (visitedURIsRecursive == null) visitedURIsRecursive = new HashSet<URI>();
		visitedURIsRecursive.add(u);
		
		ClosableIterator<Statement> findStatements = getFindStatements(u, Variable.ANY, Variable.ANY);
		while (findStatements.hasNext()){
			Statement next = findStatements.next();
			URI property = next.getPredicate();
			
			Node object2 = next.getObject();
			URI object = null;
			
			
			// Only URI objects can be expanded. For a literal object the prefix flags below stay
			// false.
			if (object2 instanceof URI ) object = object2.asURI();
			
			boolean bOnlyLinkageStartsWith = false;
			boolean bfullButNonRecursiveStartsWith = false;
			
			if (object != null){
				String sPredicate = property.toString();
				// Prefix matching runs only for URI objects. A predicate can match both prefix
				// lists, and in that case it is treated as linkage only.
				for (String s : onlyLinkageStartsWith) {
					if (sPredicate.startsWith(s)){
						bOnlyLinkageStartsWith = true;
					}
				}
				
				for (String s : fullButNonRecursiveStartsWith) {
					if (sPredicate.startsWith(s)){
						bfullButNonRecursiveStartsWith = true;
					}
				}
				
			}

			if (!onlyLinkage.contains(property) && !bOnlyLinkageStartsWith){ 
				if (!fullButNonRecursive.contains(property) && !bfullButNonRecursiveStartsWith){
					if (object != null){
						if (object != u){
							// visitedURIsRecursive is shared by the whole walk and passed down by
							// reference, so each URI is expanded at most once, whichever branch
							// reaches it first.
							if (!visitedURIsRecursive.contains(object)){
								Model conceptWithPropertiesRecursive = getConceptWithPropertiesRecursive(onlyLinkage, fullButNonRecursive, onlyLinkageStartsWith, fullButNonRecursiveStartsWith, visitedURIsRecursive, visitedURIs, object);
								m.addModel(conceptWithPropertiesRecursive);
								// The sub-model has already been merged into m, so it can be
								// closed.
								conceptWithPropertiesRecursive.close();
								
								visitedURIsRecursive.add(object);
								visitedURIs.add(object);
							}
						}
					}
				}
			}
			
			if (fullButNonRecursive.contains(property) || bfullButNonRecursiveStartsWith){
				if (object != null){
					if (object != u){
						// This check uses visitedURIs, which includes recursively expanded URIs,
						// so an object that was already expanded is not copied again.
						if (!visitedURIs.contains(object)){
							Model fullConcept = getConceptWithProperties(object);
							m.addModel(fullConcept);
							fullConcept.close();
							
							visitedURIs.add(object);
						}
					}
				}
			}
			

			// The statement is added whichever branch ran, so the result always holds the linking
			// triples themselves.
			m.addStatement(next);
		}
		findStatements.close();
		
		return m;
	}

	
	/**
	 * Starts the walk at depth 0.
	 */
	public List<String> getUrisWithPropertyUsingPropertyTraversing(String sUri, List<String> lProperties, String sProperty, HeuristicFilterBlackList hfbl, int iMaxDepth){
		return getUrisWithPropertyUsingPropertyTraversing(sUri, lProperties, sProperty, hfbl, iMaxDepth,0);
	}
	
	
	/** Retrieves URI's which has <b>sProperty</b> attached and then traverses lProperties recursively until max depth of <b>iMaxDepth</b> is reached.
	 */
	public List<String> getUrisWithPropertyUsingPropertyTraversing(String sUri, List<String> lProperties, String sProperty, HeuristicFilterBlackList hfbl, int iMaxDepth, int iActDepth){
		// Resets the traversal list and builds a new graph. The root node's name is the text after
		// the first '#', or the whole URI when there is no '#', because indexOf returns -1.
		listTraversedConcepts = new LinkedList<String>();

		this.g = new Graph();
		g.addColumn("name", String.class);
		g.addColumn("uri", String.class);
		g.addColumn("type", Integer.class);

		prefuse.data.Node rootNode = g.addNode();	
		rootNode.set("name", sUri.substring(sUri.indexOf("#")+1));
		rootNode.set("uri", sUri);
		rootNode.set("type", 0);
		

		return getUrisWithPropertyUsingPropertyTraversing(sUri, lProperties, sProperty, hfbl, iMaxDepth, iActDepth, rootNode);
	}

	/** Retrieves URI's which has <b>sProperty</b> attached and then traverses lProperties recursively until max depth of <b>iMaxDepth</b> is reached.
	 */
	public List<String> getUrisWithPropertyUsingPropertyTraversing(String sUri, List<String> lProperties, String sProperty, HeuristicFilterBlackList hfbl, int iMaxDepth, int iActDepth, prefuse.data.Node rootNode){
		ArrayList<String> alS = new ArrayList<String>();
		
		if (hfbl != null){
			// A rejected URI contributes nothing and its subtree is skipped. Its graph node was
			// already added by the parent, so the graph can contain rejected leaves. A null
			// blacklist disables filtering.
			if (!hfbl.isValid(sUri)) return alS;
		}
		
		List<String> alCA = getNodeListAsStringList(getPropertyValues(new URIImpl(sUri), new URIImpl(sProperty)));
		
		if (alCA != null){
			String[] sss = new String[2];
			// Only the first value of sProperty is used, even when there are several.
			sss[0] = sUri; sss[1] = alCA.get(0);
			alS.add(StringUtils.encodeToString(sss));
		} else {
			if (iActDepth < iMaxDepth){
				for (String s : lProperties) {
					List<String> alProp = getNodeListAsStringList(getPropertyValues(new URIImpl(sUri), new URIImpl(s)));
					if (alProp != null){
						for (String sUriNew : alProp) {
							// Every child is recorded here before the blacklist check in the
							// recursive call, so the list also holds URIs the filter rejects.
							this.listTraversedConcepts.add(sUriNew);

							prefuse.data.Node newNode = g.addNode();
							newNode.set("name", sUriNew.substring(sUriNew.indexOf("#")+1));
							newNode.set("uri", sUriNew);
							newNode.set("type", 0);
							g.addEdge(rootNode, newNode);

							alS.addAll(getUrisWithPropertyUsingPropertyTraversing(sUriNew, lProperties, sProperty, hfbl, iMaxDepth, iActDepth+1,newNode));
						} 

					}
				}

			} 
		}

		return alS;
	}

	/**
	 * Starts the walk at depth 0.
	 */
	public List<String> getUrisUsingPropertyTraversing(String sUri, List<String> lProperties, HeuristicFilterBlackList hfbl, int iMaxDepth){
		return getUrisUsingPropertyTraversing(sUri,lProperties,hfbl,iMaxDepth,0);
	}
	
	/** Retrieves URI's which were attached with <b>lProperties</b> recursively until max depth of <b>iMaxDepth</b> is reached.
	 */
	public List<String> getUrisUsingPropertyTraversing(String sUri, List<String> lProperties, HeuristicFilterBlackList hfbl, int iMaxDepth, int iActDepth){
		// Resets the traversal list and the graph the same way as the property-search entry above.
		listTraversedConcepts = new LinkedList<String>();

		this.g = new Graph();
		g.addColumn("name", String.class);
		g.addColumn("uri", String.class);
		g.addColumn("type", Integer.class);

		prefuse.data.Node rootNode = g.addNode();	
		rootNode.set("name", sUri.substring(sUri.indexOf("#")+1));
		rootNode.set("uri", sUri);
		rootNode.set("type", 0);
		

		return getUrisUsingPropertyTraversing(sUri,lProperties,hfbl,iMaxDepth,iActDepth,rootNode);
	}

	/**
	 * Collects every accepted URI, the start included, in pre-order. There is no visited set, so a
	 * URI reachable by several paths appears once per path up to iMaxDepth.
	 */
	public List<String> getUrisUsingPropertyTraversing(String sUri, List<String> lProperties, HeuristicFilterBlackList hfbl, int iMaxDepth, int iActDepth, prefuse.data.Node rootNode){
		ArrayList<String> alS = new ArrayList<String>();

		if (hfbl != null){
			if (!hfbl.isValid(sUri)) return alS;
		}
		
		// The start URI is always part of its own result unless the blacklist rejects it, which
		// the reachability checks below rely on.
		alS.add(sUri);
		
		if (iActDepth < iMaxDepth){
			for (String s : lProperties) {
				List<String> alProp = getNodeListAsStringList(getPropertyValues(new URIImpl(sUri), new URIImpl(s)));
				if (alProp != null){
					for (String sUriNew : alProp) {
						this.listTraversedConcepts.add(sUriNew);
						
						prefuse.data.Node newNode = g.addNode();
						newNode.set("name", sUriNew.substring(sUriNew.indexOf("#")+1));
						newNode.set("uri", sUriNew);
						newNode.set("type", 0);
						g.addEdge(rootNode, newNode);
								
						alS.addAll(getUrisUsingPropertyTraversing(sUriNew, lProperties, hfbl, iMaxDepth, iActDepth+1,newNode));
					} 

				}
			}

		} 
		
		return alS;
	}
	
	/**
	 * Maps each reachable URI to its depth, starting with sUri at iActDepth. For example, with
	 * A->B and A->C->B, B is found at depths 1 and 2, and 1 is kept. This variant touches neither
	 * the graph nor the traversal list. Without a visited set, the work grows with every path up
	 * to iMaxDepth.
	 */
	public HashMap<String, Integer> getUrisUsingPropertyTraversingDetailed(String sUri, List<String> lProperties, HeuristicFilterBlackList hfbl, int iMaxDepth, int iActDepth){
		HashMap<String, Integer> alS = new HashMap<String, Integer>();

		if (hfbl != null){
			if (!hfbl.isValid(sUri)) return alS;
		}
		
		alS.put(sUri, iActDepth);
		
		if (iActDepth < iMaxDepth){
			for (String s : lProperties) {
				List<String> alProp = getNodeListAsStringList(getPropertyValues(new URIImpl(sUri), new URIImpl(s)));
				if (alProp != null){
					for (String sUriNew : alProp) {
						HashMap<String, Integer> urisUsingPropertyTraversingDetailed = getUrisUsingPropertyTraversingDetailed(sUriNew, lProperties, hfbl, iMaxDepth, iActDepth+1);
						
						// keep the smallest depth found for each URI
						for (Map.Entry<String, Integer> e : urisUsingPropertyTraversingDetailed.entrySet()) {
							if (alS.containsKey(e.getKey())){
								if (alS.get(e.getKey()) > e.getValue()) {
									alS.put(e.getKey(), e.getValue());									
								}
							} else {
								alS.put(e.getKey(), e.getValue());									
								
							}
						}
					} 

				}
			}

		} 
		
		return alS;
	}

	
	/**
	 * True when sUri2 is sUri1 itself or lies within iMaxDepth steps along lProperties. As a side
	 * effect, it replaces the shared graph and traversal list.
	 */
	public boolean isConceptReachableUsingProperties(String sUri1, String sUri2, List<String> lProperties, HeuristicFilterBlackList hfbl, int iMaxDepth){
		List<String> list_uri1 = getUrisUsingPropertyTraversing(sUri1, lProperties, hfbl, iMaxDepth);
		
		for (String s : list_uri1) {
			if (s.equals(sUri2)) return true;
		}

		return false;
	}

	/**
	 * Expands both URIs and reports whether the two closures share any URI, so two siblings with a
	 * common parent count as connected. Afterwards the shared graph holds sUri2's tree, because
	 * that walk runs last.
	 */
	public boolean isConceptReachableUsingPropertiesUsingBothSides(String sUri1, String sUri2, List<String> lProperties, HeuristicFilterBlackList hfbl, int iMaxDepth){
		List<String> list_uri1 = getUrisUsingPropertyTraversing(sUri1, lProperties, hfbl, iMaxDepth);
		List<String> list_uri2 = getUrisUsingPropertyTraversing(sUri2, lProperties, hfbl, iMaxDepth);
		
		HashSet<String> hm_uri1 = new HashSet<String>();
		for (String s : list_uri1) {
			hm_uri1.add(s);
		}
		
		for (String s : list_uri2) {
			if (hm_uri1.contains(s)) return true;
		}
		

		return false;
	}

	
	
	/**
	 * Runs the SELECT against the whole set; the caller iterates and closes the result.
	 */
	public QueryResultTable getSparqlQueryResult(String sQuery){
		return modelSet.sparqlSelect(sQuery);
	}
	
	/**
	 * Removes the statements where the resource is the object, then those where it is the subject.
	 * Statements that use it as a predicate stay.
	 */
	public void removeResource(Resource resource) {
		if (modelSet.containsStatements(Variable.ANY, Variable.ANY, Variable.ANY,
				resource)) {
			modelSet.removeStatements(Variable.ANY, Variable.ANY, Variable.ANY,
					resource);
		}
		
		if (modelSet.containsStatements(Variable.ANY, resource, Variable.ANY,
				Variable.ANY)) {
			modelSet.removeStatements(Variable.ANY, resource, Variable.ANY,
					Variable.ANY);
		}

	}
	/**
	 * Removes only the outgoing statements of the resource; statements pointing to it stay.
	 */
	public void removeProperties(Resource resource) {

		if (modelSet.containsStatements(Variable.ANY, resource, Variable.ANY,
				Variable.ANY)) {
			modelSet.removeStatements(Variable.ANY, resource, Variable.ANY,
					Variable.ANY);
		}

	}
	
	/** Removes all triples which where typed with "rdf:type" of the given URI (e.g. all classifiers)
	 * @param resource
	 */
	public void removeType(Resource resource) {
		// Each subject typed with the given class must be a URI, because it is converted with
		// asURI before all its statements are removed.
		ClosableIterator<Statement> i = modelSet.findStatements(
				Variable.ANY, Variable.ANY, RDF.type, resource);
		
		while (i.hasNext()) {
			Statement s  = i.next();
			
			URI u = s.getSubject().asURI();
			removeResource(u);
		}
		i.close();
	}

	/**
	 * Deletes every statement in every context of the set.
	 */
	public void clear() {

		modelSet.removeStatements(Variable.ANY, Variable.ANY, Variable.ANY, Variable.ANY);
		
	}

	/**
	 * Closes the single model and the set. modelDef is not closed here.
	 */
	public void finish(){
		model.close();
		modelSet.close();
	}	
	
	/**
	 * Written into model's context through the set, so find calls see the statement immediately.
	 */
	public void addStatement(Resource subject,URI predicate, Node object){
		modelSet.addStatement(model.getContextURI(), subject, predicate, object);
	}

	/**
	 * All three strings become URIs, so this overload cannot store a literal object.
	 */
	public void addStatement(String subject, String predicate,String object){
		URI usubject = new URIImpl(subject);
		URI upredicate = new URIImpl(predicate);
		URI uobject = new URIImpl(object);
		modelSet.addStatement(model.getContextURI(), usubject, upredicate, uobject);
	}
	
	public void addStatements(ClosableIterator<Statement> ci){
		modelSet.addAll(ci);
	}

	/**
	 * True when u occurs as subject, predicate or object in any context.
	 */
	public boolean existsUri(URI u){
		if (modelSet.containsStatements(Variable.ANY, u, Variable.ANY,
				Variable.ANY) || modelSet.containsStatements(Variable.ANY, Variable.ANY, u,
						Variable.ANY) || modelSet.containsStatements(Variable.ANY, Variable.ANY, Variable.ANY,
								u)){
			return true;
		}
		return false;
		
	}

	public boolean existsSubject(URI u){
		if (modelSet.containsStatements(Variable.ANY, u, Variable.ANY,
				Variable.ANY)){
			return true;
		}
		return false;
		
	}

	/** Checks if the given URI is an existing instance (e.g. a -rdf:type- had been done)
	 * @param u
	 * @return
	 */
	public boolean existsInstance(URI u){
		// Only a stored rdf:type statement with u as subject makes this true.
		if (modelSet.containsStatements(Variable.ANY, u, RDF.type,
				Variable.ANY)){
			return true;
		}
		return false;
		
	}

	/**
	 * True when the subject has the predicate with any value, in any context.
	 */
	public boolean s_hasProperty(URI sSubject, URI sPredicate){
		return modelSet.containsStatements(Variable.ANY, sSubject, sPredicate,
				Variable.ANY);
	}

	/**
	 * Matches only a stored direct subClassOf triple; this code does no transitive walk.
	 */
	public boolean s_isSubClassOf(URI sSubject, URI sObject){
		return modelSet.containsStatements(Variable.ANY, sSubject, RDFS_SUBCLASS, sObject);
	}
	
	/**
	 * The graph of the latest top-level traversal, or null if none has run.
	 */
	public Graph getPrefuseGraph(){
		return this.g;
	}

	/**
	 * Null until a traversal entry method has run.
	 */
	public List<String> getListTraversedConcepts(){
		return this.listTraversedConcepts;
	}
	
	
	public void loadModel(File f, URI contextUri){
		// A missing file is silently ignored. Read errors are printed, and whatever was parsed
		// before the error stays in the model.
		if (new File(f.getAbsolutePath()).exists()){
			try {
				Model m = modelSet.getModel(contextUri);
				m.readFrom(new FileReader(f.getAbsolutePath()));
			} catch (ModelRuntimeException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Writes the named model as RDF/XML. The writer is closed in the finally block even when
	 * writing fails, and errors are printed, not thrown.
	 */
	public void saveModel(File f, URI contextUri){
		try {
			Model m = modelSet.getModel(contextUri);
			FileWriter fw = new FileWriter(f.getAbsolutePath());
			try {
				m.writeTo(fw, Syntax.RdfXml);
			} finally {
				fw.close();
			}
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes every context of the set as RDF/XML, with the same close and error handling as
	 * saveModel.
	 */
	public void saveModelSet(File f){
		try {
			FileWriter fw = new FileWriter(f.getAbsolutePath());
			try {
				modelSet.writeTo(fw, Syntax.RdfXml);
			} finally {
				fw.close();
			}
		} catch (ModelRuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	public Model getModel(URI contextUri){
		return modelSet.getModel(contextUri);
	}

	/**
	 * Closes each model in the set, then the iterator. The set itself stays open.
	 */
	public void closeModels(){
		ClosableIterator<Model> models = getModelSet().getModels();
		while (models.hasNext()) {
			Model next = models.next();
			next.close();
		}
		models.close();
	}
	
	public QueryResultTable getInstancePropertiesByInstanceURI(URI uri){
		// All three patterns are required, so an instance missing coordinate, laterality or
		// related_object yields no rows at all. The URI is spliced into the query text between
		// angle brackets.
		String sQuery = "PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>" +
		"PREFIX xsd:<http://www.w3.org/2001/XMLSchema#>" +
		"PREFIX owl:<http://www.w3.org/2002/07/owl#>" +
		"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>" +
		"PREFIX protons:<http://proton.semanticweb.org/2005/04/protons#>" +
		"PREFIX protont:<http://proton.semanticweb.org/2005/04/protont#>" +
		"PREFIX fmafull:<http://bioontology.org/projects/ontologies/fma/fmaOwlFullComponent_2_0#>" +
		"PREFIX fmadl:<http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>" +
		"SELECT ?coordinate ?laterality ?relatedObj WHERE {" +
		"<"+uri.toString()+"> " + "fmadl:coordinate"        +"?coordinate. " +
		"<"+uri.toString()+"> " + "fmadl:laterality"      +"?laterality. " +
		"<"+uri.toString()+"> " + "fmadl:related_object "    +"?relatedObj." +
		"}";
		QueryResultTable qrt = getSparqlQueryResult(sQuery);
		return qrt;
	}

	/**
	 * Runs one query per relation name and returns the tables in the same order. Each name is used
	 * as a local name after the fma: prefix, matching subjects that link by that relation to an
	 * instance whose related_object is uri.
	 */
	public ArrayList<QueryResultTable> getInstancesOfIncomingRelations(URI uri, List<String> relations){
		ArrayList<QueryResultTable> alQrt = new ArrayList<QueryResultTable>();
		String sQuery = "";
		for (String sThisRelation :  relations) {
		sQuery = "PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>" +
		"PREFIX xsd:<http://www.w3.org/2001/XMLSchema#>" +
		"PREFIX owl:<http://www.w3.org/2002/07/owl#>" +
		"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>" +
		"PREFIX protons:<http://proton.semanticweb.org/2005/04/protons#>" +
		"PREFIX protont:<http://proton.semanticweb.org/2005/04/protont#>" +
		"PREFIX fma: <http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>" +
		"SELECT ?inst ?obj WHERE {?inst fma:related_object <"+ uri.toString() + "> ." +
		"?obj fma:" + sThisRelation + " ?inst ." +
		"}";
		QueryResultTable qrt = getSparqlQueryResult(sQuery);
		alQrt.add(qrt);
		}
		return alQrt;
	}
	
	/**
	 * Prints the instances of the class. URIs containing the FMA host string are dropped by
	 * filterByString, which keeps only non-matching entries.
	 */
	public void dumpOwnDatatype(URI uClass) {
		System.out.println("(" + uClass + ")");
		List<String> l = filterByString(getNodeListAsStringList(getSubjectsForProperty(
				RDF.type, uClass)), "http://bioontology.org");
		for (String s : l) {
			System.out.println(s);
		}
	}
	
	/**
	 * Concrete types are printed first, then the general types whose instances may only show up
	 * through inference in the store.
	 */
	public void dumpMedicoDatatypes() {
		System.out.println("-- Dumping MEDICO classes --");

		
		dumpOwnDatatype(SurfClassifier.RDFS_CLASS);
		dumpOwnDatatype(ClassifierAnnotation.RDFS_CLASS);
		dumpOwnDatatype(ImageContainer.RDFS_CLASS);
		dumpOwnDatatype(FeatureContainer.RDFS_CLASS);
		dumpOwnDatatype(EvaluationObjectComplex.RDFS_CLASS);
		dumpOwnDatatype(ImageClassifier.RDFS_CLASS);
		
		System.out.println("- Dumping possibly inferenced concepts -");
		dumpOwnDatatype(Classifier.RDFS_CLASS);
		dumpOwnDatatype(Container.RDFS_CLASS);
		dumpOwnDatatype(Annotation.RDFS_CLASS);
		dumpOwnDatatype(EvaluationInformation.RDFS_CLASS);
	}
	
	public void dumpMedicoDatatypesStatistics() {
		System.out.println("-- Dumping MEDICO classes --");

		
		dumpDatatypeStatistics(SurfClassifier.RDFS_CLASS);
		dumpDatatypeStatistics(ClassifierAnnotation.RDFS_CLASS);
		dumpDatatypeStatistics(ImageContainer.RDFS_CLASS);
		dumpDatatypeStatistics(FeatureContainer.RDFS_CLASS);
		dumpDatatypeStatistics(EvaluationObjectComplex.RDFS_CLASS);
		dumpDatatypeStatistics(ImageClassifier.RDFS_CLASS);
		
		System.out.println("- Dumping possibly inferenced concepts -");
		dumpDatatypeStatistics(Classifier.RDFS_CLASS);
		dumpDatatypeStatistics(Container.RDFS_CLASS);
		dumpDatatypeStatistics(Annotation.RDFS_CLASS);
		dumpDatatypeStatistics(EvaluationInformation.RDFS_CLASS);
	}
	
	
	public void dumpMEDICOClassesInformation(){
		System.out.println(getMEDICOClassesInformation());
	}

	/**
	 * Each count is the number of matching rdf:type statements, so an instance typed in two
	 * contexts counts twice.
	 */
	public String getMEDICOClassesInformation(){
		String sOut = "";
		sOut = sOut;
		int countClassifiers = getFindStatementsCount(Variable.ANY, RDF.type, Classifier.RDFS_CLASS);
		sOut = sOut + countClassifiers + " different Classifiers are existing." + "\n";

		int countSurfClassifiers = getFindStatementsCount(Variable.ANY, RDF.type, SurfClassifier.RDFS_CLASS);
		sOut = sOut + countSurfClassifiers + " different SurfClassifiers are existing." + "\n";

		int countImageAnnotations = getFindStatementsCount(Variable.ANY, RDF.type, ImageAnnotation.RDFS_CLASS);
		sOut = sOut + countImageAnnotations + " different ImageAnnotations are existing." + "\n";
		
		return sOut;
	}

	
	/**
	 * Deletes the instances of five types together with their incoming and outgoing statements.
	 */
	public void removeAllInstances(){
		removeType(Classifier.RDFS_CLASS);
		removeType(SurfClassifier.RDFS_CLASS);
		removeType(FeatureContainer.RDFS_CLASS);
		removeType(EvaluationObjectComplex.RDFS_CLASS);
		removeType(ImageContainer.RDFS_CLASS);
	}
	
	/**
	 * The instance is built in model, so its statements land in model's context.
	 */
	public Classifier createClassifier(URI uri){
		Classifier c = new Classifier(model, uri, true);
		return c;
	}

	/**
	 * The URI is the class URI, the name, "_" and a timestamp, with no separator between class URI
	 * and name. For example, "…#Classifier" with "abc" gives "…#Classifierabc_" plus nanoTime.
	 */
	public Classifier createClassifier(String sName){
		Classifier c = new Classifier(model, createTimeUri(Classifier.RDFS_CLASS,sName), true);
		return c;
	}

	public SurfClassifier createSurfClassifier(URI uri){
		SurfClassifier sc = new SurfClassifier(model, uri, true);
		return sc;
	}

	/**
	 * With the flag, the URI is "…#SurfClassifier_abc_" plus nanoTime, unique per call. Without
	 * it, the URI is "…#SurfClassifier_abc", so calls with the same name reuse one URI.
	 */
	public SurfClassifier createSurfClassifier(String sName, boolean bAppendUniqueString){
		SurfClassifier sc = null;
		
		if (bAppendUniqueString){
			sc = createSurfClassifier(createTimeUri(SurfClassifier.RDFS_CLASS + "_", sName));
		} else {
			sc = createSurfClassifier(createUri(SurfClassifier.RDFS_CLASS + "_", sName));
		}
		return sc;
	}

	
	/**
	 * entries must not be null here, unlike in the string-based overload.
	 */
	public ImageContainer createImageContainer(URI uri, String[] entries){
		ImageContainer ic = new ImageContainer(model, uri, true);
		
		// entries starting with "." (hidden files) are skipped
		for (String s : entries) {
			if (!s.startsWith(".")){
				ic.addContainsObjectsUri(s);
			}
		}
		return ic;
	}
	
	/**
	 * The container URI is the class URI, the name and a timestamp. A null entries array gives an
	 * empty container.
	 */
	public ImageContainer createImageContainer(String sUri, String[] entries) {
		ImageContainer ic = new ImageContainer(model, createTimeUri(ImageContainer.RDFS_CLASS,sUri), true);

		if (entries != null){
			for (String s : entries) {
				if (!s.startsWith(".")){
					ic.addContainsObjectsUri(s);
				}
			}
			return ic;
		}
		return ic;
	}

	
	/**
	 * Same entry rules as the image container: entries must be non-null, and names starting with
	 * "." are skipped.
	 */
	public FeatureContainer createFeatureContainer(URI uri, String[] entries){
		FeatureContainer fc = new FeatureContainer(model, uri, true);

		for (String s : entries) {
			if (!s.startsWith(".")){
				fc.addContainsObjectsUri(s);
			}
		}

		return fc;
	}

	/**
	 * A null entries array gives an empty feature container with a timestamped URI.
	 */
	public FeatureContainer createFeatureContainer(String sUri, String[] entries) {
		FeatureContainer fc = new FeatureContainer(model, createTimeUri(FeatureContainer.RDFS_CLASS,sUri), true);

		if (entries != null){
			for (String s : entries) {
				if (!s.startsWith(".")){
					fc.addContainsObjectsUri(s);
				}
			}
			return fc;
		}
		return fc;
	}

	
	/**
	 * The name is passed unchanged to the generated Image constructor.
	 */
	public Image createImage(String name){
		Image image = new Image(model, name, true);
		return image;
	}

	public ClassifierAnnotation createClassifierAnnotation(URI uri){
		ClassifierAnnotation classifierAnnotation = new ClassifierAnnotation(model, uri, true);
		
		return classifierAnnotation;
	}

	/**
	 * Creates a timestamped annotation and labels it with the plain name, so the label stays
	 * readable while the URI stays unique.
	 */
	public ClassifierAnnotation createClassifierAnnotation(String sName){
		ClassifierAnnotation classifierAnnotation = new ClassifierAnnotation(model, createTimeUri(ClassifierAnnotation.RDFS_CLASS,sName), true);
		classifierAnnotation.addLabel(sName);
		return classifierAnnotation;
	}
	

	/**
	 * "_" separates the class URI from the name before the timestamp.
	 */
	public EvaluationObjectComplex createEvaluationObjectComplex(String name){
		EvaluationObjectComplex eoc = new EvaluationObjectComplex(model, createTimeUri(EvaluationObjectComplex.RDFS_CLASS + "_",name), true);
		return eoc;
	}
	
	/**
	 * Links the new guess to the evaluation info and to the classifier that produced it.
	 */
	public ImageAnnotationGuess createImageAnnotationGuess(String name, EvaluationInformation ei, Classifier c){
		ImageAnnotationGuess imageAnnotationGuess = new ImageAnnotationGuess(model, createTimeUri(ImageAnnotationGuess.RDFS_CLASS + "_",name), true);
		imageAnnotationGuess.addEvaluationInfo(ei);
		imageAnnotationGuess.setAnnotatedBy(c);
		return imageAnnotationGuess;
	}

	public ImageAnnotationGuess createImageAnnotationGuess(String name, EvaluationInformation ei){
		ImageAnnotationGuess imageAnnotationGuess = new ImageAnnotationGuess(model, createTimeUri(ImageAnnotationGuess.RDFS_CLASS + "_",name), true);
		imageAnnotationGuess.addEvaluationInfo(ei);
		return imageAnnotationGuess;
	}
	
	public void addClassifierToClassifierAnnotation(ClassifierAnnotation uCA, Classifier uC){
		uCA.addClassifier(uC);
	}

	public void addContainerToSurfClassifier(SurfClassifier c, Container container){
		c.addFeatureContainer(container);
	}

	/**
	 * Stores the link as a raw triple in model's context, with the annotation's property URI as
	 * predicate.
	 */
	public void s_addClassifierAnnotationToURI(String sUriFmaConcept, String sUriClassifierAnnotation) {
		addStatement(sUriFmaConcept, AnatomicalEntity.CLASSIFIERANNOTATION.toString(), sUriClassifierAnnotation);		
	}
	
	public void s_addClassifierToClassifierAnnotation(String sUriClassifierAnnotation, String sUriClassifier) {
		addStatement(sUriClassifierAnnotation, ClassifierAnnotation.CLASSIFIER.toString(), sUriClassifier);
	}

	/**
	 * The classifier is known only as a URI string, so annotatedBy is written as a raw triple
	 * instead of through the typed setter.
	 */
	public ImageAnnotationGuess s_createImageAnnotationGuess(String name, EvaluationInformation ei, String sClassifierURI){
		ImageAnnotationGuess iag = createImageAnnotationGuess(name, ei);
		addStatement(iag.toString(), ImageAnnotationGuess.ANNOTATEDBY.toString(), sClassifierURI);
		return iag;
	}
	


	/**
	 * Each subject that carries a classifier annotation becomes one entity in the list.
	 */
	public List<AnatomicalEntity> getAllAnatomicalEntitiesWithClassifiers() {
		
		// One entity is made per statement, so a subject with two annotations, or one stored in
		// two contexts, appears more than once. The entities are bound to model.
		ClosableIterator<Statement> statements = modelSet.findStatements(
				Variable.ANY, Variable.ANY, AnatomicalEntity.CLASSIFIERANNOTATION, Variable.ANY);
		List<AnatomicalEntity> list = new ArrayList<AnatomicalEntity>();
		Statement stmt = null;
		
		while (statements.hasNext()) {
			stmt = statements.next();
			AnatomicalEntity ae = AnatomicalEntity.getInstance(model, stmt.getSubject());
			list.add(ae);
		}
		return list;
	}

	/**
	 * Values of the container's contained-objects property as strings, or null when there are
	 * none.
	 */
	public List<String> s_getContainerElements(URI uri){
		return getNodeListAsStringList(getPropertyValues(uri, Container.CONTAINSOBJECTSURI));
	}

	
	/**
	 * Classifier instances whose URIs do not contain the FMA host string. The result is never
	 * null, because filterByString turns null into an empty list.
	 */
	public List<String> s_getClassifier(){
		return filterByString(
				getNodeListAsStringList(
						getSubjectsForProperty(
								RDF.type, 
								Classifier.RDFS_CLASS)),"http://bioontology.org");
		}

	public List<String> s_getClassifierAnnotations(){
		return filterByString(
				getNodeListAsStringList(
						getSubjectsForProperty(
								RDF.type, 
								ClassifierAnnotation.RDFS_CLASS)),"http://bioontology.org");
		}

	public String[] getContrastWindowForTissueType(String sURI){
		String[] sReturn = null;
		
		// Both values are read by URI string, and each must be a datatype literal convertible to
		// int.
		Node nMinHU = getPropertyValue(sURI, Thing.MINHU.toString());
		Node nMaxHU = getPropertyValue(sURI, Thing.MAXHU.toString());
		
		if (nMaxHU != null && nMinHU != null){
			sReturn = new String[2];

			// Both values are read only when both exist; otherwise the result is null. The result
			// is {min, max} as decimal strings.
			sReturn[0] = new Integer(TypeConverter.toInt(nMinHU.asDatatypeLiteral())).toString();
			sReturn[1] = new Integer(TypeConverter.toInt(nMaxHU.asDatatypeLiteral())).toString();
			
		}
		return sReturn;
	}
	
	/**
	 * Finds constitutional parts of sUrl that carry a classifier annotation with a classifier, and
	 * returns them as "part:classifier" strings. With no match, it returns an empty array.
	 */
	public String[] getConstitutionalPartWithClassifier(String sUrl){
		int iCount = 0;
		String sQuery = "PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>\n" +
		"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n" +
		"PREFIX owl:<http://www.w3.org/2002/07/owl#>\n" +
		"PREFIX fma: <http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>\n" +
		"PREFIX mano: <http://ontologies.example/medico/unified/mano#>\n" +
		"PREFIX mwo: <http://ontologies.example/medico/unified/mwo#>\n" +
		"\n" +
		"SELECT ?name ?classifier\n" +
		"WHERE {\n" +
		"<"+sUrl+"> fma:constitutional_part ?name." + "\n" +
		"?name mwo:hasClassifierAnnotation ?classifierA." +"\n" +
		"?classifierA mwo:hasClassifier ?classifier" +"\n" +
		"}";
		QueryResultTable sqr = getSparqlQueryResult(sQuery);

		// first pass counts the rows to size the result array
		for (Iterator iterator = sqr.iterator(); iterator.hasNext();) {
			QueryRow type = (QueryRow) iterator.next();

			type.getValue("name");
			type.getValue("classifier");
			iCount++;
		}
		sqr.iterator().close();
		String[] sOut = new String[iCount];
		iCount = 0;
		// a result table is read once: the second pass runs the query again
		sqr = getSparqlQueryResult(sQuery);
		for (Iterator iterator = sqr.iterator(); iterator.hasNext();) {
			QueryRow type = (QueryRow) iterator.next();

			sOut[iCount] = type.getValue("name")+":"+type.getValue("classifier");
			iCount++;
		}
		sqr.iterator().close();
		return sOut;
	}
	
	/**
	 * When sUrl has annotated constitutional parts, returns only those. Otherwise it recurses into
	 * each constitutional part and concatenates their results. For example, A with parts B and C,
	 * where only B has annotated parts, yields B's pairs. There is no depth bound.
	 */
	public List<String> getConstitutionalPartWithClassifierRecursive(String sUrl){
		// The copy shares this connection's models, so its lookups see the same store.
		TripleStoreConnection tscFMA = new TripleStoreConnection(this);
		
		ArrayList<String> alS = new ArrayList<String>();

		String[] sAct = getConstitutionalPartWithClassifier(sUrl);
		if (sAct != null && sAct.length != 0){
			for (String s : sAct) {
				alS.add(s);
			}
		} else {
			// The cast holds because getNodeListAsStringList builds an ArrayList. A null result
			// means sUrl has no constitutional parts.
			ArrayList<String> al = (ArrayList<String>) tscFMA.getConstitutionalPart(sUrl);
			if (al != null){
				for (String u : al) {
					alS.addAll(getConstitutionalPartWithClassifierRecursive(u));
				}
			}
		}

		return alS;
	}
	
	/**
	 * Returns the string form of every annotated anatomical entity in the store, repeats included.
	 */
	public String[] getClassifiableObjects(String sURI){
		ArrayList<AnatomicalEntity> alAnatomicalEntities = (ArrayList<AnatomicalEntity>) getAllAnatomicalEntitiesWithClassifiers();
		
		String[] s = new String[alAnatomicalEntities.size()]; 
		for (int i = 0; i < alAnatomicalEntities.size(); i++) {
			AnatomicalEntity ae = alAnatomicalEntities.get(i);
			s[i] = ae.toString();
		}

		return s;
	}

	public String getTissueType(String sURI){
		// The tissue type value must be a URI; otherwise the asURI conversion fails.
		Node n = getPropertyValue(sURI, AnatomicalEntity.TISSUETYPE.toString());
		if (n != null){
			return n.asURI().toString();
		}
		return null;
	}

	/**
	 * Creates a new timestamped, labelled annotation, links the classifier to it, then links the
	 * FMA concept to it.
	 */
	public void addClassifierAnnotationToFMAConcept(String sUriFMAConcept,
			String sUriClassifier, String sName) {
		ClassifierAnnotation ca = createClassifierAnnotation(sName);
		s_addClassifierToClassifierAnnotation(ca.toString(), sUriClassifier);
		s_addClassifierAnnotationToURI(sUriFMAConcept, ca.toString());
	}
	
	// -- FMA specific --
	
	public List<String> getFMAConceptsWithHasClassifierAnnotationUsingConstitutionalPartAndRegionalPartRecursive(String sUri, int iMaxDepth){
		// Blacklist terms are matched as prefixes. They are read from a config path relative to
		// the working directory; if that file is missing, the filter stays empty and rejects
		// nothing.
		HeuristicFilterBlackList hfbl = new HeuristicFilterBlackList(HeuristicFilterBlackList.FILTER_STARTSWITH);
		long startTime = System.currentTimeMillis();
		System.out.println(startTime);
		try {
			if (new File("src/main/resources/config/filterterms_fmaclassifiableobjects.txt").exists()){
				ArrayList<String> alS = FileReadUtils.loadFile2ArrayList("src/main/resources/config/filterterms_fmaclassifiableobjects.txt", false, false);
				if (alS != null){
					List<String> lList = alS;
					hfbl.addList(lList);
				}
			} 
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		ArrayList<String> alProperties = new ArrayList<String>();
		alProperties.add(FMA_CP);
		alProperties.add(FMA_RP);
		// Walks constitutional and regional parts, stopping at each concept that carries a
		// classifier annotation.
		List<String> alSNew = getUrisWithPropertyUsingPropertyTraversing(sUri, alProperties, AnatomicalEntity.CLASSIFIERANNOTATION.toString(), hfbl,iMaxDepth);
		ArrayList<String> alSWithoutRedundant = new ArrayList<String>();
		// Removes repeats while keeping first-seen order. The list lookup makes this quadratic in
		// the result size.
		for (String s : alSNew) {
			if (!alSWithoutRedundant.contains(s))
				alSWithoutRedundant.add(s);
		}
		return alSWithoutRedundant;
	}

	public List<String> getFMAConceptsWithHasClassifierAnnotationUsingConstitutionalPartAndRegionalPart(String sUri, int iMaxDepth){
		String sQuery = "";

		// Selects concepts linked to sUri through the body-region property that also carry a
		// classifier annotation. Each row becomes an encoded concept/annotation pair.
		sQuery = "PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>\n" +
		"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n" +
		"PREFIX owl:<http://www.w3.org/2002/07/owl#>\n" +
		"PREFIX fma: <http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>\n" +
		"PREFIX mano: <http://ontologies.example/medico/unified/mano#>\n" +
		"PREFIX mwo: <http://ontologies.example/medico/unified/mwo#>\n" +
		"\n" +
		"SELECT ?fmaConcept ?classifierAnnotation \n" +
		"WHERE {\n" +
		"?fmaConcept <http://ontologies.example/medico/fmaBodyRegions.owl#hasBodyRegion> <"+sUri+"> ." + "\n" +
		"?fmaConcept mwo:hasClassifierAnnotation ?classifierAnnotation" +"\n" +
		"}";
		
		ArrayList<String> alS = new ArrayList<String>(); 

		QueryResultTable sqr = getSparqlQueryResult(sQuery);
		for (Iterator iterator = sqr.iterator(); iterator.hasNext();) {
			QueryRow type = (QueryRow) iterator.next();

			String[] s = new String[2];
			s[0] = type.getValue("fmaConcept").toString();
			s[1] = type.getValue("classifierAnnotation").toString();
			
			alS.add(StringUtils.encodeToString(s));
		}
		sqr.iterator().close();

		return alS;
	}

	
	public List<String> getAllAnatomicalConcepts(Image image){
		String sQuery = "";
		// The first query takes the anatomical annotation values of the image's region annotations
		// directly.
		sQuery = "PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>\n" +
		"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n" +
		"PREFIX owl:<http://www.w3.org/2002/07/owl#>\n" +
		"PREFIX fma: <http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>\n" +
		"PREFIX mano: <http://ontologies.example/medico/unified/mano#>\n" +
		"PREFIX mwo: <http://ontologies.example/medico/unified/mwo#>\n" +
		"\n" +
		"SELECT ?AnatomicalType \n" +
		"WHERE {\n" +
		"<"+image+">" + " " + "<"+InformationElement.COMPONENT+">" + "?ImageRegion" + " .\n" +
		"?ImageRegion" + " " + "<"+InformationElement.ANNOTATION+">" + "?ImageAnnotation" + " .\n" +
		"?ImageAnnotation" + " " + "<"+ImageAnnotation.ANATOMICALANNOTATION+">" + "?AnatomicalType" + " " +"\n" +
		"}";
		ArrayList<String> alS = new ArrayList<String>(); 

		QueryResultTable sqr = getSparqlQueryResult(sQuery);
		for (Iterator iterator = sqr.iterator(); iterator.hasNext();) {
			QueryRow type = (QueryRow) iterator.next();

			String string = type.getValue("AnatomicalType").toString();
			// Values starting with "urn:rnd" are skipped here; the second query below adds their
			// rdf:type values.
			if (!string.startsWith("urn:rnd")){
				alS.add(string);
			}
		}
		sqr.iterator().close();
		// Second pass: takes the rdf:type of each annotated anatomical instance. Results of both
		// passes can repeat.
		sQuery = "PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>\n" +
		"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n" +
		"PREFIX owl:<http://www.w3.org/2002/07/owl#>\n" +
		"PREFIX fma: <http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>\n" +
		"PREFIX mano: <http://ontologies.example/medico/unified/mano#>\n" +
		"PREFIX mwo: <http://ontologies.example/medico/unified/mwo#>\n" +
		"\n" +
		"SELECT ?AnatomicalType \n" +
		"WHERE {\n" +
		"<"+image+">" + " " + "<"+InformationElement.COMPONENT+">" + "?ImageRegion" + " .\n" +
		"?ImageRegion" + " " + "<"+InformationElement.ANNOTATION+">" + "?ImageAnnotation" + " .\n" +
		"?ImageAnnotation" + " " + "<"+ImageAnnotation.ANATOMICALANNOTATION+">" + "?AnatomicalInstance" + " .\n" +
		"?AnatomicalInstance" + " " + "<"+RDF.type+">" + "?AnatomicalType" + "\n" +
		"}";
		
		sqr = getSparqlQueryResult(sQuery);
		for (Iterator iterator = sqr.iterator(); iterator.hasNext();) {
			QueryRow type = (QueryRow) iterator.next();
			alS.add(type.getValue("AnatomicalType").toString());
		}
		sqr.iterator().close();
		
		return alS;
	}

	
	
	/**
	 * Every subset of the entities is a hypothesis, so n entities give 2^n lists.
	 */
	public List<List<AnatomicalEntity>> generateHypothesesSimple(List<AnatomicalEntity> anatomicalEntities){
		
		return MathUtils.getPowerSet(anatomicalEntities);
	}

	/**
	 * Part-of closure through the constitutional and regional part-of properties up to depth 10,
	 * with each reached URI mapped to its smallest depth.
	 */
	public HashMap<String, Integer> getPartOfClosureDetailed(AnatomicalEntity ae){
		    	ArrayList<String> alProperties = new ArrayList<String>();
		    	alProperties.add(FMA_CPO);
		    	alProperties.add(FMA_RPO);
		return this.getUrisUsingPropertyTraversingDetailed(ae.toString(), alProperties, null, 10,0);
	}
	
	// method: simple anatomical consistency checker
	public List<AnatomicalEntity> getBestHypothesisUsingSimpleAnatomicalConsistencyChecker(List<List<AnatomicalEntity>> hypotheses){
		List<List<AnatomicalEntity>> validHypotheses = getValidHypothesisUsingSimpleAnatomicalConsistencyChecker(hypotheses);

		int iSize = 0;
		int iPos = 0;

		for (int i = 0; i < validHypotheses.size(); i++) {
			if (iSize < validHypotheses.get(i).size()){
				iPos = i;
				iSize = validHypotheses.get(i).size();
			}
		}

		if (validHypotheses.size() > 0){ 
			return validHypotheses.get(iPos);
		}
		
		return null;
	}
	
	// method: simple anatomical consistency checker
	public List<List<AnatomicalEntity>> getValidHypothesisUsingSimpleAnatomicalConsistencyChecker(List<List<AnatomicalEntity>> hypotheses){
        // filter irrelevant solutions
		HashSet<String> bodyConcepts = new HashSet<String>();
		bodyConcepts.add(TripleStoreConnection.sFMAFemaleBody);
		bodyConcepts.add(TripleStoreConnection.sFMAFemaleBodyProper);
		bodyConcepts.add(TripleStoreConnection.sFMAFemaleHumanBody);
		bodyConcepts.add(TripleStoreConnection.sFMAFemaleTrunk);
		bodyConcepts.add(TripleStoreConnection.sFMAFemaleTrunkProper);
		bodyConcepts.add(TripleStoreConnection.sFMAHumanBody);
		bodyConcepts.add(TripleStoreConnection.sFMAMaleBody);
		bodyConcepts.add(TripleStoreConnection.sFMAMaleBodyProper);
		bodyConcepts.add(TripleStoreConnection.sFMAMaleHumanBody);
		bodyConcepts.add(TripleStoreConnection.sFMAMaleTrunk);
		bodyConcepts.add(TripleStoreConnection.sFMAMaleTrunkProper);

		ArrayList<String> alProperties = new ArrayList<String>();
    	alProperties.add(FMA_CPO);
    	alProperties.add(FMA_RPO);
        
        HashMap<String, HashMap<String, Integer>> hmList = new HashMap<String, HashMap<String, Integer>>();
        
        // compute the part-of closure once per distinct entity
        for (int i = 0; i < hypotheses.size(); i++) {
        	List<AnatomicalEntity> listItem = hypotheses.get(i);
        	for (int j = 0; j < listItem.size(); j++) {
        		if (!hmList.containsKey(listItem.get(j).toString())){
        			// Closures are cached by the entity's string form, so an entity shared by many
        			// hypotheses is expanded only once.
        			HashMap<String, Integer> urisUsingPropertyTraversingDetailed = this.getUrisUsingPropertyTraversingDetailed(listItem.get(j).toString(), alProperties, null, 5,0);
        			hmList.put(listItem.get(j).toString(), urisUsingPropertyTraversingDetailed);
        		}
			}
		}

        // intersection of the part-of closures of all entities of a hypothesis
        List<HashSet<String>> list = new ArrayList<HashSet<String>>();
        for (int i = 0; i < hypotheses.size(); i++) {
			List<AnatomicalEntity> listItem = hypotheses.get(i);
	        HashSet<String> hmNew = new HashSet<String>();
	        
			for (int j = 0; j < listItem.size(); j++) {
				// The first entity seeds the set, and each later entity removes the URIs missing
				// from its closure.
				if (j==0){
					HashMap<String, Integer> hashMap = hmList.get(listItem.get(j).toString());
					for (Iterator<String> iterator = hashMap.keySet().iterator(); iterator.hasNext();) {
						String next = iterator.next();
						hmNew.add(next);
					}
				} else {
					HashMap<String, Integer> hashMap = hmList.get(listItem.get(j).toString());
					
					// Removals are collected first and applied after the scan, because removing
					// while iterating the set would break the iterator.
					ArrayList<String> al = new ArrayList<String>(); 
			        for (Iterator<String> iterator = hmNew.iterator(); iterator.hasNext();) {
						String next = iterator.next();
						
						if (!hashMap.containsKey(next)){
							al.add(next);
						}
					}
			        for (String s : al) {
						hmNew.remove(s);
					}
				}
			}
			list.add(hmNew);
		}
        
        // Every flag starts false; only the scan below can set one to true.
        Boolean[] listValid = new Boolean[hypotheses.size()]; 
        for (int i = 0; i < hypotheses.size(); i++) {
			if (list.get(i).size() > 0){
				listValid[i] = false;
			} else {
				listValid[i] = false;
			}
		}
        
        // a hypothesis is valid if its entities share a common part beyond the body concepts
        for (int i = 0; i < list.size(); i++) {
        	HashSet<String> hmNew = list.get(i);
        	for (Iterator<String> iterator = hmNew.iterator(); iterator.hasNext();) {
				String s = iterator.next();
				
				// The "body" test is a case-sensitive substring test on the full URI.
				if (!s.contains("body") && !bodyConcepts.contains(s)) {
					listValid[i] = true;
				}
			}
		}
        
        List<List<AnatomicalEntity>> listNew = new ArrayList<List<AnatomicalEntity>>();
        
        for (int i = 0; i < list.size(); i++) {
			if (listValid[i]) {
				listNew.add(hypotheses.get(i));
			}
		}
        
        return listNew;
	}


	/**
	 * Returns the annotation's classifier URI, or null. The value must be a URI.
	 */
	public String getClassifierForClassifierAnnotation(String sUri){
		Node n = getPropertyValue(new URIImpl(sUri), ClassifierAnnotation.CLASSIFIER);
		if (n != null){
			return n.asURI().toString();
		}
		return null;
	}

	  public String getDicomBodyRegionForDicomBodyRegionCode(String sCode){
		  // The code is looked up as an xsd:string typed literal. The region is then read from the
		  // matching subject as a literal value.
		  Node u = getSubjectForProperty(TripleStoreConnection.URIHASDICOMBODYREGIONCODE,new DatatypeLiteralImpl(sCode,XSD._string));
		  
		  if (u != null){
			  Node u2 = getPropertyValue(u.asURI(),TripleStoreConnection.URIHASDICOMBODYREGION);
			  if (u2 != null){
				  return u2.asDatatypeLiteral().getValue();
			  }
		  }
			  
			  return null;
	  }

	  public String getFmaConceptForDicomBodyRegion(String sCode){
		  // Returns the first concept whose body-region literal equals the given text, or null.
		  Node u = getSubjectForProperty(TripleStoreConnection.URIHASDICOMBODYREGION,new DatatypeLiteralImpl(sCode,XSD._string));
		  
		  if (u != null){
				  return u.toString();
			  }
			  
			  return null;
	  }

	  public String getFmaConceptForDicomBodyRegionCode(String sCode){
		  // Returns the first concept whose body-region code literal equals the given text, or
		  // null.
		  Node u = getSubjectForProperty(TripleStoreConnection.URIHASDICOMBODYREGIONCODE,new DatatypeLiteralImpl(sCode,XSD._string));
		  
		  if (u != null){
				  return u.toString();
			  }
			  
			  return null;
	  }

	  /**
	   * Returns the lexical value of the FMAID literal, or null when the concept has none.
	   */
	  public String getFMAID(String sURI){
		  Node u = getPropertyValue(sURI,FMA_FMAID);
		  
		  if (u != null){
				  return u.asDatatypeLiteral().getValue();
			  }
			  
			  return null;
	  }

	  public String getUriForFMAID(String sFMAID){
		  // Reverse lookup: the first concept whose FMAID equals the string as an xsd:string
		  // literal.
		  Node u = getSubjectForProperty(new URIImpl(FMA_FMAID),new DatatypeLiteralImpl(sFMAID,XSD._string));
		  
		  if (u != null){
				  return u.toString();
			  }
			  
			  return null;
	  }

	  /**
	   * Direct constitutional parts only, or null when there are none.
	   */
	  public List<String> getConstitutionalPart(String sConcept){
		  return getNodeListAsStringList(getPropertyValues(new URIImpl(sConcept), new URIImpl(FMA_CP)));
	  }

	  /** Infereced the constitutional_part concepts transitively
	 * @param sConcept The concept which should be resolved
	 * @param actDepth set to "0" if you want resolve ALL constitutional_part concepts
	 * @return the constitutional_part
	 */
	public List<String> getConstitutionalPartInferenced(String sConcept, int actDepth, int maxDepth){
		  List<String> alS = new ArrayList<String>();
		  // A null concept gives an empty list. The concept is added only when actDepth is not 0,
		  // so a call at depth 0 returns descendants only. For A->B->C from depth 0, the result is
		  // [B, C]. Shared parts appear once per path.
		  if (sConcept == null) return alS;

		  if (actDepth != 0) alS.add(sConcept);
		  
		  if (actDepth < maxDepth){
			  List<String> alCP = getConstitutionalPart(sConcept);
			  if (alCP != null){
				  for (String s : alCP) {
					alS.addAll(getConstitutionalPartInferenced(s, actDepth+1, maxDepth));
				}
				  return alS;
			  }
		  }
		  
		  return alS;
	  }
	  
	  /**
	   * Direct regional parts only, or null when there are none.
	   */
	  public List<String> getRegionalPart(String sConcept){
		  return getNodeListAsStringList(getPropertyValues(new URIImpl(sConcept), new URIImpl(FMA_RP)));
	  }

	  /** Infereced the regional_part concepts transitively
	 * @param sConcept The concept which should be resolved
	 * @param actDepth set to "0" if you want resolve ALL regional_part concepts
	 * @return the regional_part
	 */
	public List<String> getRegionalPartInferenced(String sConcept, int actDepth, int maxDepth){
		  List<String> alS = new ArrayList<String>();
		  // Same rules as the constitutional variant: depth 0 excludes the start, and shared parts
		  // repeat.
		  if (sConcept == null) return alS;
		  
		  if (actDepth != 0) alS.add(sConcept);

		  if (actDepth < maxDepth){
			  List<String> alCP = getRegionalPart(sConcept);
			  if (alCP != null){
				  for (String s : alCP) {
					alS.addAll(getRegionalPartInferenced(s, actDepth+1, maxDepth));
				}
				  return alS;
			  }
		  }
		  
		  return alS;
	  }
	  

	  /**
	   * The depth bound of 10000 applies only to cycles; for an acyclic hierarchy it returns every
	   * descendant.
	   */
	  public List<String> getConstitutionalPartInferenced(String sConcept){
		  return getConstitutionalPartInferenced(sConcept,0,10000);
	  }
	  
	  public List<String> getRegionalPartInferenced(String sConcept){
		  return getRegionalPartInferenced(sConcept,0,10000);
	  }

	/**
	 * Direct subclasses of the anatomical-structure class only, or null when there are none.
	 */
	public List<String> getAnatomicalStructures() {
		return getNodeListAsStringList(getSubjectsForProperty(TripleStoreConnection.RDFS_SUBCLASS, new URIImpl(FMA_ANATOMICALSTRUCTURE)));
	}
	
	public void dumpFMAAnnotationsInformation(){
		System.out.println(getFMAAnnotationsInformation());
	}
	
	public String getFMAAnnotationsInformation(){
		String sOut = "";
		
		// This counts annotation statements, so one concept with two annotations counts twice.
		int countFMAConceptsWithClassifierAnnotations = getFindStatementsCount(Variable.ANY, AnatomicalEntity.CLASSIFIERANNOTATION, Variable.ANY);

		// The DISTINCT variable binds the annotated concept, so this counts concepts, whereas the
		// count above counts statements.
		String sQuery = 
			"PREFIX rdfs:<http://www.w3.org/2000/01/rdf-schema#>\n" +
			"PREFIX rdf:<http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n" +
			"PREFIX owl:<http://www.w3.org/2002/07/owl#>\n" +
			"PREFIX fma: <http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#>\n" +
			"PREFIX mano: <http://ontologies.example/medico/unified/mano#>\n" +
			"PREFIX mwo: <http://ontologies.example/medico/unified/mwo#>\n" +
			"\n" +
			"SELECT DISTINCT ?classifier\n" +
			"WHERE {\n" +
			"?classifier mwo:hasClassifierAnnotation ?name\n" +
			"}";
		int countDistinctFMAConceptsWithClassifierAnnotation = getSparqlQueryResultCount(sQuery);
		sOut = sOut + countDistinctFMAConceptsWithClassifierAnnotation + " FMA Concepts are classifier annotated (with in total " + countFMAConceptsWithClassifierAnnotations + " different ClassifierAnnotations)." + "\n";

		// Counts tissue-type statements, so a concept typed in two contexts counts twice.
		int countFMAConceptsWithTissueTypeAnnotations = getFindStatementsCount(Variable.ANY, AnatomicalEntity.TISSUETYPE, Variable.ANY);
		sOut = sOut + countFMAConceptsWithTissueTypeAnnotations + " FMA Concepts are tissue type annotated." + "\n";
		
		return sOut;
	}

}
