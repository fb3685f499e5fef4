package nc.ui.pub.beans;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

/**
 * Adds nothing to JFileChooser. Each constructor passes its arguments unchanged to the matching
 * superclass constructor.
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
}
