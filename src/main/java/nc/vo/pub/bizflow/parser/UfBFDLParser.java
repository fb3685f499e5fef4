package nc.vo.pub.bizflow.parser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.vo.jcom.xml.XMLUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.bizflow.BizFlow;
import nc.vo.pub.bizflow.Block;
import nc.vo.pub.bizflow.FlowHeader;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.bizflow.FuncStepSet;
import nc.vo.pub.bizflow.NoopText;
import nc.vo.pub.bizflow.Route;
import nc.vo.pub.bizflow.Subflow;
import nc.vo.pub.bizflow.Transition;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A default implementation of {@link BFDLParser} to parse Business Flow
 * definitions.
 */
public class UfBFDLParser implements BFDLParser {
  /**
   * Creating a Buisiness Flow definition from a string.
   * 
   * @param flowXMLString
   * @return the newly created BizFlow instance (tree of fully resolved objects)
   * @throws IOException
   * @throws BFDLParserException
   */
  public BizFlow parseXMLString(String flowXMLString)
      throws IOException, BFDLParserException {
    // Null input fails inside parse and surfaces as a BFDLParserException, not a
    // NullPointerException.
    StringReader reader = new StringReader(flowXMLString);
    return parse(reader);
  }

  /**
   * Creating a Buisiness Flow definition from a local file.
   * 
   * @param bfdlFilePath
   *        the path of the file to parse
   * @return the newly created BizFlow instance (tree of fully resolved objects)
   * @throws FileNotFoundException
   * @throws IOException
   * @throws BFDLParserException
   */
  public BizFlow parseFile(String bfdlFilePath) throws FileNotFoundException,
      IOException, BFDLParserException {
    // The stream is never closed here; the caller cannot reach it, so the file handle stays open
    // until collected.
    FileInputStream fin = new FileInputStream(bfdlFilePath);
    return parse(fin);
  }

  /**
   * Creating a Buisiness Flow definition from an InputStream.
   * 
   * @param in
   *        the InputStream to parse
   * @return the newly created BizFlow instance (tree of fully resolved objects)
   * @throws IOException
   * @throws BFDLParserException
   */
  public BizFlow parse(InputStream in) throws IOException, BFDLParserException {
    // Uses the platform default charset, so a file written in another encoding may decode wrongly;
    // the XML encoding declaration is not consulted for a Reader.
    return parse(new InputStreamReader(in));
  }

  /**
   * Creating a Buisiness Flow definition from a Reader.
   * 
   * @param in
   *        the Reader to parse
   * @return the newly created BizFlow instance (tree of fully resolved objects)
   * @throws IOException
   * @throws BFDLParserException
   */
  public BizFlow parse(Reader in) throws IOException, BFDLParserException {
    // Every failure below, including ElementRequiredException and IOException, is replaced by one
    // generic BFDLParserException; the cause and the element name are lost.
    try {
      DOMParser dp = new DOMParser();
      // do not resolve external entities or load external DTDs
      dp.setFeature("http://xml.org/sax/features/external-general-entities",
          false);
      // Turning off parameter entities as well keeps a DTD from pulling in outside content through
      // them.
      dp.setFeature("http://xml.org/sax/features/external-parameter-entities",
          false);
      // Without this Xerces would fetch a DTD named in DOCTYPE even while not validating.
      dp.setFeature(
          "http://apache.org/xml/features/nonvalidating/load-external-dtd",
          false);
      dp.parse(new InputSource(in));
      Document document = dp.getDocument();

      // ParserUtil decides which element counts as the root; the flow is read from whatever it
      // returns.
      Element flowElement = ParserUtil.getRootElement(document);

      // FlowHeader is required; createFlowHeader throws if it is missing, which aborts the whole
      // parse.
      FlowHeader flowHeader = createFlowHeader(ParserUtil.child(flowElement,
          "FlowHeader"));
      BizFlow bizFlow = new BizFlow(XMLUtil.getAtrributeValueOf(flowElement,
          "Id"), XMLUtil.getAtrributeValueOf(flowElement, "Name"), flowHeader);
      bizFlow.setIcon(XMLUtil.getAtrributeValueOf(flowElement, "Icon"));

      populateBizFlow(bizFlow, flowElement);

      return bizFlow;
    } catch (Exception e) {
      throw new BFDLParserException("Error parsing document.");
    }
  }

  private void populateBizFlow(BizFlow bizFlow, Element flowElement)
      throws BFDLParserException {

    // Sets are loaded before the top-level steps and transitions, and references are resolved only
    // after all three lists are filled.
    loadFuncStepSets(bizFlow, bizFlow.getFuncStepSets(), ParserUtil.child(
        flowElement, "FuncStepSets"));

    loadFuncSteps(bizFlow, bizFlow.getFuncSteps(), ParserUtil.child(
        flowElement, "FuncSteps"));

    // Transitions hold step ids as strings; they become usable only after resolveReferences.
    loadTransitions(bizFlow.getTransitions(), ParserUtil.child(flowElement,
        "Transitions"));

    // all required object references should be resolved before return
    bizFlow.resolveReferences();
  }

  private void loadFuncStepSets(BizFlow bizFlow, List funcStepSets,
      Node element) throws BFDLParserException {
    // A missing FuncStepSets element leaves the existing list untouched rather than clearing it.
    if (element == null) {
      // OK, user can pass empty steps which have no group
      Logger.debug(">>> FuncStepSets element was null");
      return;
    }

    final List elements = ParserUtil.children(element, "FuncStepSet");

    // Cleared only once the element is present, so an empty FuncStepSets element yields an empty
    // list.
    funcStepSets.clear();

    Iterator iter = elements.iterator();
    while (iter.hasNext()) {
      Element funcStepSetElement = (Element) iter.next();

      funcStepSets.add(createFuncStepSet(bizFlow, funcStepSetElement));
    }
  }

  protected FuncStepSet createFuncStepSet(BizFlow bizFlow, Node element)
      throws BFDLParserException {
    // Each set owns its own FuncSteps list, filled from a nested FuncSteps element; steps in a set
    // are also bound to the flow.
    FuncStepSet funcStepSet = new FuncStepSet(XMLUtil.getAtrributeValueOf(
        element, "Id"));

    loadFuncSteps(bizFlow, funcStepSet.getFuncSteps(), ParserUtil.child(
        element, "FuncSteps"));

    return funcStepSet;
  }

  private void loadFuncSteps(BizFlow bizFlow, List funcSteps, Node element)
      throws BFDLParserException {
    // A missing FuncSteps element leaves the list as it was.
    if (element == null) {
      System.out.println("Activites element was null");
      return;
    }

    loadFunctions(bizFlow, funcSteps, ParserUtil.children(element,
        "FuncStep"));
  }

  private void loadFunctions(BizFlow bizFlow, List funcSteps, List elements)
      throws BFDLParserException {
    // Replaces any earlier contents, so reloading into the same flow does not duplicate steps.
    funcSteps.clear();

    Iterator iter = elements.iterator();
    while (iter.hasNext()) {
      Element functionElement = (Element) iter.next();

      funcSteps.add(createFuncStep(bizFlow, functionElement));
    }
  }

  /**
   * Creates and returns FuncStep Object from an xml dom element.
   * 
   * @param element
   *        the dom element from which to create and load the FuncStep Object
   * @return the newly FuncStep created object. This method should never return
   *         null, since that behavior could circumvent the Functory pattern.
   * @throws BFDLParserException
   */
  protected FuncStep createFuncStep(BizFlow bizFlow, Element element)
      throws BFDLParserException {
    FuncStep step = new FuncStep(XMLUtil.getAtrributeValueOf(element, "Id"),
        XMLUtil.getAtrributeValueOf(element, "Name"), bizFlow);

    step.setDescription(ParserUtil.elementAsString(element, "Description"));
    // set its icon
    step.setIcon(XMLUtil.getAtrributeValueOf(element, "Icon"));

    // Situation 1: route
    Node routeElement = ParserUtil.child(element, "Route");
    // Situation 2: block activity
    Node blockElement = ParserUtil.child(element, "Block");
    // Situation 3: noop-route
    Node textElement = ParserUtil.child(element, "Text");
    // Situation 4: sub-flow
    Node subflowElement = ParserUtil.child(element, "Subflow");

    // Only the first present kind is used, in the order Route, Block, Text, Subflow; a step
    // carrying several keeps just one.
    if (routeElement != null) {
      // Regiester route.
      step.setRoute(createRoute(routeElement));
    } else if (blockElement != null) {
      // Regiester block Activity
      step.setBlock(createBlock(blockElement));
    } else if (textElement != null)
      // Regiester noop-route
      step.setNoopText(createText(textElement));
    else if (subflowElement != null) {
      // Regiester sub-process
      step.setSubflow(createSubflow(subflowElement));
    } else {
      // A Function
      step.setFunClass(ParserUtil.elementAsString(element, "FunClass"));
      // These fields are read only for plain function steps; a step with Route, Block, Text or
      // Subflow drops them.
      step.setFunCode(ParserUtil.elementAsString(element, "FunCode"));
      step.setFunId(ParserUtil.elementAsString(element, "FunId"));
      step.setFunName(ParserUtil.elementAsString(element, "FunName"));
    }

    final Map extAttrs = step.getExtendedAttributes();
    loadExtendedAttributes(extAttrs, ParserUtil.child(element,
        "ExtendedAttributes"));

    return step;
  }

  protected void loadExtendedAttributes(Map extendedAttributes, Node element)
      throws BFDLParserException {
    // Without an ExtendedAttributes element the map keeps its prior contents.
    if (element == null) {
      return;
    }

    loadExtendedAttributes(extendedAttributes, ParserUtil.children(element,
        "ExtendedAttribute"));
  }

  protected void loadExtendedAttributes(Map extendedAttributes, List elements)
      throws BFDLParserException {
    // Duplicate Name attributes overwrite earlier ones, so the last value wins.
    extendedAttributes.clear();

    Iterator iter = elements.iterator();
    while (iter.hasNext()) {
      Element extAttrElement = (Element) iter.next();
      String name = XMLUtil.getAtrributeValueOf(extAttrElement, "Name");
      // Values are kept as strings even though the map is typed Object.
      Object value = XMLUtil.getAtrributeValueOf(extAttrElement, "Value");
      extendedAttributes.put(name, value);
    }
  }

  /**
   * Creates and returns Route Object from an xml dom element.
   * 
   * @param element
   *        the dom element from which to create and load the Route Object
   * @return the newly Route created object. This method should never return
   *         null, since that behavior could circumvent the Functory pattern.
   */
  protected Route createRoute(Node element) {
    // The Route element's content is not read; any route is represented by an empty Route.
    return new Route();
  }

  /**
   * Creates and returns Block Object from an xml dom element.
   * 
   * @param element
   *        the dom element from which to create and load the Block Object
   * @return the newly Block created object. This method should never return
   *         null, since that behavior could circumvent the Functory pattern.
   */
  protected Block createBlock(Node element) {
    // Only the BlockId attribute is read.
    return new Block(XMLUtil.getAtrributeValueOf(element, "BlockId"));
  }

  /**
   * Creates and returns NoopText Object from an xml dom element.
   * 
   * @param element
   *        the dom element from which to create and load the NoopText Object
   * @return the newly NoopText created object. This method should never return
   *         null, since that behavior could circumvent the Functory pattern.
   */
  protected NoopText createText(Node element) {
    // The Text element's content is not read.
    return new NoopText();
  }

  /**
   * Creates and returns Subflow Object from an xml dom element.
   * 
   * @param element
   *        the dom element from which to create and load the Subflow Object
   * @return the newly Subflow created object. This method should never return
   *         null, since that behavior could circumvent the Functory pattern.
   */
  protected Subflow createSubflow(Node element) {
    // RefId names another flow; it is stored as a plain id here.
    return new Subflow(XMLUtil.getAtrributeValueOf(element, "RefId"));
  }

  private void loadTransitions(List transitions, Node element)
      throws BFDLParserException {
    // A missing Transitions element leaves the list as it was.
    if (element == null) {
      return;
    }
    loadTransitions(transitions, ParserUtil.children(element, "Transition"));
  }

  protected void loadTransitions(List transitions, List elements)
      throws BFDLParserException {
    transitions.clear();

    Iterator iter = elements.iterator();
    while (iter.hasNext()) {
      Element transitionElement = (Element) iter.next();
      transitions.add(createTransition(transitionElement));
    }
  }

  protected Transition createTransition(Element element)
      throws BFDLParserException {
    Transition transition = new Transition(XMLUtil.getAtrributeValueOf(element,
        "Id"), XMLUtil.getAtrributeValueOf(element, "Name"));
    // From and To are step ids, matched to steps only by resolveReferences.
    transition.setFrom(XMLUtil.getAtrributeValueOf(element, "From"));
    transition.setTo(XMLUtil.getAtrributeValueOf(element, "To"));
    transition.setDescription(ParserUtil.elementAsString(element,
        "Description"));

    final Map extAttrs = transition.getExtendedAttributes();
    loadExtendedAttributes(extAttrs, ParserUtil.child(element,
        "ExtendedAttributes"));

    return transition;
  }

  private FlowHeader createFlowHeader(Node element) throws BFDLParserException {

    // The message comes from the language resource, so its text depends on the current locale.
    if (element == null) {
      throw new ElementRequiredException("FlowHeader",
          NCLangRes4VoTransl.getNCLangRes().getStrByID("flowdesk",
              "UPPflowdesk-000106"));
    }

    FlowHeader flowHeader = new FlowHeader();

    flowHeader.setVersion(
        ParserUtil.elementAsString(element, "Version"));

    // Date parsing is left to ParserUtil; its format must match what the serializer writes through
    // DateUtilities.
    flowHeader.setCreated(
        ParserUtil.elementAsDate(element, "Created"));
    flowHeader.setDiscription(ParserUtil.elementAsString(element, "Description"));

    return flowHeader;
  }
}
