/*
 * Font picker component with family, style and size lists and a sample label. Any selection change
 * in the three lists rebuilds a Font through getSelectedFont and shows it in the preview.
 * setSelectedFont maps a Font back onto the lists. showDialog wraps the component in a modal
 * dialog whose OK button captures the selection.
 */
package nc.ui.pub.bizflow.font;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.ui.ml.NCLangRes;

/**
 * 字体选择：字体名、样式、大小三个列表和预览；showDialog 在模态对话框中选择，取消时返回 null。
 */
public class JFontChooser extends JComponent implements ListSelectionListener {

	/**
	 * STYLE_NAMES and STYLES are parallel arrays: the style list's selected index picks the Font
	 * style constant.
	 */
	private static final String[] STYLE_NAMES = { "Plain", "Bold", "Italic", "Bold Italic" };

	private static final int[] STYLES = { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC };

	private static final String[] SIZES = { "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24",
			"26", "28", "36", "48", "72" };

	/**
	 * Families installed in the local graphics environment, read once for each chooser.
	 */
	private final JList nameList = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment()
			.getAvailableFontFamilyNames());

	private final JList styleList = new JList(STYLE_NAMES);

	private final JList sizeList = new JList(SIZES);

	private final JLabel preview = new JLabel("AaBbYyZz 123", JLabel.CENTER);

	public JFontChooser(Font initial) {
		setLayout(new BorderLayout(5, 5));
		JPanel lists = new JPanel(new GridLayout(1, 3, 5, 5));
		lists.add(listPanel("Font", nameList));
		lists.add(listPanel("Style", styleList));
		lists.add(listPanel("Size", sizeList));
		add(lists, BorderLayout.CENTER);
		preview.setBorder(BorderFactory.createEtchedBorder());
		preview.setPreferredSize(new java.awt.Dimension(300, 60));
		add(preview, BorderLayout.SOUTH);
		// The initial selection is made before the listeners are attached, and setSelectedFont
		// updates the preview directly.
		setSelectedFont(initial != null ? initial : new Font("Dialog", Font.PLAIN, 12));
		nameList.addListSelectionListener(this);
		styleList.addListSelectionListener(this);
		sizeList.addListSelectionListener(this);
	}

	private static JPanel listPanel(String title, JList list) {
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel(title), BorderLayout.NORTH);
		p.add(new JScrollPane(list), BorderLayout.CENTER);
		return p;
	}

	public void setSelectedFont(Font font) {
		// Matches the family name first and falls back to the font name when the family is not
		// listed; font must be non-null.
		nameList.setSelectedValue(font.getFamily(), true);
		if (nameList.getSelectedIndex() < 0)
			nameList.setSelectedValue(font.getName(), true);
		for (int i = 0; i < STYLES.length; i++)
			if (STYLES[i] == font.getStyle())
				styleList.setSelectedIndex(i);
		sizeList.setSelectedValue(String.valueOf(font.getSize()), true);
		// Sizes that are not offered, such as 13, fall back to 12.
		if (sizeList.getSelectedIndex() < 0)
			sizeList.setSelectedValue("12", true);
		preview.setFont(getSelectedFont());
	}

	public Font getSelectedFont() {
		String name = (String) nameList.getSelectedValue();
		// With nothing selected, each part falls back so the font is Dialog, plain, 12 points.
		int style = styleList.getSelectedIndex() < 0 ? Font.PLAIN : STYLES[styleList.getSelectedIndex()];
		String size = (String) sizeList.getSelectedValue();
		return new Font(name == null ? "Dialog" : name, style, size == null ? 12 : Integer.parseInt(size));
	}

	public void valueChanged(ListSelectionEvent e) {
		preview.setFont(getSelectedFont());
	}

	/**
	 * 模态选择字体。
	 * 
	 * @return 选中的字体；取消或关闭时为 null
	 */
	public static Font showDialog(Component parent, String title, Font initial) {
		Window w = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
		// The dialog is owned by the parent's window when that window is a Dialog or Frame;
		// otherwise it has no owner.
		final JDialog dlg = w instanceof Dialog ? new JDialog((Dialog) w, title, true)
				: new JDialog(w instanceof Frame ? (Frame) w : null, title, true);
		final JFontChooser chooser = new JFontChooser(initial);
		// A one-element array lets the OK listener hand its result out of the anonymous class.
		final Font[] result = new Font[1];
		// Button captions come from NCLangRes by id.
		JButton ok = new JButton(NCLangRes.getInstance().getStrByID("common", "UC001-0000044"));
		JButton cancel = new JButton(NCLangRes.getInstance().getStrByID("common", "UC001-0000008"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				result[0] = chooser.getSelectedFont();
				dlg.dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dlg.dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		chooser.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		dlg.getContentPane().add(chooser, BorderLayout.CENTER);
		dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
		dlg.pack();
		dlg.setLocationRelativeTo(parent);
		// setVisible blocks on a modal dialog until dispose, so result[0] is read only after a
		// button or the window close; it stays null unless OK was pressed.
		dlg.setVisible(true);
		return result[0];
	}
}
