/*
 * A Swing tool that builds an XML file listing a database table's added columns, each with a
 * value-object data type. The user enters an ODBC data source, user name and password, and the
 * test button opens a JDBC connection that is cached in `con` and used to fill the table-name box
 * from database metadata. Choosing a table loads its column names into the field editor of the
 * two-column grid. ActionProcessor routes every button by its action command to edit, reorder,
 * preview, save or load rows. createXml turns the rows into XML, XMLUtil parses a saved file back
 * into rows, and the shared connection is closed on exit or window close.
 */
package nc.ui.pub.tools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TableExtendFieldXmlGeneratorPanel extends JPanel
{
    /**
     * Each pair is a visible label and the action command that ActionProcessor switches on. The
     * constructor indexes charMnemonics with the same index, so both arrays must stay the same
     * length (ten) and in the same order.
     */
    String[][] strButtons= {{"读文件","ReadFile"},
                            {"增行","AddLine"},{"删行","DelLine"},{"删除全部","RemoveAll"},
                            {"上移","MoveUp"},{"下移","MoveDown"},{"预览","Preview"},
                            {"生成文件","GenerateFile"},{"帮助","Help"},{"退出","Exit"}};
    char[] charMnemonics= {'F','A','E','C','U','D','V','G','H','X'};

    /**
     * Choices offered by the editor of the data type column. The combo box is editable, so other
     * type names can still be typed into a cell.
     */
    String[] datatypes = {"String","Boolean","UFBoolean","Integer","UFDouble",
                          "UFDateTime","UFDate","UFTime","Object","Long"};
    JTextField textFieldDataSource = null;
    JTextField textFieldUserName = null;
    JPasswordField textFieldPassWord = null;
    JComboBox comboBoxTableName = null;
    JTextField textFieldClassName = null;
    JTextField textFieldDirectory = null;
    /**
     * Connection opened lazily by getConnection and then reused by every later call. Edits to the
     * data source, user or password fields after a successful connect therefore do not open a new
     * connection.
     */
    Connection con = null;
    JTable table = null;
    /**
     * Editor for column 0. ItemChangerProcessor fills it with the column names of the selected
     * table, and it is editable so a name missing from the list can be typed.
     */
    JComboBox fieldComboBox = null;
    JComboBox voDataTypeComboBox = null;

    /**
     * Starts the tool in a frame sized to the whole screen. Closing the window closes the shared
     * connection before the process exits.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        final TableExtendFieldXmlGeneratorPanel panel = new TableExtendFieldXmlGeneratorPanel();
        frame.setContentPane(panel);
        frame.addWindowListener(
                new java.awt.event.WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        closeConnection(panel.con);
                        System.exit(0);
                    }
                });
        frame.setTitle("数据库表扩展字段XML配置文件设置:");
        frame.show();
        java.awt.Dimension dm = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        frame.setSize(dm);
        frame.setVisible(true);
    }

    /**
     * Puts the button column on the east side and a center area on the rest: the data source form
     * sits on top and the editable field grid fills the space below. A single ActionProcessor
     * instance serves every button.
     */
    private TableExtendFieldXmlGeneratorPanel()
    {
        this.setSize(750,550);
        this.setLayout(createBorderLayout());
        JPanel centerPanel = createPanel();
        JPanel eastPanel = createPanel();
        centerPanel.setLayout(createBorderLayout());
        eastPanel.setSize(80,550);
        this.add(eastPanel,BorderLayout.EAST);
        this.add(centerPanel);

        ActionProcessor actionListener = new ActionProcessor();

        String[][]  strButtons = this.strButtons;
        JButton bt = null;
        JPanel btnPanel = createPanel();
        // Zero rows with one column makes GridLayout add a row per button, so all ten buttons
        // stack vertically with equal size.
        btnPanel.setLayout(new GridLayout(0,1,5,5));
        btnPanel.setSize(90,strButtons.length*25);

        for (int i = 0; i < strButtons.length;i++)
        {
            // The mnemonic letter is shown in parentheses after the label, for example the read
            // button ends in "(F)".
            bt = new JButton(strButtons[i][0] + "(" + charMnemonics[i] + ")");
            bt.setActionCommand(strButtons[i][1]);
            bt.setMnemonic(charMnemonics[i]);
            bt.setMargin(new Insets(2,2,2,2));
            bt.addActionListener(actionListener);
            btnPanel.add(bt);
        }

        eastPanel.setLayout(createBorderLayout());
        eastPanel.add(btnPanel,BorderLayout.NORTH);
        // An empty panel takes the free center space, which keeps the buttons packed at the top
        // under NORTH.
        eastPanel.add(createPanel());

        JPanel datasourcePanel = createPanel();
        datasourcePanel.setSize(40,500);
        // Two rows of seven weighted columns, with weights summing to 11. Row one holds seven
        // components: label, data source, label, user, label, password and the test button. Row
        // two holds only the table label (weight 2) and the table combo box (weight 2).
        GridExtendLayout layout = new GridExtendLayout(2,7,2,3,new int[]{2,2,1,2,1,2,1});
        datasourcePanel.setLayout(layout);

        datasourcePanel.add(createLabel("ODBC数据源:"));
        datasourcePanel.add(textFieldDataSource= new JTextField());
        datasourcePanel.add(createLabel("用户名:"));
        datasourcePanel.add(textFieldUserName= new JTextField());

        datasourcePanel.add(createLabel("密码:"));
        datasourcePanel.add(textFieldPassWord = new JPasswordField());


        JButton testButton = new JButton("测试(T)");
        testButton.setMnemonic('T');
        testButton.setMargin(new Insets(2, 2, 2, 2));
        testButton.setActionCommand("TestConnection");
        testButton.addActionListener(actionListener);
        datasourcePanel.add(testButton);


        datasourcePanel.add(createLabel("表名:"));
        datasourcePanel.add(comboBoxTableName = new JComboBox());

        JScrollPane tablePane= new JScrollPane();
        table = new JTable();
        tablePane.setViewportView(table);
        // LocalTableModel fixes the column count at two, which the editor assignments to columns 0
        // and 1 below rely on.
        table.setModel(new LocalTableModel());
        // Single selection lets DelLine, MoveUp and MoveDown act on exactly one row through
        // getSelectedRow.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fieldComboBox = new JComboBox();
        fieldComboBox.setEditable(true);
        fieldComboBox.setMaximumRowCount(25);

        voDataTypeComboBox = new JComboBox();
        voDataTypeComboBox.setMaximumRowCount(20);
        voDataTypeComboBox.setEditable(true);
        for (int i = 0;i < datatypes.length;i++)
        {
            voDataTypeComboBox.addItem(datatypes[i]);
        }

        TableColumnModel tm = table.getColumnModel();

        tm.getColumn(0).setCellEditor(new DefaultCellEditor(fieldComboBox));
        tm.getColumn(1).setCellEditor(new DefaultCellEditor(voDataTypeComboBox));

        // Every newly selected table name, whether picked or typed, triggers loading that table's
        // columns into fieldComboBox.
        comboBoxTableName.addItemListener(new ItemChangerProcessor());
        comboBoxTableName.setEditable(true);
        comboBoxTableName.setMaximumRowCount(20);
        centerPanel.add(datasourcePanel,BorderLayout.NORTH);
        centerPanel.add(tablePane);

    }

    private JPanel createPanel()
    {
        return new JPanel();
    }

    private BorderLayout createBorderLayout()
    {
        return new BorderLayout(5,5);
    }
    private JLabel createLabel(String text)
    {
        JLabel l = new JLabel(text);
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        return l;
    }
    /**
     * Returns the cached connection when one exists. Otherwise it loads the JDBC-ODBC bridge
     * driver and connects to "jdbc:odbc:" plus the data source name. Any exception is printed and
     * leaves `con` null, so callers treat null as failure. Empty fields are not rejected here and
     * are passed on to the driver.
     */
    private Connection getConnection()
    {
        if (con == null)
        {
            try
            {
                String datasource = getDataSourceName();
                String username = getUserName();
                if (datasource == null || username == null)
                    return null;

                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                String url = "jdbc:odbc:" + datasource;


                con = DriverManager.getConnection(url, username, getPassword());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return con;
    }

    /**
     * Static so that main's window listener can call it without a panel method. Errors while
     * closing are swallowed.
     */
    private static void closeConnection(Connection con)
    {
        try
        {
            if (con != null)
                con.close();
            System.out.println("the end!");
        }
        catch(Exception ex) {}
    }

    private String getDataSourceName()
    {
        String s= textFieldDataSource.getText();
        return s==null ? s:s.trim();
    }

    private String getUserName()
    {
        String s= textFieldUserName.getText();
        return s==null ? s:s.trim();
    }

    /**
     * The password is trimmed like the other fields, so leading and trailing spaces never reach
     * the driver.
     */
    private String getPassword()
    {
        char[] cs = textFieldPassWord.getPassword();
        String s= cs ==null? null:new String(cs);
        return s==null ? s:s.trim();
    }

    private String getTableName()
    {
        String s= (String)comboBoxTableName.getSelectedItem();
        return s ==null?s:s.trim();
    }

    private DefaultTableModel getTableModel()
    {
        return (DefaultTableModel)table.getModel();
    }

    /**
     * Returns null when there is no table name, the grid is empty, or no row has both a non-blank
     * name and type. Incomplete rows are skipped. For example, rows ("c1","String"),
     * ("","Integer") and ("c2",null) yield a single field element for c1. The flag only selects
     * the indentation.
     */
    private String createXml(String flag)
    {
        String tablename = getTableName();
        if (tablename == null || table.getRowCount() == 0)
            return null;

        ArrayList list= new ArrayList();
        DefaultTableModel model = getTableModel();
        int rowCount = model.getRowCount();
        for (int i = 0;i < rowCount;i++)
        {
            String name = (String)model.getValueAt(i,0);
            String type = (String)model.getValueAt(i,1);

            if (name != null)
              name = name.trim();
            if (name == null || name.length()== 0
                || type == null || (type= type.trim()).length() == 0)
                continue;

            FieldObject fo= new FieldObject();
            fo.fieldname = name;
            fo.vodatatype = type;

            list.add(fo);
        }
        if (list.size() == 0)
            return null;

        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
        sb.append("\n<table name=\"").append(tablename).append("\">\n");
        // Compares references, so only the literal "Preview" passed by the Preview branch gives
        // four-space indentation. GenerateFile passes null and gets tabs.
        String beginStr = ("Preview" == flag?"    ":"\t");
        int fieldCount = list.size();
        for (int i = 0;i < fieldCount; i++)
        {
            FieldObject fo = (FieldObject)list.get(i);
            sb.append(beginStr)
                  .append("<field name=\"").append(fo.fieldname)
                  .append("\" vodatatype=\"").append(fo.vodatatype)
                  .append("\"/>\n");
        }

        sb.append("</table>");
        return sb.toString();
    }
    /**
     * Commits a cell that is still being edited into the model. Without this, a value typed but
     * not yet confirmed would be missing when rows are read, moved or removed.
     */
    private void stopTableCellEditing()
    {
        TableCellEditor editor = table.getCellEditor();
        if (editor != null)
            editor.stopCellEditing();
    }

    /**
     * Column count and headers are fixed here, while the row data lives in DefaultTableModel's
     * vectors.
     */
    class LocalTableModel extends DefaultTableModel
    {
        String[] names = {"字段","VO数据类型"};

        public int getColumnCount()
        {
            return names.length;
        }
        public String getColumnName(int column)
        {
            return names[column];
        }
    }

    class ActionProcessor implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Runs before dispatch so every command sees the committed cell value.
            stopTableCellEditing();

            Object o= e.getSource();
            if (o instanceof JButton == false)
                return;
            String cmd = ((JButton)o).getActionCommand();

            Component parent = TableExtendFieldXmlGeneratorPanel.this;
            // Commands are compared by reference. This matches because getActionCommand returns
            // the same literal string set in the constructor, so a command built at runtime would
            // match no branch.
            if (cmd== "TestConnection")
            {
                Connection con = getConnection();
                // The result is shown before any table names load. A failed connect stops here.
                String msg = (con == null ? "连接失败!":"连接成功!");

                JOptionPane.showMessageDialog(parent,msg);
                if (con == null)
                    return;

                // Clearing and refilling the box selects the first added name, which fires
                // ItemChangerProcessor. Restoring the earlier selection afterwards fires it again
                // for that table.
                String[] tablenames = DataBaseUtil.getTableNames(con);
                if (tablenames!=null)
                {
                    Object item = comboBoxTableName.getSelectedItem();

                    comboBoxTableName.removeAllItems();
                    for (int i = 0;i < tablenames.length;i++)
                    {
                        comboBoxTableName.addItem(tablenames[i]);
                    }
                    if (item != null)
                        comboBoxTableName.setSelectedItem(item);
                }
            }
            else if (cmd == "ReadFile")
            {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setFileFilter(new XmlFileFilter());

                if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
                    return;

                File xmlfile = fc.getSelectedFile();
                // Returns null if the file cannot be read. getXmlRootNode then returns null too,
                // so no name or rows are taken.
                String xml = FileUtil.readFileTextContent(xmlfile.getAbsolutePath());

                // Sets the root element's name attribute as the table, which also fires the item
                // listener to load columns when connected.
                comboBoxTableName.setSelectedItem(XMLUtil.getTableName(xml));
                // Loaded rows are appended after the existing ones rather than replacing them.
                // Entries whose name or type attribute was missing or blank carry null and are
                // later skipped by createXml.
                FieldObject[] fos = XMLUtil.xmlToFieldStruc(xml);
                if (fos != null)
                {
                    DefaultTableModel model = getTableModel();
                    for (int i = 0;i < fos.length;i++)
                    {
                        Vector vec= new Vector();
                        vec.add(fos[i].fieldname);
                        vec.add(fos[i].vodatatype);
                        model.addRow(vec);
                    }
                }
            }
            else if (cmd == "AddLine")
            {
                DefaultTableModel model= getTableModel();
                Vector vec = new Vector(2);
                vec.add(null);
                vec.add(null);
                model.addRow(vec);
                // The new empty row is always last, so it becomes the selection ready for editing.
                int row= table.getRowCount() - 1;
                table.setRowSelectionInterval(row,row);
            }
            else if (cmd == "DelLine")
            {
                // After removing row r, row r-1 is selected: deleting row 3 selects row 2.
                // Deleting row 0 leaves nothing selected.
                int row = table.getSelectedRow();
                if (row >= 0)
                    getTableModel().removeRow(row);
                if (row > 0)
                    table.setRowSelectionInterval(--row,row);
            }
            else if (cmd == "RemoveAll")
            {
                DefaultTableModel model = getTableModel();
                if (model.getRowCount() == 0)
                    return;
                int rs =JOptionPane.showConfirmDialog(parent,"确定要删除吗?","提示:",JOptionPane.OK_CANCEL_OPTION);
                if (rs != JOptionPane.OK_OPTION )
                    return;
                // Removing from the last index down keeps the remaining indices valid during the
                // loop.
                for (int i= model.getRowCount() - 1;i>= 0;i--)
                {
                    model.removeRow(i);
                }
            }
            else if (cmd == "MoveUp")
            {
                int row = table.getSelectedRow();
                if (row > 0)
                {
                    // Moves the one selected row up by one and makes the selection follow it: row
                    // 2 becomes row 1. Row 0 cannot move.
                    getTableModel().moveRow(row,row,row -1);
                    table.setRowSelectionInterval(--row,row);
                }
            }
            else if (cmd == "MoveDown")
            {
                int row = table.getSelectedRow();
                // The last row and an unselected grid (row -1) are excluded, so moveRow always
                // gets a valid target.
                if (row >= 0 && row < table.getRowCount() -1)
                {
                    getTableModel().moveRow(row,row,row +1);
                    table.setRowSelectionInterval(++row,row);
                }
            }
            else if (cmd == "Preview")
            {
                String xml= createXml("Preview");
                if (xml == null)
                {
                    JOptionPane.showMessageDialog(parent,"表名无效,或者字段缺少数据!","提示：",JOptionPane.PLAIN_MESSAGE);
                    return;
                }
                JTextArea jta= new JTextArea();
                jta.setEditable(false);
                jta.setAutoscrolls(true);
                jta.setText(xml);
                JScrollPane sp = new JScrollPane(jta);
                sp.setPreferredSize(new Dimension(400,200));
                JOptionPane.showMessageDialog(parent,sp,"预览：",JOptionPane.PLAIN_MESSAGE);
            }
            else if (cmd == "GenerateFile")
            {
                // A null flag gives tab indentation. Validation happens before the save dialog so
                // no file is chosen for nothing.
                String xml= createXml(null);
                File xmlfile= null;
                if (xml == null)
                {
                    JOptionPane.showMessageDialog(parent,"表名无效,或者字段缺少数据!","提示：",JOptionPane.PLAIN_MESSAGE);
                    return;
                }

                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setFileFilter(new XmlFileFilter());

                if (fc.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
                    return;
                xmlfile = fc.getSelectedFile();
                FileOutputStream out= null;
                try
                {
                    // Appends ".xml" when the path lacks it, so "fields" becomes "fields.xml". The
                    // test is case-sensitive, so "a.XML" becomes "a.XML.xml".
                    if (!(xmlfile.getAbsolutePath()).endsWith(".xml"))
                    {
                        xmlfile= new File(xmlfile.getAbsolutePath() +".xml");
                    }
                    // FileOutputStream replaces an existing file's content, and the user is not
                    // asked to confirm.
                    if (xmlfile.exists() == false)
                        xmlfile.createNewFile();
                    out= new FileOutputStream(xmlfile);
                    out.write(xml.getBytes());
                    JOptionPane.showMessageDialog(parent,"文件保存成功!","提示：",JOptionPane.INFORMATION_MESSAGE);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    // Closes the stream on both success and failure. Close errors are ignored.
                    if (out != null)
                    {
                        try
                        {
                            out.close();
                        }
                        catch(Exception ex1) {}
                    }
                }
            }
            else if (cmd == "Help")
            {
                HelpUtil.showHelp(parent);
            }
            else if (cmd == "Exit")
            {
                System.out.println("exit");
                // This `con` is the panel's field, since the local `con` of the TestConnection
                // branch is out of scope.
                closeConnection(con);

                // Assumes the panel sits in a JFrame, as main sets up. dispose does not fire
                // windowClosing, so main's System.exit is not run from here.
                JFrame frame = (JFrame)JOptionPane.getFrameForComponent(parent);
                frame.setVisible(false);
                frame.dispose();

            }
        }
    }

    /**
     * Named like the outer library class, which is why the parse call below must use that class's
     * fully qualified name.
     */
    static class XMLUtil
    {
        /**
         * Returns the document element of the text, or null for null or blank input or any parse
         * error. A declaration is prepended when the text does not start with "<?xml".
         */
        static Node getXmlRootNode(String xml)
        {
            if (null == xml || xml.trim().length() == 0)
                return null;
            if (xml.startsWith("<?xml") == false)
                xml = "<?xml version=\"1.0\" encoding='gb2312'?>" + xml;
            try
            {
                return nc.vo.jcom.xml.XMLUtil.getDocumentBuilder().parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement();
            }
            catch (Exception e)
            {
                return null;
            }
        }
        /**
         * Keeps only element children, dropping whitespace text and comments between tags. Returns
         * null rather than an empty array when none remain.
         */
        static Node[] getNodeChildsArray(Node node)
        {
            NodeList rootlist= node.getChildNodes();
            int len= rootlist.getLength();
            ArrayList list= new ArrayList();
            if (len > 0)
            {
                for (int i = 0;i < len;i++)
                {
                    if (rootlist.item(i).getNodeType() == Node.ELEMENT_NODE)
                        list.add(rootlist.item(i));
                }
            }

            if (list.size() > 0)
                return (Node[])list.toArray(new Node[list.size()]);
            else
              return null;
        }
        /**
         * Returns the root element's name attribute. It gives null when the text does not parse or
         * the attribute is missing or blank.
         */
        static String getTableName(String xml)
        {
            Node root = getXmlRootNode(xml);
            if (root == null)
              return null;
            String[] items ={"name"};
            NamedNodeMap map;
            Node node;
            if ((map= root.getAttributes()) != null)
            {
                for (int k = 0;k < items.length;k++)
                {
                    if ((node = map.getNamedItem(items[k]))!= null)
                    {
                        String value= node.getNodeValue();
                        value = (value==null || value.trim().length()==0?null:value);
                        if (items[k].equals("name"))
                        {
                          return value;
                        }
                    }
                }
            }
            return null;
        }
        /**
         * Builds one FieldObject per element child of the root, whatever that child's tag name is.
         * Missing or blank attributes stay null. Example: a table with children field(name="c1",
         * vodatatype="String") and field(name="c2") yields two objects, the second with vodatatype
         * null.
         */
        static FieldObject[] xmlToFieldStruc(String xml)
        {
            Node root = getXmlRootNode(xml);
            if (root == null)
                return null;

            Node[] children =  getNodeChildsArray(root);
            if (children == null || children.length == 0)
                return null;
            String[] items ={"name","vodatatype"};
            FieldObject[] fields = new FieldObject[children.length];
            for (int j = 0;j < fields.length; j++)
            {
                fields[j]= new FieldObject();
                NamedNodeMap map;
                Node node;
                if ((map= children[j].getAttributes()) != null)
                {
                    for (int k = 0;k < items.length;k++)
                    {
                        if ((node = map.getNamedItem(items[k]))!= null)
                        {
                            String value= node.getNodeValue();
                            value = (value==null || value.trim().length()==0?null:value);
                            if (items[k].equals("name"))
                            {
                                fields[j].fieldname= value;
                            }
                            else if (items[k].equals("vodatatype"))
                            {
                                fields[j].vodatatype = value;
                            }
                        }
                    }
                }
            }
            return fields;
        }
    }

    /**
     * Row data shared by the grid, the XML helpers and the metadata reader. sqltype stays -1
     * unless readFields fills it from the column's JDBC type.
     */
    static class FieldObject
    {
        String fieldname;
        String vodatatype;
        int sqltype = -1;
    }

    /**
     * Directories are accepted so the chooser can still navigate. The suffix test ignores case.
     */
    class XmlFileFilter extends javax.swing.filechooser.FileFilter
    {
      public boolean accept(File file)
      {

        if (file.isDirectory())
          return true;
        String fileName= file.getName().toLowerCase();

        if (fileName.toLowerCase().endsWith(".xml"))
          return true;

        return false;
      }

      public String getDescription()
      {
        return "xml";
      }


    }

    /**
     * Accepts only directories, so a chooser using it lists no plain files.
     */
    class DirectoryFileFilter extends javax.swing.filechooser.FileFilter
    {
      public boolean accept(File file)
      {
        if (file.isDirectory())
          return true;
        return false;
      }

      public String getDescription()
      {
        return null;
      }


    }

    /**
     * Reloads the field-name choices when a table becomes selected. Deselection events are
     * ignored, so a switch between two tables loads once. getConnection may try to connect here
     * using the current form values. When the table has no columns, the previous choices stay.
     */
    class ItemChangerProcessor implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() != ItemEvent.SELECTED )
                return;
            stopTableCellEditing();
            Connection con = getConnection();
            if (con == null)
                return;
            JComboBox box= (JComboBox)e.getSource();
            String tablename=  (String)box.getSelectedItem();
            if (tablename != null)
            {
                FieldObject[] fos= DataBaseUtil.readFields(tablename,con);
                if (fos !=null)
                {
                    fieldComboBox.removeAllItems();
                    for (int i = 0;i < fos.length;i++)
                    {
                        fieldComboBox.addItem(fos[i].fieldname);
                    }

                }

            }
        }
    }

    /**
     * Reads table and column lists through JDBC DatabaseMetaData on the caller's connection, which
     * these methods leave open.
     */
    static class DataBaseUtil
    {

      /**
       * Lists tables and views in the connection's catalog across all schemas, using "%" to match
       * every name. Returns null when none are found or on SQLException.
       */
      public static String[] getTableNames(Connection con)
      {
        try
        {
          DatabaseMetaData dbmd = con.getMetaData();
          String tableNamePattern = "%";
          String tablename = "";
          String[] tableTypes =
              new String[] {"TABLE",
              "VIEW"};
          ResultSet rs = dbmd.getTables((con.getCatalog()), null
                                  , tableNamePattern, tableTypes);
          ArrayList list = new ArrayList();
          while (rs.next())
          {
            tablename = rs.getString("TABLE_NAME");
            list.add(tablename);
          }
          rs.close();
          if (list.size() > 0)
              return (String[]) list.toArray(new String[list.size()]);
          else
              return null;
        }
        catch (SQLException e)
        {
          System.out.println(
              "SQLException in TableManger::readSourceTableNames()");
          return null;
        }
      }
      /**
       * The table name is passed as a metadata pattern, so "%" or "_" in it act as JDBC wildcards.
       * Returns the columns in metadata order, or null when there are none or on any error.
       */
      public static FieldObject[] readFields(String tablename,Connection con)
      {
        try
        {
          DatabaseMetaData dbmd = con.getMetaData();
          ResultSet rs = dbmd.getColumns((con.getCatalog()), null, tablename , "%");
          ArrayList list = new ArrayList();
          FieldObject field;
          while (rs.next())
          {
              field= new FieldObject();
              field.fieldname = rs.getString("COLUMN_NAME");
              field.sqltype = rs.getShort("DATA_TYPE");
              list.add(field);
          }
          rs.close();
          if (list.size() > 0)
              return (FieldObject[]) list.toArray(new FieldObject[list.size()]);
          else
              return null;
        }
        catch (Exception e)
        {
          return null;
        }
      }


    }
    static class FileUtil
    {
        /**
         * Reads the file with one read into a buffer sized by the file length, then decodes it
         * with the platform default charset. Returns null on any error.
         */
        public static String readFileTextContent(String filename)
        {
            try
            {
                File file= new File(filename);
                FileInputStream fis= new FileInputStream(file);
                byte[] buf= new byte[(int)file.length()];
                fis.read(buf);
                fis.close();
                return new String(buf);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                return null;
            }
        }
    }
/**
 * Grid layout whose columns get widths proportional to the given weights.
 */
public class GridExtendLayout extends GridLayout
{
    /**
     * One weight per grid column. When this is null or its length differs from the column count,
     * layout falls back to plain GridLayout.
     */
    int[] widthes= null;

    /**
     * Cells in a row share one height as in GridLayout, but widths are weighted. The unit is
     * (available width minus gaps) divided by the weight sum, and each column gets unit times its
     * weight. Example: 880 pixels, 7 columns with gap 2 and weight sum 11 give (880-12)/11 = 78,
     * so weight-2 columns are 156 wide. Pixels lost to integer division stay at the right edge.
     */
    public void layoutContainer(Container parent)
    {
        if (widthes== null || widthes.length != super.getColumns())
        {
            super.layoutContainer(parent);
            return;
        }

                // Holds the AWT tree lock while reading and placing children, as GridLayout does.
                synchronized (parent.getTreeLock()) {
                    Insets insets = parent.getInsets();
                    int ncomponents = parent.getComponentCount();
                    int nrows = getRows();
                    int ncols = getColumns();

                    if (ncomponents == 0)
                        return;

                    // A zero row or column count is derived from the component count: 9 components
                    // in 7 columns need (9+7-1)/7 = 2 rows.
                    if (nrows > 0 && ncols < 1)
                        ncols = (ncomponents + nrows - 1) / nrows;
                    else if (ncols > 0 && nrows < 1)
                        nrows = (ncomponents + ncols - 1) / ncols;

                    int h = parent.getHeight() - (insets.top + insets.bottom);
                    h = (h - (nrows - 1) * super.getVgap()) / nrows;
                    int w = parent.getWidth() - (insets.left + insets.right);
                    int widthlength= 0;
                    for (int l = 0;l < widthes.length;l++)
                    {
                        widthlength+= widthes[l];
                    }
                    w = (w - (ncols - 1) * super.getHgap()) / widthlength;

                    int x = insets.left;
                    for (int c = 0; c < ncols; c++) {
                        int y = insets.top;
                        for (int r = 0; r < nrows; r++) {
                            // Row-major order: components fill row 0 left to right, then row 1.
                            // With 9 components in 7 columns, components 7 and 8 land in columns 0
                            // and 1 of row 1.
                            int index = r * ncols + c;
                            if (index < ncomponents) {
                                Component component = parent.getComponent(index);
                                component.setBounds(x, y, w*widthes[c], h);
                            }
                            y += (h + super.getVgap());
                        }

                        x += (w*widthes[c] + super.getHgap());
                    }
                    return;
                }
    }

    /**
     * The caller's weight array is stored directly, so later changes to it affect layout.
     */
    public GridExtendLayout(int rows,int cols,int hgap,int vgap,int[] paramwidthes)
    {
      super(rows,cols,hgap,vgap);
      this.widthes = paramwidthes;

    }
}
      /**
       * Builds the usage text in a static buffer, shows it in a read-only scrolling modal dialog,
       * then drops the buffer.
       */
      static class HelpUtil
      {

          /**
           * Non-null only while showHelp runs. sbAppend ignores text outside that window.
           */
          static StringBuffer sb = null;

          private static void showHelp(Component parent)
          {
              HelpUtil.sb = new StringBuffer();
              sbAppend("使用说明:\n");
              sbAppend("1.该工具是一个VO代码配置文件的可视化设置工具;\n");
              sbAppend("2.VO代码配置文件是XML文件,主要内容是一个数据库表的新增字段的信息(名称)及其在VO中相关信息(数据类型);\n");
              sbAppend("3.配置文件的使用方法,VO在初始化时,通过解析配置文件自动把新增加的字段作为VO的变量,在使用方面基本和VO原来的字段一样可以使用setAttributeValue()和getAttributeValue()方法,只是没有单独的get和set方法;\n");
              sbAppend("4.可解决的问题:在二次开发或者其他需要为数据库表增加字段的情况,只需修改配置文件,避免修改原来的VO代码,避免发生版本不一致问题;\n");
              sbAppend("5.配置文件的字段应该是新增的表的字段,不要配置VO中已经有的变量,否则会出错;\n");
              sbAppend("6.配置文件的字段的vodatatype要符合NC数据库设计规范,否则存取数据库会发生数据转换错误;\n");
              sbAppend("7.该工具没有对文件目录和类的名称作正确性验证;\n");
              sbAppend("8.特别要注意类名的大小写一定要正确，否则无法初始化.\n");

              JTextArea jta = new JTextArea();
              jta.setEditable(false);
              jta.setAutoscrolls(true);
              jta.setText(sb.toString());
              JScrollPane sp = new JScrollPane(jta);
              sp.setPreferredSize(new Dimension(400, 200));
              JOptionPane.showMessageDialog(parent, sp, "说明：", JOptionPane.PLAIN_MESSAGE);
              // The modal dialog has returned and the text was already copied into the text area,
              // so the buffer can be released.
              sb = null;
          }
          private static void sbAppend(String s)
          {
            if (sb != null)
              sb.append(s);
          }

      }
}
