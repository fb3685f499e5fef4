package nc.vo.pub.bizflow.parser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nc.vo.pub.bizflow.DateUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers of the flow parser.
 */
class ParserUtil {

	private ParserUtil() {
	}

	static Element getRootElement(Document document) {
		return document.getDocumentElement();
	}

	/** The first child element with the name, or null. */
	static Node child(Node parent, String name) {
		// Only Element nodes count; text, comment and other nodes are skipped.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name.equals(n.getNodeName()))
				return n;
		return null;
	}

	/** The child elements with the name, in document order. */
	static List children(Node parent, String name) {
		List list = new ArrayList();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name.equals(n.getNodeName()))
				list.add(n);
		return list;
	}

	/** The text of the child element with the name, or null when there is no such child. */
	static String elementAsString(Node parent, String name) {
		Node child = child(parent, name);
		// getTextContent joins all descendant text and does not trim it.
		return child == null ? null : child.getTextContent();
	}

	/** The date in the child element with the name, in a format of DateUtilities, or null. */
	static Date elementAsDate(Node parent, String name) throws BFDLParserException {
		String text = elementAsString(parent, name);
		// A missing or blank element gives null instead of a parse error.
		if (text == null || text.trim().length() == 0)
			return null;
		try {
			return DateUtilities.getInstance().parse(text.trim());
		} catch (ParseException e) {
			// The element name is added so the message shows which field failed.
			throw new BFDLParserException(name + ": " + e.getMessage());
		}
	}
}
