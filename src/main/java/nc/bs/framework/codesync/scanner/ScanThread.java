package nc.bs.framework.codesync.scanner;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import nc.bs.logging.Log;

/**
 * Scans one group of targets: a folder named lib (its jars), a class or resource folder (each
 * sub folder a package, its own files the default package) or a single jar.
 */
public class ScanThread extends Thread {

	/** Held for reading while a thread scans; taking the write lock waits for all scans to end. */
	public static final ReadWriteLock rwLock = new ReentrantReadWriteLock();

	private final Log logger = Log.getInstance(ScanThread.class);

	private final String[] targets;

	private final FileScanner fileScanner;

	public ScanThread(ThreadGroup group, String name, String[] targets, FileScanner fileScanner) {
		super(group, name);
		this.targets = targets;
		this.fileScanner = fileScanner;
	}

	public void run() {
		rwLock.readLock().lock();
		try {
			for (int i = 0; targets != null && i < targets.length && !isInterrupted(); i++) {
				if (targets[i] != null)
					scan(new File(targets[i]));
			}
		} finally {
			rwLock.readLock().unlock();
		}
	}

	private void scan(File target) {
		try {
			if (target.isFile()) {
				if (target.getName().endsWith(".jar"))
					new JarScanner().scanDir(target.getParent(), target.getName());
				return;
			}
			File[] files = target.listFiles();
			if (files == null)
				return;
			if (target.getName().endsWith("lib")) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile() && files[i].getName().endsWith(".jar"))
						new JarScanner().scanDir(target.getPath(), files[i].getName());
				}
				return;
			}
			DirectoryScanner dirScanner = new DirectoryScanner();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory())
					dirScanner.scanDir(target.getPath(), files[i].getName(), target.getPath());
				else
					fileScanner.addFile(files[i]);
			}
			fileScanner.scanDir(target.getPath());
		} catch (ScanFormatException e) {
			logger.error("can't scan " + target, e);
		}
	}
}
