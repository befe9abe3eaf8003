/*
 * Writes a matrix of strings into a fresh table whose columns are all char(250). The first matrix
 * row supplies column names and becomes a CREATE TABLE statement; each later row becomes one
 * INSERT listing those names against the row's values. Both builders escape every name and value
 * with StringUtils.escapeString before concatenating.
 */
package dfki.km.medico.common.db;

import dfki.km.medico.common.strings.StringUtils;

import java.sql.SQLException;
import java.util.Vector;

public class DatabaseEvaluation extends DatabaseConnector {
	public DatabaseEvaluation(String sdb_url, String sdb_user, String sdb_pw) {
		super(sdb_url, sdb_user, sdb_pw);
	}

	public void saveVectorStringTableToDB(String sTableName, Vector<Vector<String>> vData) throws SQLException {
		int iCount = 0;

		if (this.existsTable(sTableName)) {
			this.deleteTable(sTableName);
		}

		for (Vector<String> vLine : vData) {
			iCount++;
			// Row 1 creates the table and rows 2 to n are inserted, so an empty vData leaves no
			// table after the drop.
			if (iCount == 1) // names as first line in matrix...
			{
				executeUpdateStmt(this.createSQLCreateStringTable(sTableName, vLine));
			} else {
				executeUpdateStmt(this.insertIntoSQLCreateStringTable(sTableName, vData.get(0), vLine));
			}
		}
	}

	public String createSQLCreateStringTable(String sName, Vector<String> vLine) {
		String sQuery = "CREATE TABLE " + sName + " (";

		for (String s : vLine) {
			sQuery += "`" + StringUtils.escapeString(s) + "` char(250),"; // TODO check length and deactivate "not null"
		}

		// Cuts the trailing comma left by the loop.
		sQuery = sQuery.substring(0, sQuery.length() - 1);
		sQuery += ")";

		return sQuery;
	}

	public String insertIntoSQLCreateStringTable(String sName, Vector<String> vLineNames, Vector<String> vLine) {
		String sQuery = "INSERT INTO " + sName + " (";

		for (String s : vLineNames) {
			sQuery += "`" + StringUtils.escapeString(s) + "`, ";
		}

		sQuery = sQuery.substring(0, sQuery.length() - 2);
		sQuery += ") VALUES (";

		for (String s : vLine) {
			sQuery += "\"" + StringUtils.escapeString(s) + "\", ";
		}

		sQuery = sQuery.substring(0, sQuery.length() - 2);
		sQuery += ")";

		return sQuery;
	}
}
