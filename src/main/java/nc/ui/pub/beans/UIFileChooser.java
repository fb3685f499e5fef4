package nc.ui.pub.beans;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

/**
 * JFileChooser shown through UIFileChooserUI. Each constructor passes its arguments unchanged to
 * the matching superclass constructor.
 */
public class UIFileChooser extends JFileChooser
{

	public UIFileChooser()
	{
		super();
	}

	public UIFileChooser(File currentDirectory)
	{
		super(currentDirectory);
	}

	public UIFileChooser(File currentDirectory, FileSystemView fsv)
	{
		super(currentDirectory, fsv);
	}

	public UIFileChooser(String currentDirectoryPath)
	{
		super(currentDirectoryPath);
	}

	public UIFileChooser(String currentDirectoryPath, FileSystemView fsv)
	{
		super(currentDirectoryPath, fsv);
	}

	public UIFileChooser(FileSystemView fsv)
	{
		super(fsv);
	}

	/**
	 * Installs UIFileChooserUI (same-size buttons, default locale) in place of the look and
	 * feel's delegate.
	 */
	public void updateUI()
	{
		super.updateUI();
		setUI((javax.swing.plaf.FileChooserUI) UIFileChooserUI.createUI(this));
	}
}
