/*
 * Checks the stored-password path from end to end. An administrator password in account.xml must
 * equal Encode's output for the typed text. XMLToJavaObject.decode must turn the parsed
 * ConfigParameter's passwords back into plain text. ServerConfiguration must return plain
 * data-source passwords from a file marked as encoded.
 */
package nc.vo.framework.rsa;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import nc.bs.framework.server.ServerConfiguration;
import nc.bs.sm.config.XMLToJavaObject;
import nc.vo.sm.config.ConfigParameter;

import org.junit.Test;

/**
 * Passwords stored through Encode, read back as the server reads them.
 */
public class StoredPasswordTest {

	@Test
	public void accountXmlPasswordsDecodeAndMatchTheTypedOnes() throws Exception {
		File copy = File.createTempFile("accounts", ".xml");
		copy.deleteOnExit();
		// The source path is relative, so the test must run with the project root as its working
		// directory; the reader then parses only the temporary copy.
		Files.copy(new File("home/ierp/bin/account.xml").toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		XMLToJavaObject reader = new XMLToJavaObject();
		ConfigParameter cp = (ConfigParameter) reader.getJavaObjectFromFile(copy.getPath());
		String stored = cp.getArySysAdms()[0].getPassword();
		// the login compares the stored text with the encoding of the typed password
		assertEquals(stored, new Encode().encode("root"));
		// decode changes the passwords inside cp itself, so the same getters now return plain
		// text.
		reader.decode(cp);
		assertEquals("root", cp.getArySysAdms()[0].getPassword());
		assertEquals("admin", cp.getAryAccounts()[0].getAryAccountAdms()[0].getPassword());
	}

	@Test
	public void encodedDataSourcePasswordIsDecoded() throws Exception {
		File prop = File.createTempFile("prop", ".xml");
		prop.deleteOnExit();
		String pwd = new Encode().encode("密码 s3'cret");
		// isEncode true marks the password elements as encoded; source b has no user element, and
		// both sources carry the same password of Chinese characters, a space and an apostrophe.
		Files.write(prop.toPath(), ("<root><isEncode>true</isEncode>"
				+ "<dataSource><dataSourceName>a</dataSourceName><user>sa</user><password>" + pwd + "</password></dataSource>"
				+ "<dataSource><dataSourceName>b</dataSourceName><password>" + pwd + "</password></dataSource></root>")
				.getBytes(StandardCharsets.UTF_8));
		ServerConfiguration sc = ServerConfiguration.getServerConfiguration(prop.getPath());
		assertEquals(2, sc.getDataSourceMetas().length);
		assertEquals("sa", sc.getDataSourceMeta("a").getUser());
		assertEquals("密码 s3'cret", sc.getDataSourceMeta("a").getPassword());
		assertEquals("密码 s3'cret", sc.getDataSourceMeta("b").getPassword());
	}
}
