/*
 * Provides a find dialog for a UITable that searches one column for text and then selects and
 * scrolls to the matching cell. Each action from the two buttons, the two option check boxes and
 * the search combo goes through ButtonAction to onButtonClicked, which runs doSearch, closes the
 * dialog or resets the match position. doSearch gathers the text, the two options and the chosen
 * column, converts that column to a model index and passes them to doLocateCell, which scans the
 * model and selects the hit. The curRow and searchString fields carry state between searches, so
 * repeated searches step through successive matches and wrap to the top. Components are built
 * lazily by their getters; initialize lays them out, attaches the listeners and then fills the
 * column list and seeds the search text.
 */
package nc.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import nc.ui.ml.NCLangRes;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.pub.lang.UFBoolean;

/**
 * One instance serves the single table passed to its constructor.
 */
class UITableSearchDialog extends UIDialog
{
  /**
   * One listener is shared by both buttons, both check boxes and the search combo; it forwards
   * every event to onButtonClicked, which tells them apart by source.
   */
  class ButtonAction
    implements ActionListener
  {
    public void actionPerformed(ActionEvent e) {
      UITableSearchDialog.this.onButtonClicked(e);
    }
  }

  private UIButton ivjUIButton1 = null;
  private UIButton ivjUIButton2 = null;

  private UICheckBox ivjUICheckBoxCase = null;

  private UICheckBox ivjUICheckBoxWhole = null;

  private UIComboBox ivjUIComboBox1 = null;

  private JPanel ivjUIDialogContentPane = null;
  private UILabel ivjUILabel2 = null;
  private UILabel ivjUILabelMessage = null;
  private UILabel ivjUILabelSearchString = null;
  private UIPanel ivjUIPanel1 = null;
  private UIPanel ivjUIPanel2 = null;
  private UIPanel ivjUIPanel3 = null;
  private UIPanel ivjUIPanel4 = null;
  private UIEditableComboBox ivjUITextField1 = null;

  /**
   * Table being searched; doLocateCell reads its model and changes its selection, focus and scroll
   * position.
   */
  UITable table = null;
  /**
   * Row of the last match, or -1 when there is none; the next scan starts just after it, and
   * changing the text, the column or an option sets it back to -1.
   */
  int curRow = -1;
  /**
   * Text of the previous search; doSearch compares the new text against it to decide whether to
   * keep stepping from curRow or start over.
   */
  String searchString = null;
  private UIPanel ivjUIPanel5 = null;

  /**
   * The table is stored before initialize runs, because initComboBoxAndSearchString reads its
   * columns and rows.
   */
  public UITableSearchDialog(Container parent, UITable table)
  {
    super(parent);
    this.table = table;
    initialize();
  }

  /**
   * Calls UIDialog's close() and then dispose(), which releases the window's resources.
   */
  private void doClose() {
    close();
    dispose();
  }

  /**
   * Returns null when a match is selected, when the table has no rows, or when a stepping search
   * ran out and was reset; otherwise it returns a localized message for an unresolved column,
   * empty text, a missing model or no match at all.
   */
  private String doLocateCell(int col, int rowStart, String value, boolean caseMatched, boolean isWholeWorld)
  {
    // A col of -1 means no column was resolved from the combo.
    if (col == -1) {
      return nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000080");
    }
    if ((value == null) || (value.length() == 0)) {
      return nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000081");
    }

    TableModel model = this.table.getModel();
    if (model == null) {
      return nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000082");
    }
    // An empty table returns null with no message and leaves curRow as it was.
    int rowCount = model.getRowCount();
    if (rowCount == 0) {
      return null;
    }

    // For a case-insensitive search both the query and each cell are lowercased, so "ABC" matches
    // "xabcx" in partial mode.
    if (!caseMatched) {
      value = value.toLowerCase();
    }
    int row = -1;

    // Starts just after the last match while a row remains below it, otherwise at row 0. With 5
    // rows: curRow 2 starts at row 3, while curRow 4 (the last row) or -1 starts at row 0.
    int i = (this.curRow >= 0) && (this.curRow < rowCount - 1) ? this.curRow + 1 : 0;

    while (i < rowCount) {
      // Null cells are skipped; all others are compared through toString().
      Object o = model.getValueAt(i, col);
      if (o != null)
      {
        String cellVal = o.toString();

        if (!caseMatched) {
          cellVal = cellVal.toLowerCase();
        }

        // Whole-word mode needs the entire cell text to equal the query, so "ab" does not match
        // "ab cd"; otherwise any substring hit counts.
        if (isWholeWorld)
        {
          if (cellVal.equals(value)) {
            row = i;
          }
        }
        else if (cellVal.indexOf(value) >= 0) {
          row = i;
        }

        if (row >= 0) {
          break;
        }

      }

      ++i;
    }

    // wrap around to the rows before the current match
    if ((row == -1) && (this.curRow >= 0))
    {
      i = 0;

      // Scans only rows 0 to curRow-1, so the row of the last match is not checked again on this
      // pass.
      while (i < this.curRow)
      {
        Object o = model.getValueAt(i, col);
        if (o != null)
        {
          String cellVal = o.toString();

          if (!caseMatched) {
            cellVal = cellVal.toLowerCase();
          }

          if (isWholeWorld)
          {
            if (cellVal.equals(value)) {
              row = i;
            }
          }
          else if (cellVal.indexOf(value) >= 0) {
            row = i;
          }

          if (row >= 0) {
            break;
          }

        }

        ++i;
      }

    }

    if (row != -1) {
      // Remembering the hit lets the next search continue from the row below it.
      this.curRow = row;

      // Any edit in progress is stopped first so the editor is not left open while the selection
      // moves to another cell.
      if (this.table.getCellEditor() != null) {
        this.table.getCellEditor().stopCellEditing();
      }

      this.table.requestFocus();

      // Selection uses the combo's view index, because selection intervals are in view columns
      // while col is a model index.
      int selcol = getUIComboBox1().getSelectedIndex();

      this.table.setRowSelectionInterval(row, row);
      this.table.setColumnSelectionInterval(selcol, selcol);

      // With includeSpacing true the rectangle covers the cell's full grid area.
      Rectangle rc = this.table.getCellRect(row, selcol, true);

      // Scrolls only when the cell is not fully visible and the table's parent's parent is a
      // JScrollPane, that is, the table sits in the scroll pane's viewport.
      if ((!this.table.getVisibleRect().contains(rc)) && ((this.table.getParent().getParent() instanceof JScrollPane)))
      {
        JScrollPane jsp = (JScrollPane)this.table.getParent().getParent();

        // Places the cell's top-left corner at the viewport's top-left corner.
        jsp.getViewport().setViewPosition(rc.getLocation());

        jsp.getViewport().validate();

        // Repaints the whole window so the new scroll position and selection are drawn together.
        SwingUtilities.getRoot(this.table).repaint();
      }

      return null;
    }

    // A stepping search that finds nothing resets and returns null instead of a message. Example:
    // curRow is 3 and row 3 holds the only match; rows 4 onward and rows 0 to 2 all fail, so
    // curRow becomes -1 and the next search finds row 3 again from the top.
    if (this.curRow >= 0) {
      this.curRow = -1;
      return null;
    }

    // A search that started from the top and found nothing reports that no match exists.
    this.curRow = -1;
    return nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000083") + "!";
  }

  /**
   * Runs one find step with the dialog's current inputs and shows the result in the message label.
   */
  private void doSearch()
  {
    String searchString = getUITextField1().getText();

    // New text restarts the scan from the top, while the same text keeps stepping from curRow. On
    // the first search the field is null, so equals is false and the scan restarts.
    if (!searchString.equals(this.searchString)) {
      this.curRow = -1;
      this.searchString = searchString;
    }

    boolean isWholeWord = getUICheckBoxWhole().isSelected();
    boolean isCaseSensitive = getUICheckBoxCase().isSelected();

    // The combo index follows view column order, as filled in initComboBoxAndSearchString; it is
    // converted to the model index that doLocateCell reads from the model.
    int col = this.table.convertColumnIndexToModel(getUIComboBox1().getSelectedIndex());

    String msg = doLocateCell(col, this.curRow, searchString, isCaseSensitive, isWholeWord);

    // A null result leaves the label blank, which clears any earlier message.
    getUILabelMessage().setText(msg);

    // Only non-empty text is added to the search combo's history.
    if (!StringUtil.isEmpty(searchString))
      getUITextField1().addToHistory();
  }

  /**
   * Lazily creates the search button, for which onButtonClicked runs doSearch. The other getters
   * follow the same pattern, and since handleException does nothing, a failure during creation is
   * ignored.
   */
  private UIButton getUIButton1()
  {
    if (this.ivjUIButton1 == null) {
      try {
        this.ivjUIButton1 = new UIButton();
        this.ivjUIButton1.setName("UIButton1");
        this.ivjUIButton1.setIButtonType(0);
        this.ivjUIButton1.setMnemonic('f');
        this.ivjUIButton1.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000094") + "(f)");

        this.ivjUIButton1.setMaximumSize(new Dimension(200, 22));
        this.ivjUIButton1.setPreferredSize(new Dimension(80, 22));
        this.ivjUIButton1.setMargin(new Insets(2, 2, 2, 2));
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIButton1;
  }

  /**
   * Close button; onButtonClicked calls doClose for it.
   */
  private UIButton getUIButton2()
  {
    if (this.ivjUIButton2 == null) {
      try {
        this.ivjUIButton2 = new UIButton();
        this.ivjUIButton2.setName("UIButton2");
        this.ivjUIButton2.setIButtonType(0);
        this.ivjUIButton2.setMnemonic('x');
        this.ivjUIButton2.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000095") + "(x)");

        this.ivjUIButton2.setMaximumSize(new Dimension(200, 22));
        this.ivjUIButton2.setPreferredSize(new Dimension(80, 22));
        this.ivjUIButton2.setMargin(new Insets(2, 2, 2, 2));
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIButton2;
  }

  /**
   * Case option; toggling it resets curRow through onButtonClicked, and doSearch reads its state
   * as the case-sensitive flag.
   */
  private UICheckBox getUICheckBoxCase()
  {
    if (this.ivjUICheckBoxCase == null) {
      try {
        this.ivjUICheckBoxCase = new UICheckBox();
        this.ivjUICheckBoxCase.setName("UICheckBoxCase");
        this.ivjUICheckBoxCase.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000096"));
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUICheckBoxCase;
  }

  /**
   * Whole-word option; doLocateCell treats it as equality with the entire cell text.
   */
  private UICheckBox getUICheckBoxWhole()
  {
    if (this.ivjUICheckBoxWhole == null) {
      try {
        this.ivjUICheckBoxWhole = new UICheckBox();
        this.ivjUICheckBoxWhole.setName("UICheckBoxWhole");
        this.ivjUICheckBoxWhole.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000097"));
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUICheckBoxWhole;
  }

  /**
   * Column chooser whose item index is the view column to search.
   */
  private UIComboBox getUIComboBox1()
  {
    if (this.ivjUIComboBox1 == null) {
      try {
        this.ivjUIComboBox1 = new UIComboBox();
        this.ivjUIComboBox1.setName("UIComboBox1");
        this.ivjUIComboBox1.addItemListener(new ItemListener()
        {
          public void itemStateChanged(ItemEvent e)
          {
            // State change 1 is ItemEvent.SELECTED, so picking another column restarts the scan
            // from the top.
            if (e.getStateChange() == 1)
              UITableSearchDialog.this.curRow = -1;
          }
        });
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIComboBox1;
  }

  /**
   * Center holds the inputs and options, East the buttons and South the message line.
   */
  private JPanel getUIDialogContentPane()
  {
    if (this.ivjUIDialogContentPane == null) {
      try {
        this.ivjUIDialogContentPane = new JPanel();
        this.ivjUIDialogContentPane.setName("UIDialogContentPane");
        this.ivjUIDialogContentPane.setLayout(getUIDialogContentPaneBorderLayout());

        // These nested getter calls return the field assigned just above, so no second pane is
        // created.
        getUIDialogContentPane().add(getUIPanel1(), "Center");
        getUIDialogContentPane().add(getUIPanel2(), "East");
        getUIDialogContentPane().add(getUIPanel3(), "South");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIDialogContentPane;
  }

  /**
   * A new layout with 5-pixel gaps between the border regions.
   */
  private BorderLayout getUIDialogContentPaneBorderLayout() {
    BorderLayout ivjUIDialogContentPaneBorderLayout = null;
    try {
      ivjUIDialogContentPaneBorderLayout = new BorderLayout();
      ivjUIDialogContentPaneBorderLayout.setVgap(5);
      ivjUIDialogContentPaneBorderLayout.setHgap(5);
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjUIDialogContentPaneBorderLayout;
  }

  private UILabel getUILabel2()
  {
    if (this.ivjUILabel2 == null) {
      try {
        this.ivjUILabel2 = new UILabel();
        this.ivjUILabel2.setName("UILabel2");
        this.ivjUILabel2.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000098") + ":");
        this.ivjUILabel2.setILabelType(0);
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUILabel2;
  }

  /**
   * Line where doSearch shows the text doLocateCell returns.
   */
  private UILabel getUILabelMessage()
  {
    if (this.ivjUILabelMessage == null) {
      try {
        this.ivjUILabelMessage = new UILabel();
        this.ivjUILabelMessage.setName("UILabelMessage");
        this.ivjUILabelMessage.setPreferredSize(new Dimension(52, 40));

        this.ivjUILabelMessage.setText("");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUILabelMessage;
  }

  private UILabel getUILabelSearchString()
  {
    if (this.ivjUILabelSearchString == null) {
      try {
        this.ivjUILabelSearchString = new UILabel();
        this.ivjUILabelSearchString.setName("UILabelSearchString");
        this.ivjUILabelSearchString.setPreferredSize(new Dimension(70, 22));

        this.ivjUILabelSearchString.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000099") + ":");
        this.ivjUILabelSearchString.setILabelType(0);
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUILabelSearchString;
  }

  /**
   * North holds the search-text and column rows; Center holds the titled options box.
   */
  private UIPanel getUIPanel1()
  {
    if (this.ivjUIPanel1 == null) {
      try {
        this.ivjUIPanel1 = new UIPanel();
        this.ivjUIPanel1.setName("UIPanel1");
        this.ivjUIPanel1.setLayout(getUIPanel1BorderLayout());

        getUIPanel1().add(getUIPanel5(), "North");
        getUIPanel1().add(getUIPanel4(), "Center");
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIPanel1;
  }

  private BorderLayout getUIPanel1BorderLayout() {
    BorderLayout ivjUIPanel1BorderLayout = null;
    try {
      ivjUIPanel1BorderLayout = new BorderLayout();
      ivjUIPanel1BorderLayout.setVgap(3);
      ivjUIPanel1BorderLayout.setHgap(5);
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjUIPanel1BorderLayout;
  }

  private UIPanel getUIPanel2()
  {
    if (this.ivjUIPanel2 == null) {
      try {
        this.ivjUIPanel2 = new UIPanel();
        this.ivjUIPanel2.setName("UIPanel2");
        this.ivjUIPanel2.setPreferredSize(new Dimension(80, 32));
        // getUIPanel2BoxLayout calls getUIPanel2() again, which returns the panel already stored
        // above, so the layout is bound to this panel.
        this.ivjUIPanel2.setLayout(getUIPanel2BoxLayout());
        // Struts leave 3 pixels above the first button and 5 pixels between the two buttons.
        getUIPanel2().add(Box.createVerticalStrut(3));
        UIButton u = getUIButton1();
        getUIPanel2().add(u, u.getName());
        getUIPanel2().add(Box.createVerticalStrut(5));
        u = getUIButton2();
        getUIPanel2().add(u, u.getName());
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIPanel2;
  }

  private BoxLayout getUIPanel2BoxLayout() {
    BoxLayout ivjUIPanel2BoxLayout = null;
    try {
      // Stacks the two buttons vertically with struts between them.
      ivjUIPanel2BoxLayout = new BoxLayout(getUIPanel2(), BoxLayout.Y_AXIS);
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    return ivjUIPanel2BoxLayout;
  }

  /**
   * A single-cell grid lets the message label fill the whole South area.
   */
  private UIPanel getUIPanel3()
  {
    if (this.ivjUIPanel3 == null) {
      try {
        this.ivjUIPanel3 = new UIPanel();
        this.ivjUIPanel3.setName("UIPanel3");
        this.ivjUIPanel3.setLayout(new GridLayout());
        UILabel u = getUILabelMessage();
        getUIPanel3().add(u, u.getName());
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIPanel3;
  }
  /**
   * Titled box that centres the two option check boxes.
   */
  private UIPanel getUIPanel4() {
    if (this.ivjUIPanel4 == null) {
      try {
        this.ivjUIPanel4 = new UIPanel();
        this.ivjUIPanel4.setName("UIPanel4");
        this.ivjUIPanel4.setBorder(new TitledBorder(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000100")));
        this.ivjUIPanel4.setLayout(new FlowLayout(FlowLayout.CENTER));

        getUIPanel4().add(getUICheckBoxWhole());
        getUIPanel4().add(getUICheckBoxCase());
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIPanel4;
  }

  /**
   * Two-row grid with the labels in column 1 and the search and column combos in column 2; weightx
   * 1 gives the combos any extra width.
   */
  private UIPanel getUIPanel5()
  {
    if (this.ivjUIPanel5 == null) {
      try {
        this.ivjUIPanel5 = new UIPanel();
        this.ivjUIPanel5.setName("UIPanel5");
        this.ivjUIPanel5.setPreferredSize(new Dimension(251, 50));
        this.ivjUIPanel5.setLayout(new GridBagLayout());
        GridBagConstraints constraintsUILabelSearchString = new GridBagConstraints();
        constraintsUILabelSearchString.gridx = 1; constraintsUILabelSearchString.gridy = 1;
        constraintsUILabelSearchString.fill = GridBagConstraints.BOTH;
        // ipadx 18 widens the search label's cell beyond its preferred size.
        constraintsUILabelSearchString.ipadx = 18;
        constraintsUILabelSearchString.insets = new Insets(2, 2, 2, 2);
        getUIPanel5().add(getUILabelSearchString(), constraintsUILabelSearchString);

        GridBagConstraints constraintsUILabel2 = new GridBagConstraints();
        constraintsUILabel2.gridx = 1; constraintsUILabel2.gridy = 2;
        constraintsUILabel2.fill = GridBagConstraints.BOTH;
        constraintsUILabel2.insets = new Insets(2, 2, 2, 2);
        getUIPanel5().add(getUILabel2(), constraintsUILabel2);

        GridBagConstraints constraintsUITextField1 = new GridBagConstraints();
        constraintsUITextField1.gridx = 2; constraintsUITextField1.gridy = 1;
        constraintsUITextField1.fill = GridBagConstraints.BOTH;
        constraintsUITextField1.weightx = 1.0D;
        constraintsUITextField1.insets = new Insets(2, 2, 2, 2);
        getUIPanel5().add(getUITextField1(), constraintsUITextField1);

        GridBagConstraints constraintsUIComboBox1 = new GridBagConstraints();
        constraintsUIComboBox1.gridx = 2; constraintsUIComboBox1.gridy = 2;
        constraintsUIComboBox1.fill = GridBagConstraints.BOTH;
        constraintsUIComboBox1.weightx = 1.0D;
        constraintsUIComboBox1.insets = new Insets(2, 2, 2, 2);
        getUIPanel5().add(getUIComboBox1(), constraintsUIComboBox1);
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUIPanel5;
  }

  /**
   * Editable combo used as the search field; doSearch reads its text and adds it to its history.
   */
  private UIEditableComboBox getUITextField1()
  {
    if (this.ivjUITextField1 == null) {
      try {
        this.ivjUITextField1 = new UIEditableComboBox();
        this.ivjUITextField1.setName("UITextField1");
        this.ivjUITextField1.setMaxLength(50);
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return this.ivjUITextField1;
  }

  /**
   * Ignores every Throwable passed from the getters and from initialize.
   */
  private void handleException(Throwable exception)
  {
  }

  /**
   * Fills the column combo from the table's column model and puts a starting value into the search
   * field.
   */
  private void initComboBoxAndSearchString()
  {
    // Clears old items first, so the list always matches the current columns.
    getUIComboBox1().removeAllItems();

    if (this.table == null) {
      return;
    }
    TableColumnModel tcm = this.table.getColumnModel();

    int size = tcm.getColumnCount();
    if (size == 0) {
      return;
    }
    TableColumn[] tcs = new TableColumn[size];
    // Model index of the column the table reports through getSelectedHeaderColumn(), used to
    // preselect the matching combo item.
    int col = this.table.convertColumnIndexToModel(this.table.getSelectedHeaderColumn());

    String[] names = new String[size];
    Object headvalue = null;

    // Items follow the column model's order, so combo index i is view column i; the header value's
    // text is used, or the column's own toString() when it has no header value.
    for (int i = 0; i < size; ++i) {
      tcs[i] = tcm.getColumn(i);
      names[i] = ((headvalue = tcs[i].getHeaderValue()) == null ? tcs[i].toString() : headvalue.toString());
      getUIComboBox1().addItem(names[i]);
      if (this.table.convertColumnIndexToModel(i) == col) {
        getUIComboBox1().setSelectedIndex(i);
      }
    }
    // Falls back to the first column when no item matched.
    if ((getUIComboBox1().getSelectedIndex() < 0) && (getUIComboBox1().getItemCount() > 0)) {
      getUIComboBox1().setSelectedIndex(0);
    }

    Object searchString = null;
    // Seeds the search text from the selected row, or from row 0 when no row is selected, in the
    // column chosen in the combo (the fallback one when no header column was selected).
    if (this.table.getRowCount() > 0) {
      int row = this.table.getSelectedRow();

      searchString = this.table.getModel().getValueAt(row > 0 ? row : 0,
          this.table.convertColumnIndexToModel(getUIComboBox1().getSelectedIndex()));
    }

    // For Boolean and UFBoolean values, both possible texts are added to the combo's list before
    // the value is selected.
    if ((searchString instanceof Boolean)) {
      ((FilterableComboBoxModel)getUITextField1().getModel()).addElement("true");
      ((FilterableComboBoxModel)getUITextField1().getModel()).addElement("false");
      getUITextField1().setSelectedItem(searchString);
    } else if ((searchString instanceof UFBoolean)) {
      ((FilterableComboBoxModel)getUITextField1().getModel()).addElement("Y");
      ((FilterableComboBoxModel)getUITextField1().getModel()).addElement("N");
      getUITextField1().setSelectedItem(searchString);
    }
    else {
      // Other values, including null when the table has no rows, are set directly as the selected
      // item.
      getUITextField1().setSelectedItem(searchString);
    }
  }

  /**
   * Builds the window first, then wires one ButtonAction to every action source, and fills the
   * column list last, once the table and all components exist.
   */
  private void initialize()
  {
    try
    {
      setName("UITableSearchDialog");
      // Closing from the window frame disposes the dialog.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setResizable(false);
      setSize(330, 180);
      setTitle(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans", "UPP_Beans-000094") + ":");
      setContentPane(getUIDialogContentPane());
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }

    ButtonAction action = new ButtonAction();
    getUIButton1().addActionListener(action);
    getUIButton2().addActionListener(action);
    getUICheckBoxCase().addActionListener(action);
    getUICheckBoxWhole().addActionListener(action);
    getUITextField1().addActionListener(action);

    initComboBoxAndSearchString();
  }

  /**
   * Search button and the search combo run doSearch, the close button closes, and either check box
   * only resets curRow, so the next search starts at the top under the new matching rules.
   */
  private void onButtonClicked(ActionEvent e)
  {
    Object o = e.getSource();

    if (o == getUIButton1()) {
      doSearch();
    }
    else if (o == getUIButton2()) {
      doClose();
    }
    else if ((o == getUICheckBoxCase()) || (o == getUICheckBoxWhole()))
      this.curRow = -1;
    else if (o == getUITextField1())
      doSearch();
  }
}
