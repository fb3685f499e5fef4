/*
 * Exercises TableExtendFieldXmlGeneratorPanel against an H2 in-memory database. The test sets a
 * system property "jdbc.odbc." plus a name to the H2 URL, and expects the panel's getConnection to
 * follow it for that name. DataBaseUtil then lists the tables and columns of the connection.
 * Finally, createXml turns the grid's rows into XML that XMLUtil reads back. Private members are
 * reached by reflection through call.
 */
package nc.ui.pub.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The extend-field XML tool on the JDBC-ODBC stand-in: the data source name handed on to an H2 database, its tables
 * and columns, and the XML written from the grid read back.
 */
public class ExtendFieldToolTest {

	/**
	 * Invokes the first declared method of the runtime class with that name and argument count,
	 * made accessible; overloads with the same count are not told apart, and inherited methods are
	 * not found.
	 */
	private static Object call(Object o, String name, Object... args) throws Exception {
		for (Method m : o.getClass().getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(o, args);
			}
		throw new NoSuchMethodException(name);
	}

	@Test
	public void connectListWriteAndReadBack() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// so the table created here still exists when the panel connects.
		System.setProperty("jdbc.odbc.tooltest", "jdbc:h2:mem:tooltest;DB_CLOSE_DELAY=-1");
		try (Connection h2 = DriverManager.getConnection("jdbc:h2:mem:tooltest;DB_CLOSE_DELAY=-1", "sa", "")) {
			h2.createStatement().execute("create table bd_corp (pk_corp varchar(20), unitname varchar(200))");
		}
		// The constructor is not public, so it is made accessible first.
		Constructor<TableExtendFieldXmlGeneratorPanel> c = TableExtendFieldXmlGeneratorPanel.class.getDeclaredConstructor();
		c.setAccessible(true);
		TableExtendFieldXmlGeneratorPanel tool = c.newInstance();
		tool.textFieldDataSource.setText("nosuchname");
		tool.textFieldUserName.setText("sa");
		// With no property for this name, getConnection returns null.
		assertNull("an unknown data source name connects to nothing", call(tool, "getConnection"));

		// Surrounding spaces are tolerated: " tooltest " still finds the property.
		tool.textFieldDataSource.setText(" tooltest ");
		Connection con = (Connection) call(tool, "getConnection");
		// H2 stores unquoted names in upper case, so the table is BD_CORP and column index 1, the
		// second column, is UNITNAME.
		assertTrue(Arrays.asList(TableExtendFieldXmlGeneratorPanel.DataBaseUtil.getTableNames(con)).contains("BD_CORP"));
		assertEquals("UNITNAME", TableExtendFieldXmlGeneratorPanel.DataBaseUtil.readFields("BD_CORP", con)[1].fieldname);

		tool.comboBoxTableName.setSelectedItem("BD_CORP");
		((javax.swing.table.DefaultTableModel) tool.table.getModel()).addRow(new Vector<Object>(Arrays.asList("UNITNAME",
				"String")));
		// null is cast to Object so that varargs passes one null argument instead of a null array.
		String xml = (String) call(tool, "createXml", (Object) null);
		assertEquals("BD_CORP", TableExtendFieldXmlGeneratorPanel.XMLUtil.getTableName(xml));
		TableExtendFieldXmlGeneratorPanel.FieldObject[] fields = TableExtendFieldXmlGeneratorPanel.XMLUtil.xmlToFieldStruc(xml);
		// The one row gives one field with both values intact.
		assertEquals(1, fields.length);
		assertEquals("UNITNAME", fields[0].fieldname);
		assertEquals("String", fields[0].vodatatype);
		con.close();
	}
}
