/*
 * Keeps JDBC connection settings and one open connection in static fields, so every instance and
 * subclass shares them and each constructor call overwrites the settings for all. openConnection
 * must run before any query or update helper, since each of those helpers makes a statement on the
 * shared connection and closes it in a finally block. Query helpers return first-column values as
 * a list or a set, or every row as a map from column name to value. Table helpers build SQL by
 * concatenating table and column names; createTableFromArrayList drops and recreates a one-column
 * table and fills it from a list.
 */
package dfki.km.medico.common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DatabaseConnector {
	/**
	 * Static, so the last constructor call or setter wins for every instance; openConnection reads
	 * these three values.
	 */
	private static String sDB_URL;
	private static String sDB_USER;
	private static String sDB_PW;

	/**
	 * Null until openConnection succeeds; every helper dereferences it, so calling one first
	 * throws NullPointerException.
	 */
	protected static Connection cDBConnection = null;
	
	/**
	 * Stores the settings only; no connection is opened until openConnection is called.
	 */
	public DatabaseConnector(String sdb_url, String sdb_user, String sdb_pw)
	{
		sDB_URL = sdb_url;
		sDB_USER = sdb_user;
		sDB_PW = sdb_pw;
	}

	/**
	 * @return the sDB_PW
	 */
	public static String getSDB_PW()
	{
		return sDB_PW;
	}

	/**
	 * @param sdb_pw
	 *            the sDB_PW to set
	 */
	public static void setSDB_PW(String sdb_pw)
	{
		sDB_PW = sdb_pw;
	}

	/**
	 * @return the sDB_URL
	 */
	public static String getSDB_URL()
	{
		return sDB_URL;
	}

	/**
	 * @param sdb_url
	 *            the sDB_URL to set
	 */
	public static void setSDB_URL(String sdb_url)
	{
		sDB_URL = sdb_url;
	}

	/**
	 * @return the sDB_USER
	 */
	public static String getSDB_USER()
	{
		return sDB_USER;
	}

	/**
	 * @param sdb_user
	 *            the sDB_USER to set
	 */
	public static void setSDB_USER(String sdb_user)
	{
		sDB_USER = sdb_user;
	}

	// update in db
	protected int executeUpdateStmt(String sQuery) throws SQLException
	{
		// Returns the row count reported by executeUpdate, which is 0 for statements such as
		// create or drop; the finally closes the statement even when the update throws.
		Statement stmQuery = DatabaseConnector.cDBConnection.createStatement();
		try {
			int rsQuery = stmQuery.executeUpdate(sQuery);

			return rsQuery;
		} finally {
			stmQuery.close();
		}
	}

	public void openConnection() throws ClassNotFoundException, SQLException
	{
		// Loads the driver class so DriverManager can find it; throws ClassNotFoundException if it
		// is not on the classpath.
		Class.forName("com.mysql.jdbc.Driver");

		// Replaces the shared connection without closing any connection opened earlier.
		DatabaseConnector.cDBConnection = DriverManager.getConnection(
				DatabaseConnector.sDB_URL, DatabaseConnector.sDB_USER,
				DatabaseConnector.sDB_PW);
	}

	public void closeConnection() throws SQLException
	{
		// The field keeps the closed connection, so later helper calls throw SQLException until
		// openConnection runs again.
		DatabaseConnector.cDBConnection.close();
	}

	// TODO query with params
	public ArrayList<String> getSQLQueryResultAsStringArrayList(String sQuery)
			throws SQLException
	{
		ArrayList<String> alResult = new ArrayList<String>();

		Statement stmQuery = DatabaseConnector.cDBConnection.createStatement();
		try {
			// Closing the statement in the finally also closes this result set, which is why rows
			// are copied out before returning.
			ResultSet rsQuery = stmQuery.executeQuery(sQuery);

			while (rsQuery.next())
			{
				// Only the first column is read. A NULL value is added as null.
				alResult.add(rsQuery.getString(1));
			}
		} finally {
			stmQuery.close();
		}

		return alResult;
	}

	// TODO query with params
	public ArrayList<HashMap<String, String>> getSQLQueryResultAsStringHashSetArrayList(
			String sQuery) throws SQLException
	{
		ArrayList<HashMap<String, String>> alResult = new ArrayList<HashMap<String, String>>();

		Statement stmQuery = DatabaseConnector.cDBConnection.createStatement();
		try {
			ResultSet rsQuery = stmQuery.executeQuery(sQuery);

			// Column names are read once from the metadata; JDBC columns are numbered from 1,
			// hence the loop from 1 to iColumns inclusive.
			ResultSetMetaData rsmd = rsQuery.getMetaData();
			int iColumns = rsmd.getColumnCount();

			while (rsQuery.next())
			{
				HashMap<String, String> hmRow = new HashMap<String, String>();

				for (int i = 1; i < iColumns + 1; ++i)
				{
					// If two result columns share a name, the later one overwrites the earlier in
					// the row map.
					hmRow.put(rsmd.getColumnName(i), rsQuery.getString(i));
				}

				alResult.add(hmRow);
			}
		} finally {
			stmQuery.close();
		}

		return alResult;
	}

	// TODO query with params
	public HashSet<String> getSQLQueryResultAsStringHashSet(String sQuery)
			throws SQLException
	{
		HashSet<String> hsResult = new HashSet<String>();

		Statement stmQuery = DatabaseConnector.cDBConnection.createStatement();
		try {
			ResultSet rsQuery = stmQuery.executeQuery(sQuery);

			while (rsQuery.next())
			{
				// Duplicate values collapse, so rows a, a, b give a set of two entries.
				hsResult.add(rsQuery.getString(1));
			}
		} finally {
			stmQuery.close();
		}

		return hsResult;
	}

	/**********************************************************/
	/* TABLE UTILS *******/
	/**********************************************************/

	public boolean existsTable(String sName) throws SQLException
	{
		// SHOW TABLES returns one table name per row; the check is an exact, case-sensitive string
		// match against sName.
		HashSet<String> hsTables = this.getSQLQueryResultAsStringHashSet("SHOW TABLES");
		return (hsTables.contains(sName));
	}

	public void deleteTable(String sName) throws SQLException
	{
		executeUpdateStmt("drop table " + sName);
	}

	public void createTableFromArrayList(ArrayList<String> al, String sTableName)
			throws SQLException
	{
		// Any existing table of that name is dropped first, so its contents are lost even when the
		// list is empty.
		if (this.existsTable(sTableName))
		{
			this.deleteTable(sTableName);
		}

		// With an empty list no table exists afterwards.
		if (al.size() > 0)
		{
			// Only the first element decides the column type; each later element is still inserted
			// by the branch matching its own type.
			Object oType = al.get(0);

			if (oType instanceof String)
			{
				executeUpdateStmt("create table " + sTableName
						+ " (`v` char(250))");
			}

			if (oType instanceof Integer)
			{
				executeUpdateStmt("create table " + sTableName
						+ " (`v` int(10))");
			}

			if (oType instanceof Float)
			{
				executeUpdateStmt("create table " + sTableName
						+ " (`v` float)");
			}

			if (oType instanceof Double)
			{
				executeUpdateStmt("create table " + sTableName
						+ " (`v` double)");
			}

			for (Object o : al)
			{
				if (o instanceof String)
				{
					String s = (String) o;
					// string values are bound as a parameter so quotes in them cannot break the statement
					PreparedStatement psInsert = DatabaseConnector.cDBConnection.prepareStatement(
							"insert into " + sTableName + " (`v`) VALUES (?)");
					try {
						psInsert.setString(1, s);
						psInsert.executeUpdate();
					} finally {
						psInsert.close();
					}
				}

				if (o instanceof Integer)
				{
					Integer i = (Integer) o;
					// Numbers are written as quoted literals, e.g. 42 becomes VALUES ("42"), and
					// the database converts them to the column type.
					executeUpdateStmt("insert into " + sTableName
							+ " (`v`) VALUES (\"" + i + "\")");
				}

				if (o instanceof Float)
				{
					Float f = (Float) o;
					executeUpdateStmt("insert into " + sTableName
							+ " (`v`) VALUES (\"" + f + "\")");
				}

				if (o instanceof Double)
				{
					Double f = (Double) o;
					executeUpdateStmt("insert into " + sTableName
							+ " (`v`) VALUES (\"" + f + "\")");
				}
			}
		}
	}

	public void addColumn(String sTable, String sName, String sType)
			throws SQLException
	{
		// The type is inserted verbatim, e.g. addColumn("t", "score", "int") runs alter table t
		// add score int.
		executeUpdateStmt("alter table " + sTable + " add " + sName + " "
				+ sType);
	}

	public void addHashMapEntriesToTable(String sTable, String sNameColumnID,
			String sNameColumnContent, HashMap<String, String> hmEntries)
			throws SQLException
	{
		// Table and column names are concatenated while values are bound; one statement is
		// prepared and reused for each entry.
		PreparedStatement psUpdate = DatabaseConnector.cDBConnection.prepareStatement(
				"update " + sTable + " set " + sNameColumnContent
				+ "=? where " + sNameColumnID + "=?");
		try {
			for (Map.Entry<String, String> entry : hmEntries.entrySet())
			{
				// Parameter 1 takes the map value as new content and parameter 2 the map key as
				// the row ID to match; a key matching no row updates nothing.
				psUpdate.setString(1, entry.getValue());
				psUpdate.setString(2, entry.getKey());
				psUpdate.executeUpdate();
			}
		} finally {
			psUpdate.close();
		}
	}
}
