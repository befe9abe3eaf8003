package dfki.km.medico.common.db;

import java.sql.SQLException;

import org.junit.Assert;
import org.junit.Test;

/**
 * JUnit tests for the DBi classes
 */
public class DatabaseTest {

	@Test
	public void AvoidNoRunnableMethodsError() {
		Assert.assertEquals(1L, 1L);
	}

	/**
	 * Here we test whether a connection to the database could be established and a table can be
	 * created.
	 * 
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public void testDBConnection() throws ClassNotFoundException,
			SQLException {
		// This method is not run by JUnit. Running it by hand needs a MySQL server on localhost
		// port 3307.
		DatabaseConnector dc = new DatabaseConnector("jdbc:mysql://localhost:3307/test_dfki",
				"root", "<password>");

		dc.openConnection();

		if (dc.existsTable("testDBConnection")) {
			dc.deleteTable("testDBConnection");
		}
		// This call is allowed because the test is in the same package as the protected method.
		dc.executeUpdateStmt("create table testDBConnection (`testDBConnection` char(50))");
	}
}
