/*
 * Builds a module directory with a class file and a text file and takes a VersionModuleInfo of it.
 * Changes to the text file must not call for a redeploy, while a changed class or a new jar must,
 * and only once per change.
 */
package nc.bs.framework.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import nc.bs.framework.server.VersionModuleInfo;

import org.junit.Test;

/**
 * The module fingerprint that hot deploy compares: it changes with the module's classes and jars.
 */
public class ModuleVersionTest {

	/**
	 * Creates missing parent folders so nested module paths can be written in one call.
	 */
	private static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void redeployWhenAClassOrJarChanges() throws Exception {
		File dir = Files.createTempDirectory("module").toFile();
		write(new File(dir, "META-INF/module.xml"), "<module name=\"m\"/>");
		File clazz = write(new File(dir, "META-INF/classes/a/B.class"), "v1");
		File text = write(new File(dir, "META-INF/classes/a/notes.txt"), "one");
		VersionModuleInfo info = new VersionModuleInfo(dir.toURI().toURL());
		// A fresh fingerprint matches the files as they are.
		assertFalse(info.needRedeploy());

		write(text, "another text");
		assertFalse("only class files count", info.needRedeploy());

		write(clazz, "version 2");
		assertTrue(info.needRedeploy());
		assertFalse("the new fingerprint is kept", info.needRedeploy());

		// A new jar under META-INF/lib counts as a change as well.
		write(new File(dir, "META-INF/lib/x.jar"), "jar");
		assertTrue(info.needRedeploy());
	}
}
